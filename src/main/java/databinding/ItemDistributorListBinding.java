/*
 * Binds one row of a distributor list, looking up fourteen views and filling the name, code and
 * address texts from a single Distributor variable. executeBindings gives no values to the
 * remaining views: distance, last order, the check-in and order-history icons, the select button
 * and the card layouts. Those must be set by the holding code through the public fields.
 * setDistributor only requests a rebind, so the three texts change on the next binding pass.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import app.model2.Distributor;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/item_distributor_list.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class ItemDistributorListBinding extends ViewDataBinding {

    public final Button btnSelect;
    public final ImageView ivCheckIn;
    public final ImageView ivImage;
    public final ImageView ivOrderHistory;
    public final LinearLayout layoutCard;
    public final LinearLayout layoutDistance;
    public final TextView tvDistance;
    public final TextView tvLastOrderAmount;
    public final TextView tvLastOrderDate;
    public final TextView tvLastOrderLabel;
    public final TextView tvOrder;
    public final TextView tvName;
    public final TextView tvCode;
    public final TextView tvAddress;

    /**
     * The only bound value. Setting it to null blanks the three texts, so a reused row shows
     * nothing rather than the earlier distributor's details.
     */
    private Distributor mDistributor;

    protected ItemDistributorListBinding(View root) {
        super(null, root, 0);
        btnSelect = root.findViewById(R.id.btn_select);
        ivCheckIn = root.findViewById(R.id.iv_check_in);
        ivImage = root.findViewById(R.id.iv_image);
        ivOrderHistory = root.findViewById(R.id.iv_order_history);
        layoutCard = root.findViewById(R.id.layout_card);
        layoutDistance = root.findViewById(R.id.layout_distance);
        tvDistance = root.findViewById(R.id.tv_distance);
        tvLastOrderAmount = root.findViewById(R.id.tv_last_order_amount);
        tvLastOrderDate = root.findViewById(R.id.tv_last_order_date);
        tvLastOrderLabel = root.findViewById(R.id.tv_last_order_label);
        tvOrder = root.findViewById(R.id.tv_order);
        tvName = root.findViewById(R.id.tv_name);
        tvCode = root.findViewById(R.id.tv_code);
        tvAddress = root.findViewById(R.id.tv_address);
        invalidateAll();
    }

    public static ItemDistributorListBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.item_distributor_list,
                parent, attachToParent);
    }

    public static ItemDistributorListBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static ItemDistributorListBinding bind(View root) {
        return new ItemDistributorListBinding(root);
    }

    /**
     * A rebind is scheduled here, not run. Call executePendingBindings afterwards when the row
     * must show the new item immediately, as in a RecyclerView bind step.
     */
    public void setDistributor(Distributor distributor) {
        mDistributor = distributor;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Each text checks for null on its own, so a null distributor empties all three instead of
        // throwing.
        tvName.setText(mDistributor == null ? null : mDistributor.getName());
        tvCode.setText(mDistributor == null ? null : mDistributor.getCode());
        tvAddress.setText(mDistributor == null ? null : mDistributor.getAddress());
    }
}

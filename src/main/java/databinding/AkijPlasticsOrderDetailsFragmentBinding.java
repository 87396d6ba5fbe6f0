/*
 * Looks up the order details views once by id and keeps four bound values: two approval flags, a
 * status text and a view model. Each setter stores its value and requests a rebind, and
 * executeBindings then applies the latest stored values, so the setters may be called in any
 * order. Only the flags and the status are written to views here; the totals and the item rows in
 * llItems are filled by callers through the public fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;
import viewmodel.AkijPlasticsOrderDetailsViewModel;

/**
 * Binding of res/layout/akij_plastics_order_details_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class AkijPlasticsOrderDetailsFragmentBinding extends ViewDataBinding {

    public final Button btnApprove;
    public final Button btnReject;
    public final LinearLayout llItems;
    public final TextView tvDiscountTotal;
    public final TextView tvStatus;
    public final TextView tvSubTotal;
    public final TextView tvTotalAmount;
    public final TextView tvVatTotal;

    private boolean mCanApprove;
    private boolean mCanReject;
    private String mStatus;
    private AkijPlasticsOrderDetailsViewModel mViewModel;

    /**
     * No binding component and no observed fields are passed. invalidateAll then schedules a first
     * rebind, which applies the default values to the buttons and the status.
     */
    protected AkijPlasticsOrderDetailsFragmentBinding(View root) {
        super(null, root, 0);
        btnApprove = root.findViewById(R.id.btn_approve);
        btnReject = root.findViewById(R.id.btn_reject);
        llItems = root.findViewById(R.id.ll_items);
        tvDiscountTotal = root.findViewById(R.id.tv_discount_total);
        tvStatus = root.findViewById(R.id.tv_status);
        tvSubTotal = root.findViewById(R.id.tv_sub_total);
        tvTotalAmount = root.findViewById(R.id.tv_total_amount);
        tvVatTotal = root.findViewById(R.id.tv_vat_total);
        invalidateAll();
    }

    public static AkijPlasticsOrderDetailsFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.akij_plastics_order_details_fragment,
                parent, attachToParent);
    }

    public static AkijPlasticsOrderDetailsFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static AkijPlasticsOrderDetailsFragmentBinding bind(View root) {
        return new AkijPlasticsOrderDetailsFragmentBinding(root);
    }

    public void setCanApprove(boolean canApprove) {
        mCanApprove = canApprove;
        requestRebind();
    }

    public void setCanReject(boolean canReject) {
        mCanReject = canReject;
        requestRebind();
    }

    public void setStatus(String status) {
        mStatus = status;
        requestRebind();
    }

    public void setViewModel(AkijPlasticsOrderDetailsViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Both flags default to false, so both buttons start hidden. setCanApprove(true) shows the
        // approve button; GONE also takes a hidden button's space out of the layout.
        btnApprove.setVisibility(mCanApprove ? View.VISIBLE : View.GONE);
        btnReject.setVisibility(mCanReject ? View.VISIBLE : View.GONE);
        // A null status clears the text, including any text set in the layout XML, at the first
        // rebind. Otherwise the status is inserted into the R.string.common_status_tv format.
        tvStatus.setText(mStatus == null ? null : getRoot().getResources().getString(R.string.common_status_tv, mStatus));
    }
}

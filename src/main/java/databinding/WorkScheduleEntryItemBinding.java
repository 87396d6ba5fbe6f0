/*
 * Binds one schedule entry row by looking up its delete button, icon, name and chip containers and
 * its text views by id from the root. Only the type label is bound: setType stores the string and
 * requests a rebind, and executeBindings writes it to tvType. Every other view is exposed as a
 * public field and gets no value from this binding.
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
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/work_schedule_entry_item.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class WorkScheduleEntryItemBinding extends ViewDataBinding {

    public final Button btnDelete;
    public final LinearLayout chipContainer;
    public final ImageView ivIcon;
    public final LinearLayout nameContainer;
    public final TextView tvDestination;
    public final TextView tvDistributorChip;
    public final TextView tvName;
    public final TextView tvProjectChip;
    public final TextView tvPurpose;
    public final TextView tvSolnoTo;
    public final TextView tvStationType;
    public final TextView tvType;

    private String mType;

    protected WorkScheduleEntryItemBinding(View root) {
        super(null, root, 0);
        btnDelete = root.findViewById(R.id.btn_delete);
        chipContainer = root.findViewById(R.id.chip_container);
        ivIcon = root.findViewById(R.id.iv_icon);
        nameContainer = root.findViewById(R.id.name_container);
        tvDestination = root.findViewById(R.id.tv_destination);
        tvDistributorChip = root.findViewById(R.id.tv_distributor_chip);
        tvName = root.findViewById(R.id.tv_name);
        tvProjectChip = root.findViewById(R.id.tv_project_chip);
        tvPurpose = root.findViewById(R.id.tv_purpose);
        tvSolnoTo = root.findViewById(R.id.tv_solno_to);
        tvStationType = root.findViewById(R.id.tv_station_type);
        tvType = root.findViewById(R.id.tv_type);
        // Everything is marked dirty, so the first pending-binding pass runs executeBindings and
        // writes mType, still null, to tvType.
        invalidateAll();
    }

    public static WorkScheduleEntryItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.work_schedule_entry_item,
                parent, attachToParent);
    }

    public static WorkScheduleEntryItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static WorkScheduleEntryItemBinding bind(View root) {
        return new WorkScheduleEntryItemBinding(root);
    }

    public void setType(String type) {
        mType = type;
        // requestRebind schedules executeBindings rather than writing the text at once. Where the
        // row must show the new type right away, as in an adapter bind, executePendingBindings has
        // to follow.
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // A null type gives tvType empty text, because TextView.setText(null) shows nothing.
        tvType.setText(mType);
    }
}

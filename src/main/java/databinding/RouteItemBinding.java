/*
 * Binds one route row of the work-schedule route picker. A label string fills the label view,
 * while the check box and the row view are exposed for the holding code to read or set.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/work_schedule_add_route_item.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper.
 */
public class RouteItemBinding extends ViewDataBinding {

    public final CheckBox checkBox;
    /**
     * Typed as a plain View, so without a cast only View methods, such as setting a click
     * listener, are available.
     */
    public final View row;
    public final TextView labelView;

    private String mLabel;
    private boolean mSingleSelect;

    protected RouteItemBinding(View root) {
        super(null, root, 0);
        checkBox = root.findViewById(R.id.check_box);
        row = root.findViewById(R.id.row);
        labelView = root.findViewById(R.id.label_view);
        invalidateAll();
    }

    public static RouteItemBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.work_schedule_add_route_item,
                parent, attachToParent);
    }

    public static RouteItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static RouteItemBinding bind(View root) {
        return new RouteItemBinding(root);
    }

    public void setLabel(String label) {
        mLabel = label;
        requestRebind();
    }

    public void setSingleSelect(boolean singleSelect) {
        mSingleSelect = singleSelect;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // Only the label is written. The check box's checked state is never set by a binding pass,
        // so it keeps what the holding code or the user set across rebinds.
        labelView.setText(mLabel);
    }
}

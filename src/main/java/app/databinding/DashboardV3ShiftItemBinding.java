/*
 * Holds the four views of one shift row, each found once in the constructor. The binding has no
 * variables, so executeBindings does nothing and callers fill the views through the public fields.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import com.dalveno.gazi.R;

/**
 * Binding of layout dashboard_v3_shift_item: one work shift row with its check-in/out button.
 */
public class DashboardV3ShiftItemBinding extends ViewDataBinding {

    public final ImageView iconView;
    public final TextView titleView;
    public final TextView timeRangeView;
    public final Button actionButton;

    protected DashboardV3ShiftItemBinding(View root) {
        // Zero observable slots, since this binding watches no LiveData.
        super(null, root, 0);
        iconView = root.findViewById(R.id.icon_view);
        titleView = root.findViewById(R.id.title_view);
        timeRangeView = root.findViewById(R.id.time_range_view);
        actionButton = root.findViewById(R.id.action_button);
        // Still needed so the base class treats the binding as bound; with no variables, the pass
        // it schedules changes nothing.
        invalidateAll();
    }

    public static DashboardV3ShiftItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_shift_item, parent, attach);
    }

    public static DashboardV3ShiftItemBinding bind(View root) {
        return new DashboardV3ShiftItemBinding(root);
    }

    /**
     * Empty because there are no variables to copy into the views.
     */
    @Override
    protected void executeBindings() {
    }
}

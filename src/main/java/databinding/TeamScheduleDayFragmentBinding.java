package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;

/**
 * Binding of res/layout/team_schedule_day_fragment.xml, written by hand in place of the data-
 * binding compiler's output; registered in DataBinderMapper. The field names are the ones the
 * fragment uses; the layout ids say what each view is.
 */
public class TeamScheduleDayFragmentBinding extends ViewDataBinding {

    /** The date strip. */
    public final RecyclerView rvDates;
    /** The schedules of the selected date. */
    public final RecyclerView rvSchedules;
    /** Shown when there are no schedules. */
    public final TextView tvEmpty;

    protected TeamScheduleDayFragmentBinding(View root) {
        super(null, root, 0);
        rvDates = root.findViewById(R.id.rv_dates);
        rvSchedules = root.findViewById(R.id.rv_schedules);
        tvEmpty = root.findViewById(R.id.tv_empty);
        invalidateAll();
    }

    public static TeamScheduleDayFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.team_schedule_day_fragment,
                parent, attachToParent);
    }

    public static TeamScheduleDayFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeamScheduleDayFragmentBinding bind(View root) {
        return new TeamScheduleDayFragmentBinding(root);
    }

    @Override
    protected void executeBindings() {
    }
}

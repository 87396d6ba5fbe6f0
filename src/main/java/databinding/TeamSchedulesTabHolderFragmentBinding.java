package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import com.dalveno.gazi.R;
import com.google.android.material.tabs.TabLayout;
import schedule.WorkScheduleSharedViewModel;

/**
 * Binding of res/layout/team_schedules_tab_holder_fragment.xml, written by hand in place of the
 * data-binding compiler's output; registered in DataBinderMapper.
 */
public class TeamSchedulesTabHolderFragmentBinding extends ViewDataBinding {

    public final Button btnSelectMonth;
    public final TabLayout tabLayout;
    public final ViewPager2 viewPager;

    private WorkScheduleSharedViewModel mViewModel;

    protected TeamSchedulesTabHolderFragmentBinding(View root) {
        super(null, root, 0);
        btnSelectMonth = root.findViewById(R.id.btn_select_month);
        tabLayout = root.findViewById(R.id.tab_layout);
        viewPager = root.findViewById(R.id.view_pager);
        invalidateAll();
    }

    public static TeamSchedulesTabHolderFragmentBinding inflate(
            LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.team_schedules_tab_holder_fragment,
                parent, attachToParent);
    }

    public static TeamSchedulesTabHolderFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static TeamSchedulesTabHolderFragmentBinding bind(View root) {
        return new TeamSchedulesTabHolderFragmentBinding(root);
    }

    public void setViewModel(WorkScheduleSharedViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}

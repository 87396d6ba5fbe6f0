/*
 * Binds the team-schedules holder screen, where the month button's text follows the shared view
 * model's selected month. setViewModel stores the model, registers its selected-month LiveData in
 * observer slot 0 and requests a rebind. executeBindings then formats that month onto the button.
 * While the binding has a lifecycle owner, later changes to the LiveData rerun executeBindings
 * without another setViewModel call.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import java.util.Calendar;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;
import app.visit2.DateUtils;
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
        // There is one observable slot, index 0, which holds the selected-month LiveData
        // registered in setViewModel.
        super(null, root, 1);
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
        // A null model clears slot 0, so the month of an earlier model stops driving this binding.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getSelectedMonth());
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        // the button shows the chosen month, e.g. "December 2026"
        Calendar month = mViewModel == null ? null : mViewModel.getSelectedMonth().getValue();
        // A null month, from no model or no value yet, leaves the button's current text as it is
        // rather than blanking it.
        if (month != null) btnSelectMonth.setText(DateUtils.formatDate("MMMM yyyy", month));
    }
}

/*
 * Holds the views of today's task card and binds two variables into them. canManageRoutePlan shows
 * or hides the add-market and submit buttons together, and viewModel supplies the date title.
 * setViewModel watches the view model's selected-date LiveData in slot 0, so picking a new date
 * reruns executeBindings and the title is formatted again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.dashboard3.TodaysTaskViewModel;
import com.dalveno.gazi.R;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Binding of layout dashboard_v3_todays_task_fragment: today's task card (date, markets, submit,
 * route list). Variables: viewModel (the selected date shown) and canManageRoutePlan (add-market
 * and submit buttons).
 */
public class DashboardV3TodaysTaskFragmentBinding extends ViewDataBinding {

    public final LinearLayout layoutDate;
    public final TextView tvDateTitle;
    public final Button btnAddMarket;
    public final Button btnSubmit;
    public final RecyclerView rvTourPlans;
    /**
     * Defaults to false, so both action buttons are hidden until setCanManageRoutePlan(true).
     */
    private boolean canManageRoutePlan;
    private TodaysTaskViewModel viewModel;

    protected DashboardV3TodaysTaskFragmentBinding(View root) {
        super(null, root, 1);
        layoutDate = root.findViewById(R.id.layout_date);
        tvDateTitle = root.findViewById(R.id.tv_date_title);
        btnAddMarket = root.findViewById(R.id.btn_add_market);
        btnSubmit = root.findViewById(R.id.btn_submit);
        rvTourPlans = root.findViewById(R.id.rv_tour_plans);
        invalidateAll();
    }

    public static DashboardV3TodaysTaskFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_todays_task_fragment, parent, attach);
    }

    public static DashboardV3TodaysTaskFragmentBinding bind(View root) {
        return new DashboardV3TodaysTaskFragmentBinding(root);
    }

    public void setCanManageRoutePlan(boolean canManageRoutePlan) {
        this.canManageRoutePlan = canManageRoutePlan;
        requestRebind();
    }

    public boolean getCanManageRoutePlan() {
        return canManageRoutePlan;
    }

    public void setViewModel(TodaysTaskViewModel viewModel) {
        this.viewModel = viewModel;
        // Swaps the watched selected-date LiveData; with null, nothing is watched and only the
        // button visibility is updated.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getSelectedDate());
        requestRebind();
    }

    public TodaysTaskViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Set before the view model check, so the buttons follow the flag even with no view model.
        btnAddMarket.setVisibility(canManageRoutePlan ? View.VISIBLE : View.GONE);
        btnSubmit.setVisibility(canManageRoutePlan ? View.VISIBLE : View.GONE);
        if (viewModel == null) return;
        Calendar date = viewModel.getSelectedDate().getValue();
        // Uses the medium date style of the default locale and time zone, not the Calendar's own
        // zone; a null date clears the title.
        tvDateTitle.setText(date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
    }
}

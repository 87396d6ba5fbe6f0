/*
 * Holds the views of today's PJP card and binds two variables into them. loading drives the
 * progress bar, and viewModel supplies the date text and the add button's visibility. setViewModel
 * watches the view model's date LiveData in slot 0, so a new date value reruns executeBindings and
 * the button text is formatted again.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.dashboard3.PjpViewModel;
import com.dalveno.gazi.R;
import java.text.DateFormat;
import java.util.Calendar;

/**
 * Binding of layout dashboard_v3_todays_pjp_fragment: today's PJP card (date, refresh, add, plan
 * list). Variables: loading (progress bar) and viewModel (the date shown, the add button when
 * plans may be managed).
 */
public class DashboardV3TodaysPjpFragmentBinding extends ViewDataBinding {

    public final LinearLayout dateLayout;
    public final Button dateButton;
    public final Button refreshButton;
    public final Button addButton;
    public final ProgressBar progressBar;
    public final RecyclerView recyclerView;
    /**
     * A primitive that defaults to false, so the progress bar stays hidden until setLoading(true).
     */
    private boolean loading;
    private PjpViewModel viewModel;

    protected DashboardV3TodaysPjpFragmentBinding(View root) {
        super(null, root, 1);
        dateLayout = root.findViewById(R.id.date_layout);
        dateButton = root.findViewById(R.id.date_button);
        refreshButton = root.findViewById(R.id.refresh_button);
        addButton = root.findViewById(R.id.add_button);
        progressBar = root.findViewById(R.id.progress_bar);
        recyclerView = root.findViewById(R.id.recycler_view);
        invalidateAll();
    }

    public static DashboardV3TodaysPjpFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attach) {
        return DataBindingUtil.inflate(inflater, R.layout.dashboard_v3_todays_pjp_fragment, parent, attach);
    }

    public static DashboardV3TodaysPjpFragmentBinding bind(View root) {
        return new DashboardV3TodaysPjpFragmentBinding(root);
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
        requestRebind();
    }

    public boolean getLoading() {
        return loading;
    }

    public void setViewModel(PjpViewModel viewModel) {
        this.viewModel = viewModel;
        // Swaps the watched date LiveData; with null, nothing is watched and only the progress bar
        // is updated on later passes.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getDate());
        requestRebind();
    }

    public PjpViewModel getViewModel() {
        return viewModel;
    }

    @Override
    protected void executeBindings() {
        // Set before the null check, so loading works even when no view model is attached.
        progressBar.setVisibility(loading ? View.VISIBLE : View.GONE);
        if (viewModel == null) return;
        Calendar date = viewModel.getDate().getValue();
        // Formats the calendar's instant in the default locale's medium date style and the default
        // time zone, ignoring the Calendar's own zone; a null value clears the button text.
        dateButton.setText(date == null ? null : DateFormat.getDateInstance(DateFormat.MEDIUM).format(date.getTime()));
        // Evaluated on every pass, but nothing here watches canManage, so a change shows only
        // after another rebind.
        addButton.setVisibility(viewModel.canManage() ? View.VISIBLE : View.GONE);
    }
}

/*
 * Gives the site list screen typed access to its views: five filter chips (all, near me,
 * non-visited, scheduled, visited), the general-filter and location-loading views, the visit
 * progress bar and its label, and the sites RecyclerView. It stores an EngagementViewModel, but
 * executeBindings writes nothing to the views. Chip checks, progress values, loading visibility
 * and the list adapter are therefore all set by the code holding the binding through these fields.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import app.ui.EngagementViewModel;
import com.dalveno.gazi.R;
import com.google.android.material.chip.Chip;

/**
 * Binding of res/layout/site_list_fragment.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class SiteListFragmentBinding extends ViewDataBinding {

    public final Chip chipAll;
    public final Chip chipNearMe;
    public final Chip chipNonVisited;
    public final Chip chipScheduled;
    public final Chip chipVisited;
    /**
     * Both are plain View fields, so without a cast only general View operations such as
     * visibility are available.
     */
    public final View generalFilterView;
    public final View locationLoadingView;
    /**
     * The progress bar and its text label are separate views. Keeping their values in step is up
     * to whoever sets them.
     */
    public final ProgressBar progressVisits;
    public final RecyclerView rvSites;
    public final TextView tvVisitProgress;

    private EngagementViewModel mViewModel;

    protected SiteListFragmentBinding(View root) {
        super(null, root, 0);
        chipAll = root.findViewById(R.id.chip_all);
        chipNearMe = root.findViewById(R.id.chip_near_me);
        chipNonVisited = root.findViewById(R.id.chip_non_visited);
        chipScheduled = root.findViewById(R.id.chip_scheduled);
        chipVisited = root.findViewById(R.id.chip_visited);
        generalFilterView = root.findViewById(R.id.general_filter_view);
        locationLoadingView = root.findViewById(R.id.location_loading_view);
        progressVisits = root.findViewById(R.id.progress_visits);
        rvSites = root.findViewById(R.id.rv_sites);
        tvVisitProgress = root.findViewById(R.id.tv_visit_progress);
        invalidateAll();
    }

    public static SiteListFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.site_list_fragment,
                parent, attachToParent);
    }

    public static SiteListFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteListFragmentBinding bind(View root) {
        return new SiteListFragmentBinding(root);
    }

    public void setViewModel(EngagementViewModel viewModel) {
        mViewModel = viewModel;
        requestRebind();
    }

    @Override
    protected void executeBindings() {
    }
}

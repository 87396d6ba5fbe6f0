/*
 * Drives the site details screen from a status string and a SiteViewModel. The view model's two
 * LiveData values, the site and whether check-in is allowed, feed the name, address and check-in
 * button. setViewModel registers both LiveData objects in local field slots 0 and 1, so a change
 * to either requests a rebind once a lifecycle owner is set on the binding. executeBindings reads
 * the current LiveData values on each pass instead of caching them. The follow buttons come
 * through the nested IncludeLayoutFollowBinding; the chronometer, menu list and other views are
 * left to the holding code.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import com.dalveno.gazi.R;
import com.dalveno.generic.ui.project.SiteViewModel;

import app.model2.Site;

/**
 * Binding of res/layout/site_details_fragment_v2.xml, written by hand in place of the data-binding
 * compiler's output; registered in DataBinderMapper.
 */
public class SiteDetailsFragmentV2Binding extends ViewDataBinding {

    public final Button btnCheckIn;
    public final Button btnCheckOut;
    public final Button btnDirections;
    public final Button btnManage;
    public final LinearLayout checkInActionLayout;
    public final Chronometer chronometer;
    public final ImageView ivSiteImage;
    public final LinearLayout layoutCheckIn;
    public final LinearLayout layoutCheckOut;
    public final IncludeLayoutFollowBinding layoutFollow;
    public final LinearLayout layoutProperties;
    public final LinearLayout rootLayout;
    public final RecyclerView rvMenu;
    public final TextView tvDistance;
    public final TextView statusView;
    public final TextView tvName;
    public final TextView tvAddress;

    private String mStatus;
    private SiteViewModel mViewModel;

    protected SiteDetailsFragmentV2Binding(View root) {
        // Two local field slots, one for each LiveData registered in setViewModel. Registering
        // another observable would need this count raised to match.
        super(null, root, 2);
        btnCheckIn = root.findViewById(R.id.btn_check_in);
        btnCheckOut = root.findViewById(R.id.btn_check_out);
        btnDirections = root.findViewById(R.id.btn_directions);
        btnManage = root.findViewById(R.id.btn_manage);
        checkInActionLayout = root.findViewById(R.id.check_in_action_layout);
        chronometer = root.findViewById(R.id.chronometer);
        ivSiteImage = root.findViewById(R.id.iv_site_image);
        layoutCheckIn = root.findViewById(R.id.layout_check_in);
        layoutCheckOut = root.findViewById(R.id.layout_check_out);
        // The follow block gets its own binding on the include's root, so its buttons are reached
        // through layoutFollow.
        layoutFollow = IncludeLayoutFollowBinding.bind(root.findViewById(R.id.layout_follow));
        layoutProperties = root.findViewById(R.id.layout_properties);
        rootLayout = root.findViewById(R.id.root_layout);
        rvMenu = root.findViewById(R.id.rv_menu);
        tvDistance = root.findViewById(R.id.tv_distance);
        statusView = root.findViewById(R.id.status_view);
        tvName = root.findViewById(R.id.tv_name);
        tvAddress = root.findViewById(R.id.tv_address);
        invalidateAll();
    }

    public static SiteDetailsFragmentV2Binding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        return DataBindingUtil.inflate(inflater, R.layout.site_details_fragment_v2,
                parent, attachToParent);
    }

    public static SiteDetailsFragmentV2Binding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static SiteDetailsFragmentV2Binding bind(View root) {
        return new SiteDetailsFragmentV2Binding(root);
    }

    public void setStatus(String status) {
        mStatus = status;
        requestRebind();
    }

    public void setViewModel(SiteViewModel viewModel) {
        mViewModel = viewModel;
        // Passing null unregisters slot 0. Replacing the view model moves the registration to the
        // new site LiveData, so updates from the old one stop reaching this binding.
        updateLiveDataRegistration(0, viewModel == null ? null : viewModel.getSite());
        // Slot 1 tracks the check-in flag the same way, so a later change of that flag re-runs
        // executeBindings and re-evaluates the button.
        updateLiveDataRegistration(1, viewModel == null ? null : viewModel.getButtonEnabled());
        requestRebind();
    }

    @Override
    protected void executeBindings() {
        statusView.setText(mStatus);
        // the site's name and address, and check-in only while the view model allows a visit
        Site site = mViewModel == null ? null : mViewModel.getSite().getValue();
        // A site LiveData with no value yet gives null here, which empties both texts.
        tvName.setText(site == null ? null : site.getName());
        tvAddress.setText(site == null ? null : site.getAddress());
        // Boolean.TRUE.equals treats a missing value as false. So null or FALSE leaves check-in
        // disabled, and only TRUE enables it.
        btnCheckIn.setEnabled(mViewModel != null && Boolean.TRUE.equals(mViewModel.getButtonEnabled().getValue()));
    }
}

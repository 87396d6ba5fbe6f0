/*
 * Shows one project site and runs the check-in and check-out of a visit to it. The site id from
 * the arguments builds SiteViewModel, whose site and visit LiveData drive the screen, while fused
 * location updates feed the user's position into the view model and into a distance check against
 * a threshold. A visit in progress lives in one comma-separated preference record (type, site id,
 * start, longitude, latitude, GUID, end) that outlives the fragment, so the timer, the submit
 * snackbar and the snackbar for a visit elsewhere are all rebuilt from it. Presenters and tasks
 * report back to onResult by request key, and a finished visit is either posted online or stored
 * locally for a periodic worker.
 */
package com.dalveno.generic.ui.project;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.work.Constraints;
import androidx.work.ExistingPeriodicWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.PeriodicWorkRequest;
import androidx.work.WorkManager;

import app.core.AppPrefs;
import helper.DirectionsLauncher;
import app.core.ImageViewerLauncher;
import app.core.ProjectSiteMenuBuilder;
import app.core.UserSession;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.ProjectDTO;
import com.dalveno.generic.dto.ProjectValueDTO;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.visit.VisitAddActivity;
import com.dalveno.generic.workmanager.VisitWorker;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.squareup.picasso.Picasso;

import repository.ProjectRepository;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;
import java.util.Random;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.project.ProjectApprovePresenter;
import app.project.SiteDetailsPresenter;

import app.model.TaskStatus;
import app.model.VisitType;

import visit.EngagementHolder;
import checkin.CheckInViewModel;

import app.menu.MenuItem2;
import app.engagement2.CheckInTask;
import app.engagement2.CheckOutTask;

import app.ui.LoadingViewModel;
import app.ui.NextStepAction;
import app.ui.ProjectMenuAdapter;
import app.ui.SubmitMode;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.EngagementHelper;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;
import app.core.PermissionChecker;
import app.model.Permission;
import android.os.SystemClock;

import app.dao.CustomerDataSource;
import app.dao.EngagementDao;
import app.dao.RetailerDataSource;

import app.model2.DistanceRecord;
import app.model2.Site;

import mapper.ProjectHelper;

import databinding.SiteDetailsFragmentV2Binding;

import app.engagement.EngagementSavePresenter;

/**
 * Acts as the connection listener for its own GoogleApiClient and as the ResultListener handed to
 * every presenter and task it creates, so all asynchronous outcomes return through onResult.
 */
public class SiteDetailsFragment extends Fragment
    implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, ResultListener {
    private final String tag = "SiteDetailsFragment";

    /**
     * Scoped to this fragment and built with the site id; holds the site, the visits, the user
     * coordinates and the rules (threshold, image requirement, submit and save modes) that the
     * handlers consult.
     */
    private SiteViewModel viewModel;
    private SiteDetailsFragmentV2Binding binding;
    /**
     * Activity-scoped, so any screen sharing the activity can ask for a refresh; a true value
     * refetches the site and is then reset to false.
     */
    private LoadingViewModel refreshViewModel;
    /**
     * Activity-scoped carrier of a check-in request; it is reset to null after the request is
     * submitted.
     */
    private CheckInViewModel engagementViewModel;

    /**
     * Filled from the user position when check-in succeeds, or from the saved record on restore,
     * and sent as the check-in location of the finished engagement.
     */
    private double checkInLatitude;
    private double checkInLongitude;
    /**
     * Taken from the current user position when finishCheckOut builds the engagement.
     */
    private double checkOutLatitude;
    private double checkOutLongitude;

    private LocationCallback locationCallback;
    private FusedLocationProviderClient fusedLocationClient;
    private GoogleApiClient apiClient;
    private LocationRequest locationRequest;

    private FirebaseAnalytics analytics;
    /**
     * Set in onAttach, which runs before onCreateView and onActivityCreated, so those callbacks
     * and all later ones can use it.
     */
    private Context context;
    /**
     * Holds only the latest snackbar shown, which is the one onDestroy dismisses.
     */
    private Snackbar snackbar;
    /**
     * Null when the arguments carry no site id; compared with the site id stored in the saved
     * visit record.
     */
    private Long siteId;

    @Nullable @Override
    public View onCreateView(
        @NonNull LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState
    ) {
        binding = DataBindingUtil.inflate(inflater, R.layout.site_details_fragment_v2, container, false);
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // Without this call onCreateOptionsMenu is not invoked, and the refresh action would not
        // appear.
        setHasOptionsMenu(true);
        analytics = FirebaseAnalytics.getInstance(context);
        if (getActivity() != null) {
            // Requires an AppCompatActivity host with a support action bar; requireNonNull throws
            // if the bar is absent.
            Objects.requireNonNull(((AppCompatActivity) getActivity()).getSupportActionBar()).setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Bundle bundle = getArguments();
        siteId = null;
        // A missing key leaves siteId null; a present key is read with 0 as the fallback.
        if (bundle != null && bundle.containsKey("site_id")) {
            siteId = bundle.getLong("site_id", 0);
        }

        SiteViewModel.SiteViewModelFactory viewModelFactory = new SiteViewModel.SiteViewModelFactory(
            requireActivity().getApplication(),
            siteId
        );
        viewModel = new ViewModelProvider(this, viewModelFactory).get(SiteViewModel.class);
        // The binding gets the view model before any observer starts, so the layout's bindings
        // resolve from the first frame.
        binding.setViewModel(viewModel);
        // Connects the location client here because onAttach has already set context.
        initLocation();
        refreshViewModel = new ViewModelProvider(requireActivity()).get(LoadingViewModel.class);

        engagementViewModel = new ViewModelProvider(requireActivity()).get(CheckInViewModel.class);

        // Visits load and the button is disabled before the observers attach, and the timer view
        // is rebuilt from any saved visit so a visit in progress shows at once.
        viewModel.loadVisits();
        viewModel.setButtonEnabled(false);
        setClickListeners();
        restoreVisitState();
        observeViewModels();
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onConnected(@Nullable Bundle bundle) {
        // Updates are requested only when fine or coarse location is granted; otherwise nothing is
        // requested and the user coordinates stay as the view model holds them.
        int hasFineLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_FINE_LOCATION
        );
        int hasCoarseLocationPermission = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.ACCESS_COARSE_LOCATION
        );
        if (hasFineLocationPermission == PackageManager.PERMISSION_GRANTED || hasCoarseLocationPermission == PackageManager.PERMISSION_GRANTED) {
            fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
            locationCallback = new LocationCallback() {
                @Override
                public void onLocationResult(@Nullable LocationResult locationResult) {
                    if (locationResult == null) {
                        return;
                    }
                    // Each reported location overwrites the user coordinates in turn, so the last
                    // one in the batch wins; points with a zero latitude or longitude, as
                    // StringUtils2.isNotEqual judges, are skipped.
                    for (Location location : locationResult.getLocations()) {
                        if (location != null) {
                            double latitude = location.getLatitude();
                            double longitude = location.getLongitude();

                            if (StringUtils2.isNotEqual(latitude, 0) &&
                                    StringUtils2.isNotEqual(longitude, 0)) {
                                Log.d("SiteEngagement -", "lat: " + latitude + ", lng: " + longitude);

                                viewModel.setUserLatitude(latitude);
                                viewModel.setUserLongitude(longitude);
                                // Recomputes the distance banner on every accepted fix.
                                updateDistance();
                            }
                        }
                    }
                }
            };

            // A null looper makes the callbacks run on the looper of the calling thread.
            fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
        }
    }

    @Override
    public void onConnectionSuspended(int i) {}

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {}

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops location updates and the client connection so that no callback reaches the view
        // model after the fragment is gone.
        if (fusedLocationClient != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (
            apiClient != null &&
                apiClient.isConnected()
        ) {
            apiClient.disconnect();
        }
        // The snackbar is dismissed only when a saved visit exists, since both snackbars are shown
        // only in that case.
        if (StringUtils2.isNonEmptyList(getSavedVisitInfo())) {
            if (snackbar != null) {
                snackbar.dismiss();
            }
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        inflater.inflate(R.menu.site_details_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Other items return false so the activity or other fragments can handle them.
        if (item.getItemId() == R.id.action_refresh) {
            onRefreshAction();
            return true;
        }
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A recorded check-out time for this site means the visit only awaits submission, so the
        // submit snackbar is shown instead of the running timer.
        if (getPendingCheckOutTime() != null && EngagementHelper.isSameVisit(getSavedVisitInfo(), siteId)) {
            showSubmitSnackbar();
        } else {
            restoreVisitState();
        }
        ((HomeActivity) requireActivity()).updateToolbar();
        // Logs a screen_view event to Firebase Analytics with this screen's class name.
        Bundle bundle = new Bundle();
        bundle.putString("screen_class", "SiteDetailsFragment");
        analytics.logEvent("screen_view", bundle);
    }

    /**
     * Dispatches each finished request by its key. An EmptyResult becomes an exception that the
     * matching catch only prints, so a failed request changes nothing on screen, except in the
     * check-in branch, which shows an error instead.
     */
    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;
        if (StringUtils2.isSameKey(result.getKey(), SiteDetailsPresenter.requestCode)) {
            {
                try {
                    // A refetched site is only written to the local ProjectRepository; the screen
                    // is not touched directly here.
                    if (result.getData() instanceof EmptyResult) throw new Exception();
                    if (!(result.getData() instanceof ProjectDTO)) return;
                    ProjectDTO project = (ProjectDTO) result.getData();
                    ProjectRepository repository = ProjectRepository.getInstance(
                        ((DalveNoApplication) requireActivity().getApplication()).getDatabase()
                    );
                    repository.saveProject(project);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (StringUtils2.isSameKey(result.getKey(), ProjectApprovePresenter.requestCode)) {
            {
                try {
                    if (result.getData() instanceof EmptyResult) throw new Exception();
                    // The site is refetched before the outcome is read, so the status refresh
                    // happens even if the cast below fails.
                    fetchSiteStatus();
                    // True selects the approve text, false the reject text, and null the generic
                    // success text.
                    Boolean approve = (Boolean) result.getData();
                    int resId = R.string.operation_successful;
                    if (StringUtils2.isTrue(approve)) resId = R.string.approve_successful;
                    else if (StringUtils2.isFalse(approve)) resId = R.string.reject_successful;
                    DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success, resId);
                    // Setting the shared loading flag to true fires onRefreshRequested, which
                    // fetches the site once more and resets the flag to false.
                    refreshViewModel.setLoading(true);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (StringUtils2.isSameKey(result.getKey(), EngagementSavePresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The engagement was saved online, so the saved record is removed and the layout
                // returns to check-in.
                clearVisitPreference();
                DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isSameKey(result.getKey(), CheckInTask.requestKey)) {
            try {
                // The check-in id is read from the response's data; a missing id or 0, as an
                // EmptyResult or another data type gives, counts as failure.
                Long checkInId = null;
                if (!(result.getData() instanceof EmptyResult) &&
                        result.getData() instanceof BaseMicroServiceAddResponse) {
                    BaseMicroServiceAddResponse response = (BaseMicroServiceAddResponse) result.getData();
                    if (response.getData() != null) {
                        checkInId = response.getData().getId();
                    }
                }
                if (checkInId == null || checkInId == 0) {
                    DialogUtil.showErrorDialog(context, R.string.dialog_title_error, R.string.engagement_check_in_failed);
                    return;
                }
                // The id is kept in AppPrefs so that it outlives this fragment; checkOutEngagement
                // and buildCheckOutRequest read it later.
                AppPrefs.setEngagementCheckInId(context, checkInId);
                handleCheckInStarted();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isSameKey(result.getKey(), CheckOutTask.requestKey)) {
            try {
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // Clears both the saved visit record and the stored check-in id, which ends the
                // visit on this device.
                clearVisitPreference();
                AppPrefs.clearEngagementCheckInId(context);
                DialogUtil.showSuccessDialog(context, binding.getRoot(), R.string.dialog_title_success, R.string.submit_successful);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    private void onManageClick(View view) {
        navigateToSiteManage();
    }

    protected void onRefreshAction() {
        fetchSiteStatus();
    }

    protected void onFollowClick(View view) {
        followSite();
    }

    protected void onUnfollowClick(View view) {
        unfollowSite();
    }

    ///
    /// set button click actions
    ///
    protected void setClickListeners() {
        binding.btnDirections.setOnClickListener(this::onDirectionsClick);

        binding.btnCheckIn.setOnClickListener(this::onCheckInButtonClick);

        binding.btnCheckOut.setOnClickListener(this::onCheckOutButtonClick);

        binding.btnManage.setOnClickListener(this::onManageClick);

        binding.layoutFollow.btnFollow.setOnClickListener(this::onFollowClick);

        binding.layoutFollow.btnUnfollow.setOnClickListener(this::onUnfollowClick);
    }

    /**
     * Opens the site's image URL in the image viewer; wired to taps on the header image in
     * loadProjectImage.
     */
    protected void onSyncErrorClick(Site current, View view) {
        ImageViewerLauncher.openImage(context, current.getImageUrl());
    }

    /**
     * Handles the submit confirmation. When the view model allows creating an engagement, the
     * server check-out is used; otherwise finishCheckOut builds a full engagement record.
     */
    protected void onSubmitConfirmed(DialogInterface dialog, int which) {
        if (viewModel.isCreateEngagementAllowed()) {
            checkOutEngagement();
        } else {
            finishCheckOut();
        }
    }

    /**
     * False is ignored; that is the value this method writes back, so the reset does not loop.
     */
    protected void onRefreshRequested(Boolean refresh) {
        if (refresh) {
            fetchSiteStatus();
            refreshViewModel.setLoading(false);
        }
    }

    /**
     * Null is skipped, including the null written right after submitting, so a posted request is
     * checked in once even when the observer receives the latest value again.
     */
    protected void onCheckInResult(EngagementCheckInRequestDto result) {
        if (result != null) {
            checkInEngagement(result);
            engagementViewModel.setCheckInRequest(null);
        }
    }

    /**
     * Runs on every site change and rebuilds the header (address, coordinates, status, approval
     * buttons, properties, menu grid and image), then the visit state and the snackbars derived
     * from the saved record.
     */
    protected void onProjectChanged(Site item) {
        viewModel.updateSiteAddress(item);
        if (item != null) {
            viewModel.setSiteCoordinates(item.getLatitude(), item.getLongitude());
        }
        setProjectType(item);
        // Approve and reject are for a site not yet approved, and for those who may approve sites.
        binding.layoutFollow.getRoot().setVisibility(item != null && !StringUtils2.isTrue(item.getApproved())
            && PermissionChecker.hasPermission(context, Permission.APPROVE_PROJECT) ? View.VISIBLE : View.GONE);
        showProjectProperties(item);
        showProjectGallery(item);
        loadProjectImage(item);
        restoreVisitState();
        // Calls onVisitsLoaded with the visits already loaded and the site id, as
        // onProjectItemsChanged does whenever the visits change.
        viewModel.onVisitsLoaded(
            viewModel.getVisits() != null ? viewModel.getVisits().getValue() : null,
            siteId
        );
        showRemainingVisitSnackbar();
        restoreSubmitState();
    }

    protected void onProjectItemsChanged(List<DistanceRecord> items) {
        viewModel.onVisitsLoaded(items, siteId);
    }

    protected void onCheckInButtonClick(View view) {
        handleCheckIn();
    }

    protected void onCheckOutButtonClick(View view) {
        handleCheckOut();
    }

    protected void onCheckInViewClick(View view) {
        handleCheckIn();
    }

    protected void onDirectionsClick(View view) {
        openDirections();
    }

    /**
     * Discarding removes the saved record and resets the layout, abandoning the visit without
     * submitting it.
     */
    protected void onDiscardConfirmed(DialogInterface dialog, int which) {
        clearVisitPreference();
    }
    ///
    /// observe site model
    ///
    protected void observeProject(LiveData<Site> site) {
        // Observers use the view lifecycle owner so they stop with the view and are not doubled
        // when the view is recreated.
        site.observe(getViewLifecycleOwner(), this::onProjectChanged);
    }

    protected void observeRefreshRequest(LiveData<Boolean> refresh) {
        refresh.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    protected void observeProjectItems(LiveData<List<DistanceRecord>> items) {
        items.observe(getViewLifecycleOwner(), this::onProjectItemsChanged);
    }

    /**
     * Shows an indefinite snackbar only when the saved record has an end time and belongs to this
     * site; SUBMIT reruns the distance check before moving on.
     */
    private void showSubmitSnackbar() {
        if (
            getPendingCheckOutTime() != null &&
                StringUtils2.isNonEmptyList(getSavedVisitInfo()) &&
                EngagementHelper.isSameVisit(getSavedVisitInfo(), siteId)
        ) {
            snackbar = Snackbar.make(
                binding.rootLayout,
                getResources().getText(R.string.snackbar_submit_visit),
                Snackbar.LENGTH_INDEFINITE
            ).setAction("SUBMIT", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (validateCheckOut()) {
                        navigateToVisitAddOrConfirm();
                    }
                }
            });
            snackbar.show();
        }
    }

    private void navigateToSiteManage() {
        Bundle args = new Bundle();
        // TYPE 1 travels with the site id to the manage destination; the site LiveData must
        // already hold a value.
        args.putInt("TYPE", 1);
        args.putLong("site_id", viewModel.getSite().getValue().getId());
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_site_manage, args);
    }

    private void observeCheckIn(LiveData<EngagementCheckInRequestDto> checkIn) {
        checkIn.observe(getViewLifecycleOwner(), this::onCheckInResult);
    }

    /**
     * Check-in needs a user position and a passed distance check. It then either goes through the
     * check-in screen, when the view model requires an image, or submits at once; success arrives
     * in onResult under CheckInTask.requestKey.
     */
    private void handleCheckIn() {
        if (StringUtils2.isMissingCoordinates(viewModel.getUserLatitude(), viewModel.getUserLongitude())) {
            DialogUtil.showMessage(context, R.string.user_attendance_location_validation);
        } else if (validateCheckInDistance()) {
            if (viewModel.isCheckInImageRequired()) {
                navigateToCheckIn();
            } else {
                submitCheckIn();
            }
        }
    }

    /**
     * Check-out only records the end time locally and moves on to the submit step; the server call
     * happens after the submit confirmation.
     */
    private void handleCheckOut() {
        if (StringUtils2.isMissingCoordinates(viewModel.getUserLatitude(), viewModel.getUserLongitude())) {
            DialogUtil.showMessage(context, R.string.user_attendance_location_validation);
        } else if (validateCheckOut()) {
            recordCheckOutTime();
        }
    }

    /**
     * Blocks check-in only when the site has coordinates, the threshold is set and non-zero, the
     * distance exceeds it, and the view model says a visit summary can be added. Example: a
     * threshold of 200 and a distance of 350 show the message with 200 and return false, while a
     * threshold of 0 always passes.
     */
    private boolean validateCheckInDistance() {
        if (StringUtils2.isMissingCoordinates(viewModel.getUserLatitude(), viewModel.getUserLongitude())) {
            DialogUtil.showMessageText(context, getResources().getString(R.string.user_attendance_location_validation));
            return false;
        }
        Site site = viewModel.getSite().getValue();
        Double distance = null;
        // Without site coordinates the distance stays null, and the check passes.
        if (site != null && !StringUtils2.isMissingCoordinates(site.getLatitude(), site.getLongitude())) {
            distance = StringUtils2.distanceBetween(
                site.getLatitude(),
                viewModel.getUserLatitude(),
                site.getLongitude(),
                viewModel.getUserLongitude()
            );
        }

        if (
            distance != null &&
                viewModel.getTotalValue() != null &&
                viewModel.getTotalValue() != 0 &&
                distance > viewModel.getTotalValue() &&
                viewModel.isVisitSummaryAddable()
        ) {
            DialogUtil.showMessageText(context, getResources().getString(R.string.max_allowed_distance_validation, viewModel.getTotalValue().intValue()));
            return false;
        } else {
            return true;
        }
    }

    /**
     * Uses the same distance test as check-in, but a user who is too far is offered discarding the
     * visit instead of a plain message; false stops the submit path either way.
     */
    private boolean validateCheckOut() {
        if (StringUtils2.isMissingCoordinates(viewModel.getUserLatitude(), viewModel.getUserLongitude())) {
            DialogUtil.showMessageText(context, getResources().getString(R.string.user_attendance_location_validation));
            return false;
        }
        Site site = viewModel.getSite().getValue();
        Double distance = null;
        if (site != null && !StringUtils2.isMissingCoordinates(site.getLatitude(), site.getLongitude())) {
            distance = StringUtils2.distanceBetween(
                site.getLatitude(),
                viewModel.getUserLatitude(),
                site.getLongitude(),
                viewModel.getUserLongitude()
            );
        }

        if (
            distance != null &&
                viewModel.getTotalValue() != null &&
                viewModel.getTotalValue() != 0 &&
                distance > viewModel.getTotalValue() &&
                viewModel.isVisitSummaryAddable()
        ) {
            DialogUtil.showConfirmDialog(
                context,
                R.string.dialog_title_warning,
                getString(R.string.visit_discard_confirm),
                this::onDiscardConfirmed,
                null
            );
            return false;
        }
        return true;
    }

    /**
     * In the saved record, index 2 holds the start time, index 3 the longitude and index 4 the
     * latitude, in the order saveVisitPreference writes them. Without a record, the check-in
     * layout is shown again.
     */
    private void restoreVisitState() {
        List<String> data = getSavedVisitInfo();
        if (StringUtils2.isNonEmptyList(data)) {
            showTimerView();
            long startTime = Long.parseLong(data.get(2));
            // The saved start is wall-clock time; a chronometer counts from the time since boot.
            binding.chronometer.setBase(SystemClock.elapsedRealtime() - (System.currentTimeMillis() - startTime));
            startTimer();

            checkInLongitude = Double.parseDouble(data.get(3));
            checkInLatitude = Double.parseDouble(data.get(4));
            showProjectGallery(viewModel.getSite().getValue());
        } else {
            stopTimer();
        }
    }

    /**
     * Called only after the server returns a check-in id. The chronometer starts at zero, and the
     * record is saved with the current time, a new GUID and a null end, which is written as the
     * text null and so reads back as no pending check-out.
     */
    private void handleCheckInStarted() {
        showTimerView();
        binding.chronometer.setBase(SystemClock.elapsedRealtime());
        saveVisitPreference(System.currentTimeMillis(), UUID.randomUUID().toString(), null);
        startTimer();

        checkInLongitude = viewModel.getUserLongitude();
        checkInLatitude = viewModel.getUserLatitude();
        showProjectGallery(viewModel.getSite().getValue());
    }

    private void showTimerView() {
        binding.layoutCheckIn.setVisibility(View.GONE);
        binding.layoutCheckOut.setVisibility(View.VISIBLE);
    }

    private void startTimer() {
        // The format %s shows just the elapsed time.
        binding.chronometer.setFormat("%s");
        binding.chronometer.start();
    }

    /**
     * Besides stopping the count, swaps the layouts back so that check-in is offered again.
     */
    private void stopTimer() {
        binding.chronometer.stop();
        binding.layoutCheckIn.setVisibility(View.VISIBLE);
        binding.layoutCheckOut.setVisibility(View.GONE);
    }

    private void followSite() {
        updateSiteFollow(true);
    }

    private void unfollowSite() {
        updateSiteFollow(false);
    }

    /**
     * Nothing is loaded and no tap handler is set when the site has no image URL; a failed load
     * shows the sync-problem drawable.
     */
    private void loadProjectImage(Site item) {
        if (item != null && StringUtils2.hasText(item.getImageUrl())) {
            Picasso picasso = Picasso.get();
            String imageUrl = StringUtils2.toImageUrl(item.getImageUrl());
            picasso.load(imageUrl).error(R.drawable.baseline_sync_problem_24).into(binding.ivSiteImage);

            binding.ivSiteImage.setOnClickListener((v) -> {
                onSyncErrorClick(item, v);
            });
        }
    }

    private void showProjectGallery(Site item) {
        // The grid is rebuilt on every call with four columns; nested scrolling is off so the list
        // scrolls with the enclosing layout.
        List<MenuItem2> menuItem2s = ProjectSiteMenuBuilder.getSiteMenuItems(getContext(), item);
        RecyclerView recyclerView = binding.rvMenu;
        recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(new ProjectMenuAdapter(getContext(), menuItem2s));
    }

    /**
     * Old rows are removed first, so each site change replaces the list. The properties arrive as
     * a JSON array and are stored in the view model. Each entry shows as one row of the form
     * property : value, with both parts passed through DialogUtil.translate, and entries missing
     * any nested part are skipped.
     */
    private void showProjectProperties(Site item) {
        binding.layoutProperties.removeAllViews();
        if (item != null) {
            Gson gson = new Gson();
            List<ProjectValueDTO> projectValues = gson.fromJson(
                item.getProjectValuesJson(),
                new TypeToken<ArrayList<ProjectValueDTO>>() {}.getType()
            );
            viewModel.setProjectValues(projectValues);
            if (StringUtils2.isNonEmptyList(viewModel.getProjectValues())) {
                for (ProjectValueDTO value : projectValues) {
                    if (value == null) continue;
                    if (value.getProjectPropertiesValue() == null) continue;
                    if (value.getProjectPropertiesValue().getProjectProperties() == null) continue;

                    TextView textView = new TextView(context);
                    textView.setText(
                        String.format(
                            "%s : %s",
                            DialogUtil.translate(
                                context,
                                value.getProjectPropertiesValue().getProjectProperties().getName()
                            ),
                            DialogUtil.translate(context, value.getProjectPropertiesValue().getName())
                        )
                    );
                    binding.layoutProperties.addView(textView);
                }
            }
        }
    }

    /**
     * Underscores in the status become spaces before it is matched against
     * TaskStatus.getDisplayList(). The last matching entry is bound, no match binds null, and a
     * null site leaves the previous status in place.
     */
    private void setProjectType(Site item) {
        if (item != null) {
            String status = item.getStatus();
            String displayStatus = null;
            if (status != null) {
                String normalizedStatus = status.replace("_", " ");
                List<String> list = TaskStatus.getDisplayList();
                for (String text : list) {
                    if (StringUtils2.isSameText(text, normalizedStatus)) displayStatus = text;
                }
            }
            binding.setStatus(displayStatus);
        }
    }


    /**
     * Shown when a visit is saved for a place other than this site. VIEW reads the visit type at
     * index 0 and the id at index 1, then opens that customer, distributor or site; a customer or
     * distributor missing from its local data source opens nothing.
     */
    private void showRemainingVisitSnackbar() {
        if (
            StringUtils2.isNonEmptyList(getSavedVisitInfo()) &&
                !EngagementHelper.isSameVisit(getSavedVisitInfo(), siteId)
        ) {
            snackbar = Snackbar.make(
                binding.rootLayout,
                getResources().getText(R.string.snackbar_visit_remaining),
                Snackbar.LENGTH_INDEFINITE
            ).setAction("VIEW", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    List<String> info = getSavedVisitInfo();
                    String visitFor = info.get(0);
                    Long savedSiteId = Long.valueOf(info.get(1));
                    if (StringUtils2.isSameVisitFor(visitFor, VisitType.VISIT_FOR_CUSTOMER.getName())) {
                        CustomerDataSource dataSource = new CustomerDataSource(getContext());
                        ApproveDTO customer = dataSource.findById(savedSiteId);
                        if (customer != null) {
                            Intent intent = new Intent(getContext(), CustomerDetailsActivity.class);
                            intent.putExtra("CUSTOMER_DETAILS_KEY", customer);
                            startActivity(intent);
                        }
                    } else if (StringUtils2.isSameVisitFor(visitFor, VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
                        RetailerDataSource dataSource = new RetailerDataSource(getContext());
                        ApproveDTO distributor = dataSource.findById(savedSiteId);
                        if (distributor != null) {
                            Intent intent = new Intent(getContext(), DistributorDetailsActivity.class);
                            intent.putExtra("DISTRIBUTOR_DETAILS_KEY", distributor);
                            startActivity(intent);
                        }
                    } else if (StringUtils2.isSameVisitFor(visitFor, VisitType.VISIT_FOR_PROJECT.getName())) {
                        Bundle args = new Bundle();
                        args.putLong("site_id", savedSiteId);
                        // Finds the controller through the activity's nav host view and opens
                        // dest_site_details with the saved id.
                        View view = ((Activity) context).findViewById(R.id.my_nav_host_fragment);
                        Navigation.findNavController(view).navigate(R.id.dest_site_details, args);
                    }
                }
            });
            snackbar.show();
        }
    }

    /**
     * Writes the single visit record as seven comma-separated fields: visit type, site id, start,
     * longitude, latitude, GUID and end. A null is written as the text null, and nothing is saved
     * while the site is unknown. Example: a start of 1000, GUID g and no end end the record with
     * 1000,lng,lat,g,null.
     */
    private void saveVisitPreference(Long saveStartTime, String guid, Long saveEndTime) {
        if (viewModel.getSite().getValue() == null) return;
        String data = VisitType.VISIT_FOR_PROJECT.getName() +
            "," +
            viewModel.getSite().getValue().getId() +
            "," +
            saveStartTime +
            "," +
            viewModel.getUserLongitude() +
            "," +
            viewModel.getUserLatitude() +
            "," +
            guid +
            "," +
            saveEndTime;
        PrefsHelper.putString(this.context, "PREF_ENGAGEMENT", data);
    }

    /**
     * Returns null when no record is stored; otherwise returns the fields split on commas, in
     * saveVisitPreference's order.
     */
    private List<String> getSavedVisitInfo() {
        String data = PrefsHelper.getString2(this.context, "PREF_ENGAGEMENT", null);
        List<String> results = null;
        if (data != null) {
            results = Arrays.asList(data.split(","));
        }
        return results;
    }

    /**
     * Returns the end time from index 6. It returns null when no record exists or when the field
     * is null and parsing throws, so a non-null result means check-out was recorded and submission
     * is pending.
     */
    private Long getPendingCheckOutTime() {
        Long saveEndTime = null;
        List<String> data = getSavedVisitInfo();
        try {
            if (StringUtils2.isNonEmptyList(data)) {
                saveEndTime = Long.parseLong(data.get(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return saveEndTime;
    }

    /**
     * Removes the stored record and resets the layout to check-in.
     */
    private void clearVisitPreference() {
        PrefsHelper.removeKeySync(context, "PREF_ENGAGEMENT");
        stopTimer();
    }

    /**
     * Enqueues VisitWorker every 15 minutes, only with a network connection, under a unique name;
     * REPLACE swaps any existing schedule with that name for this one.
     */
    private void scheduleVisitWorker(Context context) {
        PeriodicWorkRequest request =
            new PeriodicWorkRequest.Builder(VisitWorker.class, 15, TimeUnit.MINUTES).setConstraints(
                new Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build()
            ).build();

        WorkManager.getInstance(context)
            .enqueueUniquePeriodicWork("visit_add_worker", ExistingPeriodicWorkPolicy.REPLACE, request);
    }

    /**
     * When check-out is already recorded for this site, the check-out layout is hidden, leaving
     * the submit snackbar as the way forward.
     */
    private void restoreSubmitState() {
        if (getPendingCheckOutTime() != null && EngagementHelper.isSameVisit(getSavedVisitInfo(), siteId)) {
            binding.layoutCheckOut.setVisibility(View.GONE);
            showSubmitSnackbar();
        }
    }

    /**
     * Returns null, and the callers then do nothing, when the site or its id is unknown; each call
     * makes a new GUID and uses the current user position.
     */
    private EngagementCheckInRequestDto buildCheckInRequest() {
        Site site = viewModel.getSite().getValue();
        if ((site == null) || (site.getId() == null)) return null;
        EngagementCheckInRequestDto dto = new EngagementCheckInRequestDto();
        dto.setGuid(UUID.randomUUID().toString());
        dto.setProjectId(site.getId());
        dto.setLatitude(viewModel.getUserLatitude());
        dto.setLongitude(viewModel.getUserLongitude());

        return dto;
    }

    /**
     * The engagement id is the one stored by the check-in branch of onResult.
     */
    private EngagementCheckOutRequestDto buildCheckOutRequest() {
        EngagementCheckOutRequestDto dto = new EngagementCheckOutRequestDto();
        dto.setGuid(UUID.randomUUID().toString());
        dto.setEngagementId(AppPrefs.getEngagementCheckInId(context));
        dto.setLatitude(viewModel.getUserLatitude());
        dto.setLongitude(viewModel.getUserLongitude());

        return dto;
    }

    /**
     * Reads the start, GUID and end in that order, so a null end fails only the last parse and
     * keeps the first two. The end becomes now unless one was already recorded, so pressing
     * check-out again keeps the first time. The rewrite stores the current position at indices 3
     * and 4, not the check-in position.
     */
    private void recordCheckOutTime() {
        List<String> data = getSavedVisitInfo();
        Long saveStartTime = null;
        String guid = "";
        Long saveEndTime = null;
        try {
            if (StringUtils2.isNonEmptyList(data)) {
                saveStartTime = Long.parseLong(data.get(2));
                guid = data.get(5);
                saveEndTime = Long.parseLong(data.get(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (saveEndTime == null) saveEndTime = System.currentTimeMillis();
        saveVisitPreference(saveStartTime, guid, saveEndTime);
        navigateToVisitAddOrConfirm();
    }

    /**
     * The request travels to the check-in screen as a Serializable argument.
     */
    private void navigateToCheckIn() {
        EngagementCheckInRequestDto request = buildCheckInRequest();
        if (request == null) return;
        Bundle args = new Bundle();
        args.putSerializable("ENGAGEMENT_CHECK_IN_REQUEST", request);
        Navigation.findNavController(binding.getRoot()).navigate(R.id.dest_engagement_check_in, args);
    }

    private void submitCheckIn() {
        EngagementCheckInRequestDto request = buildCheckInRequest();
        if (request == null) return;
        checkInEngagement(request);
    }

    private void checkInEngagement(EngagementCheckInRequestDto request) {
        new CheckInTask(context, this).checkIn(request);
    }

    /**
     * Needs the check-in id stored earlier; a null or 0 id shows an error and sends nothing. The
     * outcome returns in onResult under CheckOutTask.requestKey.
     */
    private void checkOutEngagement() {
        Long engagementId = AppPrefs.getEngagementCheckInId(context);
        if (engagementId == null || engagementId == 0) {
            DialogUtil.showErrorDialog(
                context,
                R.string.dialog_title_error,
                R.string.engagement_check_out_invalid_id
            );
            return;
        } else {
            EngagementCheckOutRequestDto dto = buildCheckOutRequest();
            new CheckOutTask(context, this).checkOut(dto);
        }
    }

    /**
     * Hides the distance when the site or the user lacks coordinates or when no distance can be
     * computed. A distance over the threshold is shown and hides the check-in actions; a null, 0
     * or Double.MAX_VALUE threshold allows any distance.
     */
    private void updateDistance() {
        Site site = viewModel.getSite().getValue();
        Double latitude1 = null;
        if (site != null) {
            latitude1 = site.getLatitude();
        }
        Double longitude1 = null;
        if (site != null) {
            longitude1 = site.getLongitude();
        }

        if (
            StringUtils2.isMissingCoordinates(latitude1, longitude1) ||
                StringUtils2.isMissingCoordinates(viewModel.getUserLatitude(), viewModel.getUserLongitude())
        ) {
            binding.tvDistance.setVisibility(View.GONE);
            return;
        }

        Double distance = StringUtils2.distanceBetween(
            latitude1,
            viewModel.getUserLatitude(),
            longitude1,
            viewModel.getUserLongitude()
        );
        if (distance == null) {
            binding.tvDistance.setVisibility(View.GONE);
            return;
        }

        Double thresholdValue = viewModel.getTotalValue();
        boolean isAllowed = ((thresholdValue == null) || (thresholdValue == Double.MAX_VALUE) ||
            (thresholdValue == 0) ||
            (distance <= thresholdValue));

        boolean hasErrors = !isAllowed;
        // the distance is shown only while the user is too far from the site
        boolean showDistance = hasErrors &&
            !StringUtils2.isMissingCoordinates(latitude1, longitude1);

        if (showDistance) {
            binding.tvDistance.setTextColor(Color.parseColor("#FFF9C4"));
            // At 1000 and above the value is shown in kilometres, so 2500 becomes 2.5 with the km
            // string; below that the raw value uses the plain distance string.
            if (distance >= 1000) {
                binding.tvDistance.setText(
                    DialogUtil.formatString(context, R.string.distance_k_m, DialogUtil.formatNumber(context, distance / 1000))
                );
            } else {
                binding.tvDistance.setText(
                    DialogUtil.formatString(context, R.string.distance, DialogUtil.formatNumber(context, distance))
                );
            }
            binding.tvDistance.setVisibility(View.VISIBLE);
            binding.checkInActionLayout.setVisibility(View.GONE);
        } else {
            binding.tvDistance.setVisibility(View.GONE);
            binding.checkInActionLayout.setVisibility(View.VISIBLE);
        }

        // Rebinds check-in on every location update; the new listener calls handleCheckIn, as the
        // one from setClickListeners does.
        binding.btnCheckIn.setOnClickListener((v) -> {
            onCheckInViewClick(v);
        });
    }

    /**
     * A null site passes a null address to the launcher.
     */
    private void openDirections() {
        Site site = viewModel.getSite().getValue();
        String address = null;
        if (site != null) {
            address = site.getAddress();
        }
        DirectionsLauncher.openDirections(context, address);
    }

    /**
     * The view model's submit action decides between opening VisitAddActivity with the site and
     * asking for confirmation, which leads to onSubmitConfirmed.
     */
    private void navigateToVisitAddOrConfirm() {
        if (viewModel.getSubmitAction() == NextStepAction.NAVIGATE_TO_VISIT_ADD) {
            Intent intent = new Intent(context, VisitAddActivity.class);
            // Pass the visit type and site details
            intent.putExtra("VISIT_FOR", VisitType.VISIT_FOR_PROJECT.getName());
            // The site value must be Serializable for this cast to succeed.
            intent.putExtra("site", (Serializable) viewModel.getSite().getValue());
            startActivity(intent);
        } else {
            DialogUtil.showConfirmDialog(
                context,
                R.string.dialog_title_warning,
                R.string.engagement_add_submit_confirm,
                this::onSubmitConfirmed,
                null
            );
        }
    }

    /**
     * Builds a full engagement from the saved record. The duration is end minus start in seconds,
     * so a start of 1,000,000 ms and an end of 1,600,000 ms give 600; with no record, all values
     * stay at 0 and the duration is 0.
     */
    private void finishCheckOut() {
        List<String> data = getSavedVisitInfo();
        long saveEndTime = 0, saveStartTime = 0;
        String guid = null;
        try {
            guid = data.get(5);
            saveStartTime = Long.parseLong(data.get(2));
            saveEndTime = Long.parseLong(data.get(6));
        } catch (Exception e) {
            e.printStackTrace();
        }

        long duration = (saveEndTime - saveStartTime) / 1000;
        binding.chronometer.stop();

        checkOutLongitude = viewModel.getUserLongitude();
        checkOutLatitude = viewModel.getUserLatitude();

        EngagementDTO dto = new EngagementDTO();
        if (viewModel.getSite().getValue() != null) {
            dto.setProject(ProjectHelper.toProject(viewModel.getSite().getValue()));
        }
        dto.setDuration(duration);
        dto.setUser(UserSession.getUser(context));
        // The check-in time is rebuilt as now minus the duration rather than read from the saved
        // start, and the check-out time is now.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis() - (duration * 1000));
        dto.setCheckInTime(DateUtils.formatCalendar(calendar));
        calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        dto.setCheckOutTime(DateUtils.formatCalendar(calendar));

        // The record's GUID becomes the engagement's xid when it has a value.
        if (StringUtils2.hasValue(guid)) dto.setXid(guid);
        LocationDTO checkInLocation = new LocationDTO();
        checkInLocation.setLatitude(checkInLatitude);
        checkInLocation.setLongitude(checkInLongitude);
        dto.setCheckInLocation(checkInLocation);
        LocationDTO checkOutLocation = new LocationDTO();
        checkOutLocation.setLatitude(checkOutLatitude);
        checkOutLocation.setLongitude(checkOutLongitude);
        dto.setCheckOutLocation(checkOutLocation);

        // The view model's save mode chooses between local storage with a background worker and an
        // immediate online save.
        if (viewModel.getSaveAction() == SubmitMode.SAVE_LOCAL_AND_SCHEDULE_WORKER) {
            saveOffline(dto);
        } else {
            submitOnline(dto);
        }
    }

    /**
     * All four observers attach after the view models exist; the check-in observer reads the
     * activity-scoped CheckInViewModel.
     */
    private void observeViewModels() {
        observeProject(viewModel.getSite());
        observeRefreshRequest(refreshViewModel.getLoading());
        observeProjectItems(viewModel.getVisits());
        observeCheckIn(engagementViewModel.getCheckInRequest());
    }

    /**
     * Asks for high-accuracy fixes every 10 seconds, with no faster delivery. Earlier updates and
     * any earlier client are dropped before a new client is built and connected, and the updates
     * themselves start in onConnected.
     */
    private void initLocation() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);

        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (apiClient != null) {
            apiClient.disconnect();
        }

        if (context != null) {
            apiClient = new GoogleApiClient.Builder(context)
                    .addApi(LocationServices.API)
                    .addConnectionCallbacks(this)
                    .addOnConnectionFailedListener(this)
                    .build();
        }

        if (apiClient != null) {
            apiClient.connect();
        }
    }

    /**
     * The reply returns to onResult under SiteDetailsPresenter.requestCode and is saved to the
     * repository; nothing is requested while the site is unknown.
     */
    private void fetchSiteStatus() {
        SiteDetailsPresenter presenter = new SiteDetailsPresenter(context, this);
        if (viewModel.getSite().getValue() != null) {
            presenter.loadSite(viewModel.getSite().getValue().getId());
        }
    }

    /**
     * The follow flag is sent as the approval value, and the result returns to onResult under
     * ProjectApprovePresenter.requestCode.
     */
    private void updateSiteFollow(Boolean follow) {
        ProjectApprovePresenter presenter = new ProjectApprovePresenter(context, this);
        if (viewModel.getSite().getValue() != null) {
            presenter.approveProject(viewModel.getSite().getValue().getId(), follow);
        }
    }

    /**
     * Stores the engagement as JSON in an EngagementHolder, with the visit type as notes, the
     * pending check-out time as code when there is one, and a visit id from 0 to 30. The record
     * key is then removed, and the worker is scheduled.
     */
    private void saveOffline(EngagementDTO engagement) {
        Gson gson = new Gson();
        EngagementHolder holder = new EngagementHolder();
        holder.setLabel(gson.toJson(engagement));
        holder.setNotes(VisitType.VISIT_FOR_PROJECT.getName());
        if (getPendingCheckOutTime() != null) holder.setCode(getPendingCheckOutTime());
        holder.setVisitId((long) Math.abs(new Random().nextInt(31)));
        new EngagementDao(context).insert(holder);
        PrefsHelper.removeKeySync(context, "PREF_ENGAGEMENT");

        DialogUtil.showSuccessDialog(
            context,
            binding.getRoot(),
            R.string.dialog_title_success,
            R.string.submit_successful
        );
        scheduleVisitWorker(context);
    }

    /**
     * Sends the engagement with an age of 0 and the project visit type; on success, onResult
     * clears the record under EngagementSavePresenter.requestCode.
     */
    private void submitOnline(EngagementDTO engagement) {
        engagement.setAgeBeforeRequest(0L);
        engagement.setVisitFor(VisitType.VISIT_FOR_PROJECT.getName());
        new EngagementSavePresenter(context, this).saveEngagement(engagement);
    }
}

/*
 * Lists project sites and drives the visit workflow for them: filter chips, a distance-aware list,
 * check-in and check-out requests, and a paged refresh of the stored site list. onActivityCreated
 * wires it up in a fixed order: it obtains the view models, reads the arguments, sets the filter
 * state, starts location updates, builds the adapter and then observes LiveData. Location fixes
 * are kept in siteViewModel through setRangeMin for latitude and setRangeMax for longitude, and
 * visit and check-in requests later read them from there. Every presenter and task created here
 * replies through onResult, which tells them apart by request key. Engagement ids stored in prefs
 * decide whether a pending-visit snackbar is shown.
 */
package com.dalveno.generic.ui.project;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Typeface;
import android.location.Location;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.core.LocationCache;
import app.core.PermissionChecker;

import app.dao.CustomerDataSource;
import app.dao.RetailerDataSource;

import databinding.SiteListFragmentBinding;

import app.databinding.OrderFilterState;

import app.engagement.EngagementSavePresenter;
import app.engagement.ProjectLastVisitOrderPresenter;

import app.engagement2.CheckInTask;
import app.engagement2.CheckOutTask;

import app.model.ApprovalStatus;
import app.model.Permission;
import app.model.VisitType;

import app.model2.Site;

import app.project.SiteListPresenter;

import repository.ProjectRepository;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import checkin.CheckInViewModel;

import app.ui.EngagementViewModel;
import app.ui.FilterViewModel;
import app.ui.NextStepAction;
import app.ui.SiteFilterDialog;
import app.ui.SubmitMode;

import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.EngagementHelper;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ApproveDTO;
import com.dalveno.generic.dto.Engagement.EngagementCheckInRequestDto;
import com.dalveno.generic.dto.Engagement.EngagementCheckOutRequestDto;
import com.dalveno.generic.dto.EngagementDTO;
import com.dalveno.generic.dto.ProjectLastVisitOrderRequest;
import com.dalveno.generic.dto.microservice.MyProjectListDto;
import com.dalveno.generic.response.BaseMicroServiceAddResponse;
import com.dalveno.generic.response.BaseMicroServiceListResponseData;
import com.dalveno.generic.response.ProjectLastVisitOrderResponseData;
import com.dalveno.generic.response.SiteListResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.distributor.DistributorDetailsActivity;
import com.dalveno.generic.ui.visit.VisitAddActivity;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.FusedLocationProviderClient;
import com.google.android.gms.location.LocationCallback;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationResult;
import com.google.android.gms.location.LocationServices;
import com.google.android.material.chip.Chip;
import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.Objects;
import java.util.UUID;

/**
 * Implements ResultListener so that each SiteListPresenter, ProjectLastVisitOrderPresenter,
 * CheckInTask and CheckOutTask built with `this` reports back to onResult. It also receives the
 * Google API client callbacks, and the adapter's onEdit and onSelect calls.
 */
public class SiteListFragment extends Fragment
        implements ResultListener, GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener,
        SiteListAdapter.SiteActionListener {

    /**
     * Bundle key for an int that readArguments passes to setCurrentStep; with no value the step is
     * 0, and step 2 makes setStatusFilter pick waiting-for-approval instead of approved.
     */
    private static final String ARG_TYPE = "TYPE";

    /**
     * Bundle key for a long array of project ids; a non-null, non-empty array turns on
     * projectFiltered, which changes the chip set, the filtering and the counts.
     */
    private static final String ARG_IDS = "PROJECT_IDS";

    /**
     * Key for the serializable check-in request handed to the check-in destination in
     * navigateToCheckIn.
     */
    private static final String ARG_CHECKIN_REQUEST = "ENGAGEMENT_CHECK_IN_REQUEST";

    /**
     * Key for the site id given to the site details destination when a pending project visit is
     * opened.
     */
    private static final String ARG_SITE_ID = "site_id";

    /**
     * Intent extra key for the customer record passed to CustomerDetailsActivity.
     */
    private static final String KEY_CUSTOMER_DETAILS = "CUSTOMER_DETAILS_KEY";

    /**
     * Intent extra key for the distributor record passed to DistributorDetailsActivity.
     */
    private static final String KEY_DISTRIBUTOR_DETAILS = "DISTRIBUTOR_DETAILS_KEY";

    /**
     * Sent as the screen class with each SCREEN_VIEW analytics event in onResume.
     */
    private static final String SCREEN = "SiteListFragment";

    private final String TAG = "SiteListFragment";

    /**
     * The selected chip. getFilteredSites maps each mode to a filter or sort, and the VISITED and
     * NON_VISITED chips are shown only while projectFiltered is true.
     */
    private enum FilterMode {
        SCHEDULED, VISITED, NON_VISITED, NEAR_ME, ALL
    }

    private SiteListFragmentBinding binding;

    private FirebaseAnalytics analytics;

    /**
     * Stays false until the first onActivityCreated finishes, so setStatusFilter and the first
     * updateApprovalStatus run once per fragment instance and not again when the view is
     * recreated.
     */
    private boolean initialized = false;

    /**
     * Fragment-scoped model holding the site data, the settings and the last location fix;
     * readArguments writes into it, so it must exist before that call.
     */
    private EngagementViewModel siteViewModel;

    /**
     * Activity-scoped, so other screens under the same activity share this instance and its
     * selection, confirmed and dialog-visible values.
     */
    private FilterViewModel sharedViewModel;

    /**
     * Activity-scoped; the check-in screen's request reaches this fragment through its check-in
     * request LiveData.
     */
    private CheckInViewModel checkInViewModel;

    /**
     * Set in onAttach; nearly every helper call depends on it.
     */
    private Context context;

    private SiteListAdapter adapter;

    private SiteListPresenter siteFetcher;

    /**
     * Latest list from the projects LiveData. It starts empty and onSitesLoaded replaces a null
     * list with an empty one, so the filters always get a list.
     */
    private List<Site> sites = new ArrayList<>();

    /**
     * Starts at NEAR_ME; updateFilterChips may replace it with a default until the user taps a
     * chip.
     */
    private FilterMode filterMode = FilterMode.NEAR_ME;

    private GoogleApiClient googleApiClient;

    private LocationRequest locationRequest;

    private FusedLocationProviderClient fusedLocationClient;

    private LocationCallback locationCallback;

    private Snackbar snackbar;

    /**
     * True when the arguments carried a non-empty project id array. In that mode the Scheduled
     * chip and the general filter view are hidden, and the visited counts are kept.
     */
    private boolean projectFiltered = false;

    /**
     * Set by any chip tap; after that, updateFilterChips keeps the user's mode and stops choosing
     * a default.
     */
    private boolean filterChosenManually = false;

    /**
     * Guards onRefreshRequested so only one paged fetch runs at a time. onResult clears it after
     * the last page or on failure.
     */
    private boolean fetchingSites = false;

    /**
     * Site tapped when no radius check could pass yet. It waits for the next location fix, is
     * checked once in the location callback, and is then cleared.
     */
    private Site pendingSite;

    /**
     * Site whose check-in request is in flight. onResult saves it locally when an id comes back
     * and clears it in either case.
     */
    private Site checkInSite;

    /**
     * True while marketQueue is being drained, so another site list arriving meanwhile does not
     * restart the queue.
     */
    private boolean visitQueueActive = false;

    /**
     * Market ids still waiting for a last-visit-order request; one is taken per result in
     * fetchNextLastVisit.
     */
    private final Deque<Long> marketQueue = new ArrayDeque<>();

    /**
     * Id of the market whose request is in flight; onResult files the response under it, so
     * requests must stay one at a time.
     */
    private Long pendingMarketId;

    /**
     * Project of a visit handed off to VisitAddActivity; onResume marks it once no engagement is
     * stored anymore, and then clears it.
     */
    private Long pendingProjectId;

    /**
     * Re-saves the stored engagement ids with the current time, then reads them back, so the
     * confirmed submit uses the list as stored under `day`. loadEngagementIds returns null when
     * nothing is stored.
     */
    private void startVisitForSite(Site site) {
        List<String> activeIds = loadEngagementIds();
        long day = System.currentTimeMillis();
        EngagementHelper.saveEngagementList(context, activeIds, day);
        List<String> ids = loadEngagementIds();

        // In this mode the visit is finished on VisitAddActivity; pendingProjectId lets onResume
        // mark the project as selected when the user comes back with no engagement left.
        if (siteViewModel.getSubmitAction() == NextStepAction.NAVIGATE_TO_VISIT_ADD) {
            pendingProjectId = site.getProjectId();
            Intent intent = new Intent(context, VisitAddActivity.class);
            intent.putExtra("VISIT_FOR",
                    VisitType.VISIT_FOR_PROJECT.getName());
            intent.putExtra("site", site);
            startActivity(intent);
            return;
        }

        // The coordinates are read now, so the confirm handler submits the location at tap time
        // even if a newer fix arrives while the dialog is open.
        Double lat = siteViewModel.getRangeMin();
        Double lon = siteViewModel.getRangeMax();
        DialogUtil.showConfirmDialog(context, R.string.dialog_title_warning, R.string.engagement_add_submit_confirm,
                (d, w) -> onVisitConfirmed(lat, lon, site, ids, day, d, w), null);
    }

    /**
     * Pushes the engagement state to the adapter and returns early before setupRecycler has run.
     * The active project id is resolved from the stored engagement ids, and the same ids decide
     * whether the snackbar shows.
     */
    private void refreshSiteList() {
        if (adapter == null) return;
        List<String> active = loadEngagementIds();
        Long activeProjectId = siteViewModel.resolveProjectId(active);

        adapter.setPermissions(
                siteViewModel.isApprovalRequired(),
                EngagementHelper.isValidList(active),
                activeProjectId,
                siteViewModel.getCurrentDistance(),
                siteViewModel.isVisitSummaryEnabled(),
                this);

        updateVisitSnackbar(active);
    }

    /**
     * Builds a high-accuracy request with a 10000 ms interval and a 10000 ms fastest interval, so
     * fixes come about every 10 s and not faster. The client is built only once onAttach has set
     * context; connect() leads to onConnected, which starts the updates. Each call replaces the
     * previous client.
     */
    private void buildGoogleClient() {
        locationRequest = LocationRequest.create();
        locationRequest.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        locationRequest.setInterval(10000);
        locationRequest.setFastestInterval(10000);
        if (context != null) {
            googleApiClient = new GoogleApiClient.Builder(context).addApi(LocationServices.API)
                    .addConnectionCallbacks(this)// implement GoogleApiClient.ConnectionCallbacks
                    .addOnConnectionFailedListener(this)// implement GoogleApiClient.OnConnectionFailedListener
                    .build();
        }
        if (googleApiClient != null) {
            googleApiClient.connect();
        }
    }

    /**
     * Reuses an existing client and only reconnects it if it is disconnected. If it is still
     * connected nothing is called, and the pending site waits for the next periodic fix from the
     * updates already running.
     */
    private void connectLocation() {
        if (googleApiClient == null) {
            buildGoogleClient();
        } else if (!googleApiClient.isConnected()) {
            googleApiClient.connect();
        }
    }

    /**
     * Wipes the local project table first, so the pages that onResult inserts make up the whole
     * stored list. The page number starts at -1 because stopSiteFetch advances the page before
     * each load.
     */
    private void startSiteFetch() {
        siteFetcher = new SiteListPresenter(context, this);
        siteFetcher.setRefresh(true);
        siteFetcher.setPageNumber(-1);
        ProjectRepository repository = ProjectRepository
                .getInstance(DalveNoApplication.getInstance().getDatabase());
        repository.deleteAll();
        stopSiteFetch();
    }

    /**
     * Advances the presenter's page and loads it. It is used both for the first page and for each
     * further page that onResult asks for.
     */
    private void stopSiteFetch() {
        siteFetcher.nextPage();
        siteFetcher.loadData();
    }

    /**
     * Without arguments nothing changes: the step stays as the view model had it and
     * projectFiltered stays false.
     */
    private void readArguments() {
        Bundle bundle = getArguments();
        if (bundle != null) {
            int type = bundle.getInt(ARG_TYPE, 0);
            siteViewModel.setCurrentStep(type);
            long[] ids = bundle.getLongArray(ARG_IDS);
            siteViewModel.setProjectIdArray(ids);
            projectFiltered = ids != null && ids.length > 0;
        }
    }

    /**
     * Runs only on first creation. It stores an approved status (waiting-for-approval when the
     * step is 2) as the shared selection, which updateApprovalStatus reads later in
     * onActivityCreated.
     */
    private void setStatusFilter() {
        if (!initialized) {
            String status = ApprovalStatus.APPROVED.getName();
            int currentStep = siteViewModel.getCurrentStep();
            if (currentStep == 2) {
                status = ApprovalStatus.WAITING_FOR_APPROVAL.getName();
            }
            OrderFilterState filterState = new OrderFilterState();
            filterState.setName(status);
            sharedViewModel.setSelection(filterState);
        }
    }

    /**
     * Builds a fresh adapter each time; refreshSiteList and refreshAdapterList must then push the
     * permissions and filtered items again.
     */
    private void reloadRecycler() {
        setupRecycler();
    }

    /**
     * Vertical list with dividers. The new adapter gets the last stored location if both
     * coordinates exist, so distances show before the next fix.
     */
    private void setupRecycler() {
        LinearLayoutManager llm = new LinearLayoutManager(context);
        llm.setOrientation(RecyclerView.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(context,
                llm.getOrientation());

        binding.rvSites.setLayoutManager(llm);
        binding.rvSites.addItemDecoration(dividerItemDecoration);

        adapter = new SiteListAdapter(context);
        Double lat = siteViewModel.getRangeMin();
        Double lon = siteViewModel.getRangeMax();
        if (!StringUtils2.isLocationMissing(lat, lon)) {
            adapter.setUserLocation(lat, lon);
        }
        binding.rvSites.setAdapter(adapter);
    }

    /**
     * Seeds the view model and adapter from the cached location so distances are available before
     * Play services delivers a fix. The loading view is hidden only when both cached values are
     * present.
     */
    private void updateLocation() {
        Double lat = LocationCache.getLatitude();
        Double lon = LocationCache.getLongitude();

        if (!StringUtils2.isLocationMissing(lat, lon)) {
            siteViewModel.setRangeMin(lat);
            siteViewModel.setRangeMax(lon);
            if (adapter != null) {
                adapter.setUserLocation(lat, lon);
            }
            binding.locationLoadingView.setVisibility(View.GONE);
        }
    }

    /**
     * Each chip routes to its own select method; the View argument is not used.
     */
    private void setupClickListeners() {
        binding.chipScheduled.setOnClickListener(v -> onScheduledClicked(v));
        binding.chipVisited.setOnClickListener(v -> onVisitedClicked(v));
        binding.chipNonVisited.setOnClickListener(v -> onNonVisitedClicked(v));
        binding.chipNearMe.setOnClickListener(v -> onNearMeClicked(v));
        binding.chipAll.setOnClickListener(v -> onAllClicked(v));
    }

    private void onScheduledClicked(View v) {
        selectScheduledFilter();
    }

    private void onVisitedClicked(View v) {
        selectVisitedFilter();
    }

    private void onNonVisitedClicked(View v) {
        selectNonVisitedFilter();
    }

    private void onNearMeClicked(View v) {
        selectNearMeFilter();
    }

    private void onAllClicked(View v) {
        selectAllFilter();
    }

    /**
     * Each select method uses the same order: mark the choice as manual, set filterMode, check the
     * chip, then restyle, refilter and update progress. filterMode must be set first because the
     * later three steps read it.
     */
    private void selectScheduledFilter() {
        filterChosenManually = true;
        filterMode = FilterMode.SCHEDULED;
        binding.chipScheduled.setChecked(true);
        styleAllChips();
        refreshAdapterList();
        updateProgress();
    }

    private void selectVisitedFilter() {
        filterChosenManually = true;
        filterMode = FilterMode.VISITED;
        binding.chipVisited.setChecked(true);
        styleAllChips();
        refreshAdapterList();
        updateProgress();
    }

    private void selectNonVisitedFilter() {
        filterChosenManually = true;
        filterMode = FilterMode.NON_VISITED;
        binding.chipNonVisited.setChecked(true);
        styleAllChips();
        refreshAdapterList();
        updateProgress();
    }

    private void selectNearMeFilter() {
        filterChosenManually = true;
        filterMode = FilterMode.NEAR_ME;
        binding.chipNearMe.setChecked(true);
        styleAllChips();
        refreshAdapterList();
        updateProgress();
    }

    private void selectAllFilter() {
        filterChosenManually = true;
        filterMode = FilterMode.ALL;
        binding.chipAll.setChecked(true);
        styleAllChips();
        refreshAdapterList();
        updateProgress();
    }

    /**
     * Shown with the child fragment manager, so the dialog is tied to this fragment;
     * observeRefreshFlag reacts when the shared confirmed flag turns true.
     */
    private void showFilterDialog() {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SiteFilterDialog dialog = SiteFilterDialog.newInstance();
        dialog.show(ft, "filter");
    }

    /**
     * Used once at setup; all chip visibility, default selection and list refresh go through
     * updateFilterChips.
     */
    private void onFilterChanged() {
        updateFilterChips();
    }

    /**
     * Chooses one of two chip layouts. Without a project filter, Scheduled (labelled with the
     * today text) shows only when the view model has a project filter; for example, with no
     * scheduled ids only Near me and All are visible.
     */
    private void updateFilterChips() {
        boolean hasScheduled = siteViewModel.hasProjectFilter();

        if (projectFiltered) {
            binding.chipScheduled.setVisibility(View.GONE);
            binding.chipNearMe.setVisibility(View.VISIBLE);
            binding.chipVisited.setVisibility(View.VISIBLE);
            binding.chipNonVisited.setVisibility(View.VISIBLE);
            binding.chipAll.setVisibility(View.VISIBLE);
            binding.generalFilterView.setVisibility(View.GONE);
        } else {
            binding.chipScheduled.setText(R.string.customer_filter_today);
            binding.chipScheduled.setVisibility(hasScheduled ? View.VISIBLE : View.GONE);
            binding.chipVisited.setVisibility(View.GONE);
            binding.chipNonVisited.setVisibility(View.GONE);
            binding.chipNearMe.setVisibility(View.VISIBLE);
            binding.chipAll.setVisibility(View.VISIBLE);
            binding.generalFilterView.setVisibility(View.VISIBLE);
        }

        // Default choice: Scheduled when scheduled ids exist outside project-filter mode,
        // otherwise Near me. A manual tap keeps the user's mode.
        if (!filterChosenManually) {
            if (!projectFiltered && hasScheduled) {
                filterMode = FilterMode.SCHEDULED;
                binding.chipScheduled.setChecked(true);
            } else {
                filterMode = FilterMode.NEAR_ME;
                binding.chipNearMe.setChecked(true);
            }
        }

        styleAllChips();
        // Counts are refreshed before the list so the chip labels match the items shown.
        updateCounts();
        refreshAdapterList();
        updateProgress();
    }

    /**
     * Exactly one chip is styled as selected, the one matching filterMode.
     */
    private void styleAllChips() {
        styleChip(binding.chipScheduled, filterMode == FilterMode.SCHEDULED);
        styleChip(binding.chipVisited, filterMode == FilterMode.VISITED);
        styleChip(binding.chipNonVisited, filterMode == FilterMode.NON_VISITED);
        styleChip(binding.chipNearMe, filterMode == FilterMode.NEAR_ME);
        styleChip(binding.chipAll, filterMode == FilterMode.ALL);
    }

    /**
     * Selected chips get white text on the primary colour; the others get black text on the
     * toolbar background colour.
     */
    private void styleChip(Chip chip, boolean selected) {
        int textColor = selected ? R.color.colorWhite : R.color.colorBlack;
        int bgColor = selected ? R.color.colorPrimary : R.color.colorToolbarBackground;
        chip.setTextColor(ContextCompat.getColor(context, textColor));
        chip.setChipBackgroundColorResource(bgColor);
    }

    /**
     * No-op before setupRecycler; otherwise the adapter receives the list for the current
     * filterMode.
     */
    private void refreshAdapterList() {
        if (adapter == null) return;
        adapter.setFilteredItems(getFilteredSites());
    }

    /**
     * In project-filter mode the list is first narrowed to the given ids; Visited and Not visited
     * split it by visit state, All sorts by name, and Scheduled or Near me sort by distance.
     */
    private List<Site> getFilteredSites() {
        if (projectFiltered) {
            List<Site> inFilter = siteViewModel.filterByProjectIds(sites);
            switch (filterMode) {
                case VISITED:
                    return siteViewModel.applyVisitFilter(inFilter, true);
                case NON_VISITED:
                    return siteViewModel.applyVisitFilter(inFilter, false);
                case ALL:
                    return siteViewModel.sortByName(inFilter);
                case SCHEDULED:
                case NEAR_ME:
                default:
                    return siteViewModel.sortByDistance(inFilter);
            }
        }

        // Outside project-filter mode, Scheduled narrows to the scheduled ids without sorting, All
        // sorts by name, and every other mode, Visited and Not visited included, falls through to
        // the distance sort.
        switch (filterMode) {
            case SCHEDULED:
                return siteViewModel.filterByProjectIds(sites);
            case ALL:
                return siteViewModel.sortByName(sites);
            case NEAR_ME:
            default:
                return siteViewModel.sortByDistance(sites);
        }
    }

    /**
     * Runs only in project-filter mode, the only mode where the count chips are visible. For
     * example, 8 sites in the filter with 3 visited give the labels 3 and 5; a null list counts as
     * 0.
     */
    private void updateCounts() {
        if (!projectFiltered) return;

        List<Site> inFilter = siteViewModel.filterByProjectIds(sites);
        int total = inFilter != null ? inFilter.size() : 0;
        int visited = siteViewModel.countVisits(inFilter);
        int notVisited = total - visited;
        binding.chipVisited.setText(getString(R.string.site_filter_visited_count, visited));
        binding.chipNonVisited.setText(getString(R.string.site_filter_not_visited_count, notVisited));
    }

    /**
     * Counts visits in the list currently shown. The bar maximum is at least 1 and progress is
     * capped at it, so an empty list gives max 1 and progress 0 while the label reads 0/0.
     */
    private void updateProgress() {
        List<Site> filtered = getFilteredSites();
        int total = filtered != null ? filtered.size() : 0;
        int visited = siteViewModel.countVisits(filtered);

        binding.progressVisits.setMax(Math.max(total, 1));
        binding.progressVisits.setProgress(Math.min(visited, Math.max(total, 1)));

        // Builds the label as a green bold visited count followed by "/total" in black, for
        // example a green bold "3" and then "/8".
        SpannableStringBuilder sb = new SpannableStringBuilder();
        int start = sb.length();
        sb.append(String.valueOf(visited));
        sb.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.colorGreen)),
                start, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        sb.setSpan(new StyleSpan(Typeface.BOLD), start, sb.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        int startOthers = sb.length();
        sb.append("/").append(String.valueOf(total));
        sb.setSpan(new ForegroundColorSpan(
                        ContextCompat.getColor(context, R.color.colorBlack)),
                startOthers, sb.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        binding.tvVisitProgress.setText(sb);
    }

    /**
     * Drops the stored engagement; the refresh then removes the snackbar and updates the adapter's
     * permissions.
     */
    private void clearPendingVisit() {
        EngagementHelper.clearEngagement(context);
        refreshSiteList();
    }

    /**
     * The engagement is built from the stored ids and the captured coordinates. In local mode it
     * is scheduled for a background sync and cleared at once; otherwise it is sent now with age 0,
     * and the reply goes to onVisitResult.
     */
    private void submitVisit(Site site, List<String> ids, Double lat, Double lon, long day) {
        EngagementDTO engagement = EngagementHelper.buildEngagement(context, site, ids, lat, lon);

        if (siteViewModel.getUploadMode() == SubmitMode.SAVE_LOCAL_AND_SCHEDULE_WORKER) {
            EngagementHelper.scheduleSync(context, engagement, day);
            EngagementHelper.clearEngagement(context);
            DialogUtil.showMessage(context, R.string.submit_successful);
            siteViewModel.saveSelectedProject(site.getProjectId());
            refreshSiteList();
        } else {
            engagement.setAgeBeforeRequest(0L);
            engagement.setVisitFor(
                    VisitType.VISIT_FOR_PROJECT.getName());
            new EngagementSavePresenter(context,
                    result -> onVisitResult(site, result)).saveEngagement(engagement);
        }
    }

    /**
     * Ignores results with other keys. An EmptyResult counts as failure and leaves the engagement
     * stored, so the snackbar keeps offering the pending visit.
     */
    private void onVisitResult(Site site, TaskResult result) {
        if (result == null) return;
        if (!StringUtils2.isEqual(result.getKey(),
                EngagementSavePresenter.requestCode)) return;

        // Success is indicated by a non-EmptyResult response
        if (result.getData() instanceof EmptyResult) return;

        EngagementHelper.clearEngagement(context);
        DialogUtil.showMessage(context, R.string.submit_successful);
        siteViewModel.saveSelectedProject(site.getProjectId());
        refreshSiteList();
    }

    /**
     * With the approval override, the stored check-in is checked out with the captured location
     * instead of submitting an engagement; site, ids and day are not used on that path.
     */
    private void onVisitConfirmed(Double lat, Double lon, Site site, List<String> ids, long day, DialogInterface d, int w) {
        if (siteViewModel.isApprovalOverride()) {
            submitCheckOut(lat, lon);
        } else {
            submitVisit(site, ids, lat, lon, day);
        }
    }

    /**
     * The stored ids hold the visit type first and the numeric target id second; for example,
     * [<type>, "42"] opens target 42. Fewer than two entries, a non-numeric id or an unmatched
     * type opens nothing.
     */
    private void openPendingVisit() {
        List<String> ids = loadEngagementIds();
        if (StringUtils2.isEmpty(ids)) return;
        if (ids.size() < 2) return;

        String type = ids.get(0);
        Long id;
        try {
            id = Long.valueOf(ids.get(1));
        } catch (NumberFormatException e) {
            return;
        }

        if (StringUtils2.matches(type,
                VisitType.VISIT_FOR_CUSTOMER.getName())) {
            // Customer and distributor visits open their details activities only if the local
            // record is found.
            CustomerDataSource src = new CustomerDataSource(getContext());
            ApproveDTO customer = src.findById(id);
            if (customer == null) return;
            Intent intent = new Intent(getContext(), CustomerDetailsActivity.class);
            intent.putExtra(KEY_CUSTOMER_DETAILS, customer);
            startActivity(intent);
        } else if (StringUtils2.matches(type,
                VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
            RetailerDataSource src = new RetailerDataSource(getContext());
            ApproveDTO distributor = src.findById(id);
            if (distributor == null) return;
            Intent intent = new Intent(getContext(), DistributorDetailsActivity.class);
            intent.putExtra(KEY_DISTRIBUTOR_DETAILS, distributor);
            startActivity(intent);
        } else if (StringUtils2.matches(type,
                VisitType.VISIT_FOR_PROJECT.getName())) {
            Bundle args = new Bundle();
            args.putLong(ARG_SITE_ID, id);
            // Project visits stay inside the nav graph, found through the activity's nav host
            // view, with the id passed as the site id.
            Navigation.findNavController(requireActivity().findViewById(R.id.my_nav_host_fragment))
                    .navigate(R.id.dest_site_details, args);
        }
    }

    /**
     * Returns null when the pref is missing, otherwise the comma-split parts; for example "a,b"
     * gives [a, b]. The list from Arrays.asList is fixed-size.
     */
    private List<String> loadEngagementIds() {
        String str = PrefsHelper.getString2(context, "PREF_ENGAGEMENT", null);
        if (str == null) return null;
        return Arrays.asList(str.split(","));
    }

    /**
     * Keeps one indefinite snackbar, anchored above the bottom navigation, while engagement ids
     * exist, and does not rebuild it while it is shown. Once the ids are gone it is dismissed and
     * dropped.
     */
    private void updateVisitSnackbar(List<String> active) {
        if (StringUtils2.isNotEmpty(active)) {
            if (snackbar != null && snackbar.isShown()) return;
            View navView = requireActivity().findViewById(R.id.bottom_nav_view);
            snackbar = Snackbar.make(binding.getRoot(), R.string.snackbar_visit_remaining, Snackbar.LENGTH_INDEFINITE)
                    .setAnchorView(navView).setAction(R.string.view, v -> openPendingVisit());
            snackbar.show();
        } else {
            if (snackbar != null) {
                snackbar.dismiss();
                snackbar = null;
            }
        }
    }

    /**
     * Reached from the location callback for a pending site. Without a radius filter it shows the
     * location message; outside the radius it shows the allowed distance truncated to an int, for
     * example 150.7 gives 150 and null gives 0.
     */
    private void checkLocationBeforeVisit(Site site) {
        if (!siteViewModel.hasRadiusFilter()) {
            DialogUtil.showMessage(context, R.string.user_attendance_location_validation);
            return;
        }
        if (siteViewModel.isWithinRange(site)) {
            checkInOrNavigate(site);
        } else {
            Double radius = siteViewModel.getCurrentDistance();
            int radiusInt = radius != null ? radius.intValue() : 0;
            String message = context.getResources().getString(R.string.max_allowed_distance_validation, radiusInt);
            DialogUtil.showMessageText(context, message);
        }
    }

    /**
     * When an image is required, check-in goes through the check-in screen; otherwise the request
     * is sent straight from here.
     */
    private void checkInOrNavigate(Site site) {
        if (siteViewModel.isCheckInImageRequired()) {
            navigateToCheckIn(site);
        } else {
            checkInSite(site);
        }
    }

    //
    // ─────────────────────────── Check-in ──────────────────────────────────────
    // The server creates the engagement and returns its id, which is stored in
    // prefs for the later check-out.
    //

    private void checkInSite(Site site) {
        // checkInSite is set only when a request could be built, so onResult never saves a site
        // that sent nothing.
        EngagementCheckInRequestDto request = buildCheckInRequest(site);
        if (request == null) return;
        checkInSite = site;
        submitCheckIn(request);
    }

    private void submitCheckIn(EngagementCheckInRequestDto request) {
        new CheckInTask(context, this).checkIn(request);
    }

    /**
     * Returns null when the site or its project id is missing. Each request gets a new GUID and
     * the last fix from the view model, which can still be null if no fix has arrived.
     */
    private EngagementCheckInRequestDto buildCheckInRequest(Site site) {
        if (site == null || site.getProjectId() == null) return null;
        EngagementCheckInRequestDto request = new EngagementCheckInRequestDto();
        request.setGuid(UUID.randomUUID().toString());
        request.setProjectId(site.getProjectId());
        request.setLatitude(siteViewModel.getRangeMin());
        request.setLongitude(siteViewModel.getRangeMax());
        return request;
    }

    /**
     * Stores the check-in locally with the current time and a new GUID once the server has
     * returned an id; the refresh then shows the pending-visit snackbar.
     */
    private void saveCheckIn(Site site) {
        long day = System.currentTimeMillis();
        String guid = UUID.randomUUID().toString();
        EngagementHelper.saveEngagement(context, site.getProjectId(), day,
                siteViewModel.getRangeMax(), siteViewModel.getRangeMin(), guid, null);
        refreshSiteList();
    }

    //
    // ─────────────────────────── Check-out ─────────────────────────────────────
    // Checks out the stored engagement; the response arrives in onResult.
    //

    private void submitCheckOut(Double lat, Double lon) {
        // A missing or zero check-in id shows an error, and no request is sent.
        Long checkInId = AppPrefs.getEngagementCheckInId(context);
        if (checkInId == null || checkInId == 0L) {
            DialogUtil.showErrorDialog(context, R.string.dialog_title_error, R.string.engagement_check_out_invalid_id);
            return;
        }
        EngagementCheckOutRequestDto request = new EngagementCheckOutRequestDto();
        request.setGuid(UUID.randomUUID().toString());
        request.setEngagementId(checkInId);
        request.setLatitude(lat);
        request.setLongitude(lon);
        // The reply comes back to onResult under CheckOutTask's key.
        new CheckOutTask(context, this).checkOut(request);
    }

    //
    // ─────────────────────────── Check-in screen navigation ────────────────────
    // Opens the check-in screen with a prepared check-in request.
    //

    private void navigateToCheckIn(Site site) {
        // Hands a prepared request to the check-in screen. That screen's request comes back
        // through checkInViewModel, and onCheckInChanged submits it; checkInSite is set here so
        // the later check-in result is saved for this site.
        EngagementCheckInRequestDto request = buildCheckInRequest(site);
        if (request == null) return;
        checkInSite = site;
        Bundle args = new Bundle();
        args.putSerializable(ARG_CHECKIN_REQUEST, request);
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_engagement_check_in, args);
    }

    /**
     * Either fine or coarse location permission is enough.
     */
    private boolean hasLocationPermission() {
        return ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    /**
     * Opens the site management destination; the add menu item leads here.
     */
    private void navigateToManage() {
        Navigation.findNavController(binding.getRoot())
                .navigate(R.id.dest_site_manage);
    }

    @Override
    public void onEdit(Site site) {
        // Adapter action. Without a radius filter the location message is shown and nothing else
        // happens.
        if (site == null) return;
        if (!siteViewModel.hasRadiusFilter()) {
            DialogUtil.showMessage(context, R.string.user_attendance_location_validation);
            return;
        }
        if (siteViewModel.isWithinRange(site)) {
            // Inside radius → start the visit.
            startVisitForSite(site);
        } else {
            // Outside radius → confirm to discard the in-progress visit. The
            // confirm's onDiscardConfirmed handler clears the active engagement.
            DialogUtil.showConfirmDialog(context, R.string.dialog_title_warning, R.string.visit_discard_confirm,
                    (d, w) -> onDiscardConfirmed(d, w), null);
        }
    }

    /**
     * Confirming the discard clears the stored engagement and refreshes the list.
     */
    private void onDiscardConfirmed(DialogInterface d, int w) {
        clearPendingVisit();
    }

    @Override
    public void onSelect(Site site) {
        // Adapter action. A site already within the radius is checked in at once; otherwise it
        // waits for a location fix.
        if (site == null) return;
        if (siteViewModel.hasRadiusFilter() && siteViewModel.isWithinRange(site)) {
            // Inside radius → direct path, no location read needed.
            checkInOrNavigate(site);
            return;
        }
        // Outside radius or no radius filter → wait for a location fix and check again.
        if (!hasLocationPermission()) {
            DialogUtil.showMessage(context, R.string.user_attendance_location_validation);
            return;
        }
        // A second tap before the fix replaces the earlier site, so only the latest tapped site is
        // checked.
        pendingSite = site;
        connectLocation();
    }

    //
    // ─────────────────────────── Last-visit fetch ──────────────────────────────
    // After sites load, fetch the last visit order of each collected market
    // one by one.
    //

    private void queueVisitsFor(List<Site> list) {
        // Ignored while a queue is running. The view model picks the market ids from the list for
        // the selected project; an empty result leaves the queue idle.
        if (visitQueueActive) return;
        List<Long> pending = siteViewModel.collectProjectIdsOnDate(
                list, getSelectedProjectId());
        if (StringUtils2.isEmpty(pending)) return;
        visitQueueActive = true;
        // The queue is cleared before filling, so no ids from an earlier run survive.
        marketQueue.clear();
        marketQueue.addAll(pending);
        fetchNextLastVisit();
    }

    private void fetchNextLastVisit() {
        // Sends one request at a time so pendingMarketId matches the reply. For example, queue [5,
        // 9] sends 5, saves its reply under 5, sends 9, saves under 9; the next poll returns null
        // and ends the run.
        Long nextMarketId = marketQueue.poll();
        if (nextMarketId == null) {
            visitQueueActive = false;
            pendingMarketId = null;
            return;
        }
        pendingMarketId = nextMarketId;
        ProjectLastVisitOrderRequest request = new ProjectLastVisitOrderRequest();
        request.setGuid(UUID.randomUUID().toString());
        request.setMarketId(nextMarketId);
        new ProjectLastVisitOrderPresenter(context, this).fetchLastVisitOrder(request);
    }

    /**
     * Id of the shared selection's channel, or null when there is no selection or no channel.
     */
    private Long getSelectedProjectId() {
        OrderFilterState state = sharedViewModel.getSelection();
        return state != null && state.getChannel() != null ? state.getChannel().getId() : null;
    }

    @Override
    public void onAttach(@NonNull Context context) {
        // The context is kept for the helpers, the location client and the dialogs used
        // throughout.
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The binding follows this fragment's lifecycle. requireNonNull throws if the host
        // activity has no support action bar.
        binding = DataBindingUtil.inflate(inflater, R.layout.site_list_fragment, container,
                false);
        binding.setLifecycleOwner(SiteListFragment.this);
        setHasOptionsMenu(true);
        analytics = FirebaseAnalytics.getInstance(context);
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    /**
     * Every observer uses the view lifecycle owner, so observers are removed with the view and
     * added again on recreation.
     */
    private void observeViewModels() {
        observeSites(siteViewModel.getProjects());
        observeRefreshFlag(sharedViewModel.getConfirmed());
        observeSubmitFlag(sharedViewModel.getDialogVisible());
        observeSiteList();
        observeCheckIn(checkInViewModel.getCheckInRequest());
        observeVisitedSet();
    }

    private void observeSites(LiveData<List<Site>> liveData) {
        liveData.observe(getViewLifecycleOwner(), list -> {
            onSitesLoaded(list);
        });
    }

    private void observeSiteList() {
        // The statuses list is untyped; its minimum distance becomes the current radius used by
        // the range checks and the adapter.
        LiveData liveData = siteViewModel.getWorkflowStatuses();
        if (liveData != null) {
            liveData.observe(getViewLifecycleOwner(), (Observer<List>) list -> onSiteListChanged(list));
        }
    }

    private void onSiteListChanged(List list) {
        siteViewModel.setCurrentDistance(EngagementHelper.minDistance(list));
        refreshSiteList();
    }

    private void observeCheckIn(LiveData<EngagementCheckInRequestDto> liveData) {
        liveData.observe(getViewLifecycleOwner(), dto -> onCheckInChanged(dto));
    }

    /**
     * The flag is reset to false after handling, so re-observing the same LiveData does not run
     * the approval update twice.
     */
    private void observeRefreshFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), confirmed -> {
            if (confirmed) {
                siteViewModel.updateApprovalStatus(sharedViewModel.getSelection());
                sharedViewModel.setConfirmed(false);
            }
        });
    }

    /**
     * Same reset pattern for the shared dialog-visible flag.
     */
    private void observeSubmitFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), checkIn -> {
            onCheckedInFlag(checkIn);
        });
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The view models must exist before readArguments writes into siteViewModel. readArguments
        // must run before setStatusFilter, which reads the step, and before onFilterChanged, which
        // reads projectFiltered. updateLocation runs before reloadRecycler so the new adapter gets
        // the cached location.
        siteViewModel = new ViewModelProvider(this).get(EngagementViewModel.class);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(FilterViewModel.class);
        checkInViewModel = new ViewModelProvider(requireActivity()).get(CheckInViewModel.class);
        binding.setViewModel(siteViewModel);

        readArguments();
        setStatusFilter();
        setupClickListeners();
        onFilterChanged();
        buildGoogleClient();
        updateLocation();
        reloadRecycler();

        // Loading starts before the observers attach; LiveData hands its latest value to each new
        // observer anyway.
        siteViewModel.loadWorkflowStatuses();
        observeViewModels();

        // The approval status is applied once with the selection from setStatusFilter; later
        // changes come through the observed flags.
        if (!initialized) {
            siteViewModel.updateApprovalStatus(sharedViewModel.getSelection());
        }

        initialized = true;
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Without location permission no updates are requested, and a pending site stays waiting.
        boolean permissionGranted = ContextCompat.checkSelfPermission(context,
                Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED ||
                ContextCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_COARSE_LOCATION) ==
                        PackageManager.PERMISSION_GRANTED;
        if (!permissionGranted) {
            return;
        }
        // Any earlier callback is removed before a new one is registered, so repeated connects do
        // not stack callbacks.
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        fusedLocationClient = LocationServices.getFusedLocationProviderClient(context);
        locationCallback = new LocationCallback() {
            @Override
            public void onLocationResult(LocationResult locationResult) {
                if (locationResult == null) return;
                for (Location location : locationResult.getLocations()) {
                    if (location != null) {
                        double latitude = location.getLatitude();
                        double longitude = location.getLongitude();

                        // A fix with zero latitude or zero longitude is skipped and treated as no
                        // fix.
                        if (StringUtils2.isNotEqual(latitude, 0.0) && StringUtils2.isNotEqual(longitude, 0.0)) {
                            siteViewModel.setRangeMin(latitude);
                            siteViewModel.setRangeMax(longitude);
                            binding.locationLoadingView.setVisibility(View.GONE);

                            if (adapter != null) {
                                adapter.setUserLocation(latitude, longitude);
                            }
                            // Only the Near me list is re-sorted on each fix.
                            if (filterMode == FilterMode.NEAR_ME) {
                                refreshAdapterList();
                            }
                            // The pending site is cleared before it is checked, so it is handled
                            // once even when the result holds several locations.
                            if (pendingSite != null) {
                                Site site = pendingSite;
                                pendingSite = null;
                                checkLocationBeforeVisit(site);
                            }
                        }
                    }
                }
            }
        };
        fusedLocationClient.requestLocationUpdates(locationRequest, locationCallback, null);
    }

    @Override
    public void onConnectionSuspended(int i) {
    }

    @Override
    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
    }

    private void observeVisitedSet() {
        if (projectFiltered) return;
        siteViewModel.getWorkScheduleProjectIds().observe(getViewLifecycleOwner(),
                ids -> {
                    siteViewModel.setProjectIds(ids);
                    updateFilterChips();
                });
    }

    /**
     * Hides the add action unless the user holds the create-project permission.
     */
    @Override
    public void onPrepareOptionsMenu(@NonNull Menu menu) {
        if (!PermissionChecker.hasPermission(context,
                Permission.CREATE_PROJECT)) {
            MenuItem addItem = menu.findItem(R.id.action_add);
            if (addItem != null) addItem.setVisible(false);
        }
    }

    @Override
    public void onCreateOptionsMenu(@NonNull Menu menu, @NonNull MenuInflater inflater) {
        // The search query filters the adapter through its Filter on every text change; a submit
        // is not handled and returns false.
        inflater.inflate(R.menu.project_list_menu, menu);
        super.onCreateOptionsMenu(menu, inflater);
        MenuItem searchItem = menu.findItem(R.id.action_search);
        SearchView searchView = (SearchView) searchItem.getActionView();
        styleSearchView(searchView);
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextChange(String query) {
                if (adapter != null) {
                    adapter.getFilter().filter(query);
                }
                return false;
            }

            @Override
            public boolean onQueryTextSubmit(String newText) {
                return false;
            }
        });
    }

    /**
     * Uses the AppCompat SearchView's internal view ids to set black icons and text.
     */
    private void styleSearchView(SearchView searchView) {
        ImageView searchButton = searchView.findViewById(R.id.search_button);
        searchButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_search_black));
        EditText txtSearch = searchView.findViewById(R.id.search_src_text);
        txtSearch.setHintTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        txtSearch.setTextColor(ContextCompat.getColor(context, R.color.colorBlack));
        ImageView closeButton = searchView.findViewById(R.id.search_close_btn);
        closeButton.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_close_black));
    }

    @Override
    public boolean onOptionsItemSelected(@NonNull MenuItem item) {
        // Add opens site management, refresh starts the paged fetch, and filter opens the filter
        // dialog; other items return false so the host can handle them.
        switch (item.getItemId()) {
            case R.id.action_add:
                navigateToManage();
                return true;
            case R.id.iv_refresh:
                onRefreshRequested();
                return true;
            case R.id.action_filter:
                showFilterDialog();
                return true;
            default:
                return false;
        }
    }

    /**
     * The request is cleared right after it is submitted, so a re-delivered value does not send
     * the check-in twice.
     */
    private void onCheckInChanged(EngagementCheckInRequestDto dto) {
        if (dto != null) {
            submitCheckIn(dto);
            checkInViewModel.setCheckInRequest(null);
        }
    }

    /**
     * Ignored while a fetch is running; onResult clears the flag.
     */
    private void onRefreshRequested() {
        if (fetchingSites) return;
        fetchingSites = true;
        startSiteFetch();
    }

    /**
     * After the list and counters are updated, last-visit orders are queued for the new list.
     */
    private void onSitesLoaded(List<Site> list) {
        sites = list != null ? list : new ArrayList<>();
        refreshAdapterList();
        updateProgress();
        updateCounts();
        queueVisitsFor(list);
    }

    /**
     * Same handling as the confirmed flag, but triggered by the dialog-visible flag, which is
     * reset afterwards.
     */
    private void onCheckedInFlag(Boolean checked) {
        if (checked) {
            siteViewModel.updateApprovalStatus(sharedViewModel.getSelection());
            sharedViewModel.setDialogVisible(false);
        }
    }

    @Override
    public void onDestroy() {
        // Location updates and the client are bound to the fragment, not its view, so they are
        // released here.
        super.onDestroy();
        if (fusedLocationClient != null && locationCallback != null) {
            fusedLocationClient.removeLocationUpdates(locationCallback);
        }
        if (googleApiClient != null && googleApiClient.isConnected()) {
            googleApiClient.disconnect();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A project visit started from this screen is marked once no engagement is pending anymore.
        if (pendingProjectId != null && loadEngagementIds() == null) {
            // The project is marked only once no engagement ids are stored anymore;
            // pendingProjectId is cleared in every case.
            siteViewModel.saveSelectedProject(pendingProjectId);
        }
        pendingProjectId = null;
        // The refresh rebuilds the adapter permissions and the snackbar from the stored
        // engagement; the host must be HomeActivity for the toolbar update.
        refreshSiteList();
        ((HomeActivity) requireActivity()).updateToolbar();
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, SCREEN);
        analytics.logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
    }

    //
    // ─────────────────────────── Async result routing ──────────────────────────
    // SiteListPresenter (site list), ProjectLastVisitOrderPresenter (per-market
    // last visit), and the check-in / check-out tasks all reply through
    // onResult, distinguished by request key.
    //

    @Override
    public void onResult(TaskResult result) {
        // Null results are dropped; every other result is routed by its key.
        if (result == null) return;
        if (StringUtils2.isEqual(result.getKey(), SiteListPresenter.requestCode)) {
            boolean refetch = false;
            try {
                // An EmptyResult is thrown into the catch, so a failed page ends the fetch and
                // clears fetchingSites.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                SiteListResponseData data = (SiteListResponseData) result.getData();
                if (data != null) {
                    List<MyProjectListDto> projects = data.getContent();
                    ProjectRepository repository = ProjectRepository
                            .getInstance(DalveNoApplication.getInstance().getDatabase());
                    repository.insertAll(projects);
                    BaseMicroServiceListResponseData.Page page = data.getPage();
                    // Another page is requested while the returned page number is below the total;
                    // for example, number 1 of 3 requests more, and number 3 of 3 stops and clears
                    // fetchingSites.
                    if (page != null && page.getNumber() < page.getTotalPages()) {
                        refetch = true;
                        stopSiteFetch();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (!refetch) {
                fetchingSites = false;
            }
        } else if (StringUtils2.isEqual(result.getKey(), ProjectLastVisitOrderPresenter.requestCode)) {
            // Last-visit orders are stored under the in-flight market id and today's date. The
            // next market is requested even after an empty or failed reply, so one bad market does
            // not stall the queue.
            if (!(result.getData() instanceof EmptyResult)) {
                if (result.getData() instanceof ProjectLastVisitOrderResponseData) {
                    ProjectLastVisitOrderResponseData data
                            = (ProjectLastVisitOrderResponseData) result.getData();
                    String today = DateUtils.today();
                    ProjectRepository repository
                            = ProjectRepository
                            .getInstance(DalveNoApplication.getInstance().getDatabase());
                    repository.saveLastVisitOrders(pendingMarketId, today, data.getContent());
                }
            }
            fetchNextLastVisit();
        } else if (StringUtils2.isEqual(result.getKey(), CheckInTask.requestKey)) {
            // A missing or zero id counts as failure: an error is shown and checkInSite is
            // dropped. On success the id is kept for the later check-out.
            try {
                Long checkInId = null;
                if (!(result.getData() instanceof EmptyResult)
                        && result.getData()
                        instanceof BaseMicroServiceAddResponse) {
                    BaseMicroServiceAddResponse response
                            = (BaseMicroServiceAddResponse) result.getData();
                    if (response.getData() != null) {
                        checkInId = response.getData().getId();
                    }
                }
                if (checkInId != null && checkInId != 0L) {
                    AppPrefs.setEngagementCheckInId(context, checkInId);
                    if (checkInSite != null) {
                        saveCheckIn(checkInSite);
                        checkInSite = null;
                    }
                } else {
                    checkInSite = null;
                    DialogUtil.showErrorDialog(context, R.string.dialog_title_error,
                            R.string.engagement_check_in_failed);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), CheckOutTask.requestKey)) {
            try {
                // An EmptyResult goes to the catch, which leaves the stored engagement and
                // check-in id in place.
                if (result.getData() instanceof EmptyResult) throw new Exception();
                // The visit id is parsed before clearEngagement removes the stored ids it is read
                // from.
                Long visitId = EngagementHelper.parseVisitId(loadEngagementIds());
                EngagementHelper.clearEngagement(context);
                AppPrefs.clearEngagementCheckInId(context);
                DialogUtil.showMessage(context, R.string.submit_successful);
                if (visitId != null) {
                    siteViewModel.saveSelectedProject(visitId);
                }
                refreshSiteList();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Drives the home dashboard screen. It binds a data-binding layout to a fragment-scoped
 * DashboardViewModel, observes that view model's LiveData, and renders the KPI strip, order and
 * visit summaries, a team presence pie chart, target achievement, shift rows and the last
 * movement. onAttach stores the host context and listeners, onCreateView inflates the binding, and
 * onActivityCreated creates the view model, registers observers and click handlers, then starts
 * the loads, dialogs and one-time setup; the binders and navigation helpers depend on binding,
 * viewModel and context having been set in that order. Several summaries arrive as KeyValueEntity
 * records whose value is a JSON string, which Gson parses here. The attendance, update and logout
 * flows pass between dialogs, the view model and the host through shared fields such as
 * attendanceStatusPending and updateCheckDone.
 */
package com.dalveno.generic.ui.dashboardV3;

import com.github.mikephil.charting.animation.Easing;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.provider.Settings;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.core.AppPrefs;
import app.core.AttendanceText;
import app.core.BooleanCallback;
import app.core.FlagPrefs;
import app.core.PermissionChecker;
import app.core.UserSession;
import app.dao.CustomerDataSource;
import app.dao.EngagementDao;
import app.dao.RetailerDataSource;
import app.dashboard3.DashboardViewModel;
import app.dashboard3.KpiItem;
import app.dashboard3.KpiSummaryAdapter;
import app.dashboard3.TodayPjpFragment;
import app.dashboard3.TodaysTaskFragment;
import app.model.AttendanceType;
import app.model.Permission;
import app.model.VisitType;
import app.model2.KeyValueEntity;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.zaltaro.OnStatusChangeListener;
import app.visit2.AmountFormatter;
import app.visit2.CircleTransform;
import app.visit2.DateUtils;
import app.visit2.DeviceInfo;
import app.visit2.DialogUtil;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.MovementListDto;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.response.RetailerOrderReportAppSummaryOfTeamResponseData;
import com.dalveno.generic.response.TeamPresenceSummaryResponseData;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.attendance.AttendanceListActivity;
import com.dalveno.generic.ui.customer.CustomerDetailsActivity;
import com.dalveno.generic.ui.order.OrderSummaryActivity;
import com.dalveno.generic.ui.settings.SettingsActivity;
import com.dalveno.generic.ui.sync.SyncActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.snackbar.Snackbar;
import com.google.common.reflect.TypeToken;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.squareup.picasso.Picasso;

import app.home.DashboardListener;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.List;
import java.util.Objects;

import app.schedule.TodayWorkScheduleFragment;

import user.UserFirebaseApprover;

import app.databinding.DashboardV3FragmentBinding;
import app.databinding.DashboardV3ShiftItemBinding;

/**
 * Serves as the ResultListener for UserFirebaseApprover tasks and as the listener handed to the
 * child work schedule, PJP and task fragments.
 */
public class DashboardV3Fragment extends Fragment implements ResultListener, OnStatusChangeListener {

    /**
     * Copied from HomeActivity.finishRequested in onAttach. When true, onCreateView returns no
     * view, onActivityCreated finishes the activity and onResume returns early, so none of the
     * view-model work runs.
     */
    private boolean shouldFinish = false;
    private DashboardListener dashboardListener;
    /**
     * Host context saved in onAttach. Many helpers cast it to Activity to find the nav host, so
     * they must only run while the fragment is attached to an Activity.
     */
    private Context context;
    /**
     * Set in onCreateView and read by every binder. It stays null when shouldFinish made
     * onCreateView return early.
     */
    private DashboardV3FragmentBinding binding;
    private DashboardViewModel viewModel;
    /**
     * Holds the most recent remaining-visits snackbar. Each call of showRemainingVisitsSnackbar
     * replaces it, and onStop and onDestroy dismiss only this one.
     */
    private Snackbar snackbar;
    /**
     * Lives on the fragment instance, not the view, so it stays true when the view is re-created.
     * The checkAppUpdate call in loadDashboardContent therefore runs only during the first
     * onActivityCreated of an instance.
     */
    private boolean updateCheckDone = false;
    /**
     * The host cast to BooleanCallback in onAttach; both update handlers call onChanged(true) on
     * it.
     */
    private BooleanCallback sideMenuListener;
    /**
     * Set by handleAttendanceSubmit before it asks for the attendance status, and consumed by
     * onMovementWarningChanged. A status update that arrives without a request therefore never
     * opens the attendance form.
     */
    private boolean attendanceStatusPending = false;

    /**
     * Required by OnStatusChangeListener; status changes reported to this fragment lead to no
     * action.
     */
    @Override
    public void onStatusChanged(boolean isEnabled) {

    }


    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Finishing here, before the view model is created, keeps the null binding from being
        // touched.
        if (shouldFinish) {
            requireActivity().finish();
            return;
        }

        // The view model is scoped to this fragment and shared by every observer below. It must
        // exist before observeViewModel and loadDashboardContent, which both read it.
        viewModel = new ViewModelProvider(this).get(DashboardViewModel.class);
        binding.setViewModel(viewModel);
        viewModel.loadSolnoToName();
        // Moves the swipe spinner's end offset to zero; the separate progressBar serves as the
        // loading indicator (see onRefresh).
        binding.swipeRefresh.setProgressViewEndTarget(false, 0);
        observeViewModel();

        // Order matters here. loadDashboardContent attaches the summary observers and runs
        // checkAppUpdate while updateCheckDone is still false, and the flag is set true only after
        // the whole sequence.
        loadDashboardContent();
        setupClickListeners();
        requestIgnoreBatteryOptimization();
        loadInitialData();

        // Several prompts can appear together on first entry: the morning sync and developer mode
        // dialogs here, the attendance prompt or forced update dialog from loadDashboardContent,
        // and the battery settings screen.
        showMorningSyncDialog();
        showDeveloperModeAlert();
        runInitialSetup();

        updateCheckDone = true;
    }

    private void setupClickListeners() {

        // Menu item listeners are set on the navigation header's menu. The remaining lines wire
        // view clicks to the navigation helpers further down.
        setupNavigationMenu();

        binding.navHeader.profileImage.setOnClickListener(this::onProfileNameClick);
        binding.navHeader.serverUrlView.setOnClickListener(this::onProfileInfoClick);
        binding.navHeader.userNameView.setOnClickListener(this::onProfileHeaderClick);
        binding.navHeader.notificationButton.setOnClickListener(this::onNotificationClick);
        binding.navHeader.syncButton.setOnClickListener(this::onSyncClick);
        binding.visitSummary.topOrderButton.setOnClickListener(this::onTopOrderClick);
        binding.visitVolumeSummary.orderReportButton.setOnClickListener(this::onOrderReportClick);
        binding.orderSummary.salesSummaryButton.setOnClickListener(this::onSalesSummaryClick);
        binding.orderVolumeSummary.orderSummaryButton.setOnClickListener(this::onOrderSummaryCardClick);
        binding.topInfoSection.topInfoButton.setOnClickListener(this::onTopInfoClick);
        binding.teamPresenceSection.attendanceListButton.setOnClickListener(this::onAttendanceListClick);
        binding.userKpiButton.setOnClickListener(this::onUserKpiClick);
        // Pull-to-refresh goes through onRefresh to refreshDashboard.
        binding.swipeRefresh.setOnRefreshListener(this::onRefresh);
        binding.updateBanner.updateLaterButton.setOnClickListener(this::onUpdateLaterClick);
    }

    private void runInitialSetup() {
        // One-time cleanup guarded by a preference. The flag is set only after deleteAll returns,
        // so if the delete throws, the flag stays false and the delete is retried on the next
        // dashboard creation.
        if (!AppPrefs.isSavedEngagementDataDeleted(context)) {
            try {
                new EngagementDao(context).deleteAll();
                AppPrefs.setSavedEngagementDataDeleted(context, true);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    private void observeViewModel() {
        // Every observer uses the view lifecycle owner. Observations end when the view is
        // destroyed, and a re-created view registers fresh ones that receive the latest stored
        // value again.
        observeProfileImage(viewModel.getSolnoToName());
        observeTeamPresence(viewModel.getTeamPresence());
        observeMovementList(viewModel.getMovementsList());
        observeSyncRequest(viewModel.getForceSyncNecessary());
        observeVisitKpi(viewModel.getPlanVisitKpis());
        observeTargetAchievement(viewModel.getVelviRenAchievement());
        observeMovementWarning(viewModel.getAttendanceStatus());
        observeProgressVisibility(viewModel.getLoadingState());
        observeDailyShifts(viewModel.getDailyShifts());
        observeAttendanceList(viewModel.getAttendanceList());
    }

    private void observeProfileImage(LiveData<String> data) {
        data.observe(getViewLifecycleOwner(), this::loadProfileImage);
    }

    private void observeTeamPresence(LiveData<KeyValueEntity> data) {
        data.observe(getViewLifecycleOwner(), this::bindTeamPresenceChart);
    }

    private void observeMovementList(LiveData<KeyValueEntity> data) {
        data.observe(getViewLifecycleOwner(), this::onMovementListChanged);
    }

    private void observeSyncRequest(LiveData<KeyValueEntity> data) {
        data.observe(getViewLifecycleOwner(), this::onSyncFlagChanged);
    }

    private void observeVisitKpi(LiveData<List<PlanVisitOrderInvoiceKpiDto>> data) {
        data.observe(getViewLifecycleOwner(), this::onVisitKpiChanged);
    }

    private void observeTargetAchievement(LiveData<TotalMarketWiseTargetAchievementDTO> data) {
        data.observe(getViewLifecycleOwner(), this::onTargetAchievementChanged);
    }

    private void observeOrderSummary() {
        // Attaches only when the order card flag holds; without it the order card text is never
        // bound by this fragment.
        if (!viewModel.canViewOrderCard()) return;
        viewModel.getSummaryOfTeam().observe(getViewLifecycleOwner(), this::onOrderSummaryChanged);
    }

    private void observeVisitSummary() {
        if (!viewModel.canViewVisitOrderCardFlag()) return;
        viewModel.getSummaryOfTeamWithVisit().observe(getViewLifecycleOwner(), this::onVisitSummaryChanged);
    }

    private void observeMovementWarning(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onMovementWarningChanged);
    }

    private void observeProgressVisibility(LiveData<Boolean> data) {
        data.observe(getViewLifecycleOwner(), this::onProgressVisibilityChanged);
    }

    private void observeDailyShifts(LiveData<List<DailyShiftDTO>> data) {
        data.observe(getViewLifecycleOwner(), this::onDailyShiftsChanged);
    }

    private void observeAttendanceList(LiveData<List<MyAttendanceDto>> data) {
        data.observe(getViewLifecycleOwner(), this::onAttendanceListChanged);
    }

    private void onSyncFlagChanged(KeyValueEntity item) {
        // The flag is stored as text. Only the exact string "true" triggers a sync, so null, empty
        // or any other value is ignored.
        if (item == null || item.getValue() == null) {
            return;
        }
        if (item.getValue().equals("true")) {
            // The force-sync request is cleared through the view model before the sync screen
            // starts.
            viewModel.clearForceSync();
            openSyncScreen();
        }
    }

    private void onMovementListChanged(KeyValueEntity item) {
        // The value holds a JSON array of movements, and Gson returns null for a null string.
        // bindLastMovement then shows only the final element, so a list of three movements
        // displays the third.
        if (item == null) return;
        String movementList = item.getValue();
        Gson gson = new Gson();
        List<MovementListDto> list = gson.fromJson(movementList, new TypeToken<List<MovementListDto>>() {
        }.getType());
        bindLastMovement(list);
    }

    private void onDailyShiftsChanged(List<DailyShiftDTO> dailyShifts) {
        // renderShiftList reads the current values of both the daily shifts and the attendance
        // list from the view model. A change to either one rebuilds the rows from the latest pair.
        renderShiftList();
    }

    private void onMovementWarningChanged(Boolean blockAttendance) {
        if (blockAttendance == null) return;

        // The binding flag is shared with checkAttendanceSubmitRequest, which sets it from
        // hasSyncedToday; whichever runs last decides what the layout shows.
        binding.setFlag(blockAttendance);
        // The pending request is read and cleared before branching, so one request can open the
        // form at most once.
        boolean requested = attendanceStatusPending;
        attendanceStatusPending = false;
        // true blocks attendance, loads movements and shows the warning. false opens the
        // attendance form once per status request.
        if (blockAttendance) {
            viewModel.loadMovementList();
            // The warning dialog is shown each time a true value is observed, including when the
            // stored value is redelivered to a re-created view.
            DialogUtil.showDialog(context, R.string.movement_warning_title, R.string.movement_warning_message);
        } else if (requested) {
            openAttendanceAdd();
        }
    }

    private void onProgressVisibilityChanged(Boolean isLoading) {
        // isLoading is unboxed here, so a null posted to the loading LiveData would throw
        // NullPointerException.
        binding.progressBar.setVisibility(isLoading ? View.VISIBLE : View.GONE);
    }

    private void onAttendanceListChanged(List<MyAttendanceDto> attendanceList) {
        renderShiftList();
    }

    private void onTargetAchievementChanged(TotalMarketWiseTargetAchievementDTO totalMarketWiseTargetAchievementDTO) {
        if (totalMarketWiseTargetAchievementDTO == null) return;
        bindTargetAchievement(totalMarketWiseTargetAchievementDTO);
    }

    private void onVisitKpiChanged(List<PlanVisitOrderInvoiceKpiDto> planVisitOrderInvoiceKpiDtoList) {
        bindVisitKpiSummary(planVisitOrderInvoiceKpiDtoList);
    }

    private void onOrderSummaryChanged(KeyValueEntity summary) {
        RetailerOrderReportAppSummaryOfTeamResponseData report = null;

        // Only a summary dated today is parsed. A cached summary from an earlier day, or one
        // without a date, makes the card show zeros, because bindOrderSummary treats null as
        // empty.
        if (summary != null && isValidToday(summary.getDate())) {
            report = parseOrderSummary(summary.getValue());
        }

        bindOrderSummary(report);
    }

    private void onVisitSummaryChanged(KeyValueEntity summary) {
        RetailerOrderReportAppSummaryOfTeamResponseData report = null;

        if (summary != null && isValidToday(summary.getDate())) {
            report = parseOrderSummary(summary.getValue());
        }

        bindVisitSummary(report);
    }

    private boolean isValidToday(Calendar date) {
        // Compares against the current device time; DateUtils.isSameDay decides what counts as the
        // same day.
        return date != null && DateUtils.isSameDay(date, Calendar.getInstance());
    }

    private RetailerOrderReportAppSummaryOfTeamResponseData parseOrderSummary(String value) {
        // Null or empty text yields null without a parse attempt, and the binders turn null into
        // zero values.
        if (!StringUtils2.isNotEmpty(value)) return null;
        return new Gson().fromJson(
                value,
                new TypeToken<RetailerOrderReportAppSummaryOfTeamResponseData>() {
                }.getType()
        );
    }

    private void loadInitialData() {
        // These loads return nothing here; their results arrive through the LiveData observers
        // registered earlier in onActivityCreated.
        viewModel.loadSalesTeamKpi();
        viewModel.sendLocationUpdate();
        viewModel.loadVelviRenAchievement();
        viewModel.loadPlannedTours();
    }

    private void loadDashboardContent() {
        // Runs on every view creation, so the snackbar and the badge state are recomputed each
        // time the dashboard view is rebuilt.
        showRemainingVisitsSnackbar();
        updateNotificationBadgeVisibility();
        // The work schedule section excludes the PJP and task sections. Each add method also
        // checks its own flag, so when no flag is set nothing is added.
        if (viewModel.canViewWorkScheduleFlag()) {
            addTodaysWorkScheduleFragment();
        } else {
            addTodaysPjpFragment();
            addTodaysTaskFragment();
        }
        observeVisitSummary();
        observeOrderSummary();
        // False only during the first view creation of this instance, so later view re-creations
        // skip the update check.
        if (!updateCheckDone) {
            checkAppUpdate();
        }
        checkAttendanceSubmitRequest();
        setupQuickActions();
        // getValue() reads the current LiveData value synchronously. If the view model has not set
        // it yet, the text view shows empty text.
        binding.navHeader.serverUrlView.setText(viewModel.getServerUrl().getValue());
        // The full name is preferred; when it is empty, the user name LiveData is read instead.
        binding.navHeader.userNameView.setText(
                (StringUtils2.isNotEmpty(viewModel.getFullName().getValue())
                        ? viewModel.getFullName()
                        : viewModel.getUserName()).getValue()
        );
    }

    private void onRefresh() {
        // The swipe spinner stops at once. progressBar shows progress instead: refreshDashboard
        // makes it visible and the loading-state observer hides it.
        binding.swipeRefresh.setRefreshing(false);
        refreshDashboard();
    }

    // =========================================================
    // CLICK LISTENERS
    // =========================================================

    private void onProfileNameClick(View view) {
        // The avatar, the server URL view, the user name view and the profile menu item all lead
        // to the same profile screen.
        openProfileInfo();
    }

    private void onProfileHeaderClick(View view) {
        openProfileInfo();
    }

    private void onOrderSummaryCardClick(View view) {
        // Four buttons on different cards share openOrderSummary, so changing its extras changes
        // all four.
        openOrderSummary();
    }

    private void onSalesSummaryClick(View view) {
        openOrderSummary();
    }

    private void onOrderReportClick(View view) {
        openOrderSummary();
    }

    private void onTopOrderClick(View view) {
        openOrderSummary();
    }

    private void onSyncClick(View view) {
        openSyncScreen();
    }

    private void onNotificationClick(View view) {
        openNotificationHolder();
    }

    private void onTopInfoClick(View view) {
        openDashboardTopInfo();
    }

    private void onAttendanceListClick(View view) {
        openAttendanceList();
    }

    private void onUserKpiClick(View view) {
        openUserKpi();
    }

    private void onUpdateLaterClick(View view) {
        skipUpdateCheck();
    }

    private void onProfileInfoClick(View view) {
        openProfileInfo();
    }

    // =========================================================
    // UI BINDERS
    // =========================================================

    private void loadProfileImage(String imageUrl) {
        // Picasso loads the image asynchronously into the header view and applies CircleTransform
        // before display. The profile drawable covers both the loading and the failure states.
        Picasso.get()
                .load(StringUtils2.toImageUrl(imageUrl))
                .placeholder(getResources().getDrawable(R.drawable.ic_profile))
                .error(getResources().getDrawable(R.drawable.ic_profile))
                .transform(new CircleTransform())
                .into(binding.navHeader.profileImage);
    }

    private void bindVisitKpiSummary(List<PlanVisitOrderInvoiceKpiDto> kpiList) {
        // Turns the view model's KPI list into display items with the static builder, then binds a
        // fresh adapter.
        bindKpiList(buildKpiItems(context, kpiList));
    }

    /** The KPI strip's items from the KPI list; the top-info screen lists the same items. */
    static List<KpiItem> buildKpiItems(Context context, List<PlanVisitOrderInvoiceKpiDto> kpiList) {

        // All counters start at zero, so a null or empty list still yields six items that show
        // zero.
        int workingDays = 0;
        double scheduleCall = 0;
        double visitedCall = 0;
        double orderAmount = 0;
        double orderCount = 0;
        double strikeRate = 0;

        if (StringUtils2.isNotEmpty(kpiList)) {
            // Totals are summed over all KPI records. For example, two records with scheduled
            // calls 10 and 10 and order counts 3 and 2 give totals of 20 and 5.
            for (PlanVisitOrderInvoiceKpiDto dto : kpiList) {
                scheduleCall += dto.getScheduleCall();
                visitedCall += dto.getVisitedCall();
                orderAmount += dto.getOrderAmount();
                orderCount += dto.getOrderCount();
            }
            // Strike rate is orders per scheduled call as a percentage. With 5 orders over 20
            // scheduled calls it is 5 / 20 * 100 = 25.0 before DialogUtil.round. A zero schedule
            // leaves it at 0 instead of producing Infinity or NaN.
            if (scheduleCall != 0) {
                strikeRate = DialogUtil.round(orderCount / scheduleCall * 100);
            }
            // Working days come from the first record only, not from a sum; values in later
            // records are ignored.
            workingDays = kpiList.get(0).getWorkingDays();
        }

        List<KpiItem> kpiItems = new ArrayList<>();
        // Casting to int truncates, so an order amount of 1234.9 shows as 1234. The labels are
        // fixed English strings, not resources.
        kpiItems.add(new KpiItem("Schedule Call", String.valueOf((int) scheduleCall)));
        kpiItems.add(new KpiItem("Visited Call", String.valueOf((int) visitedCall)));
        kpiItems.add(new KpiItem("Strike Rate",
                DialogUtil.formatString(context, R.string.common_percentage_int_tv, String.valueOf(strikeRate))));
        kpiItems.add(new KpiItem("Order Amount",
                DialogUtil.formatString(context, R.string.common_taka_tv, String.valueOf((int) orderAmount))));
        kpiItems.add(new KpiItem("No. of Order", String.valueOf((int) orderCount)));
        kpiItems.add(new KpiItem("Working days", String.valueOf(workingDays)));
        return kpiItems;
    }

    private void bindKpiList(List<KpiItem> kpiItems) {
        // Creates a new horizontal layout manager and adapter on every KPI emission instead of
        // updating the existing adapter.
        LinearLayoutManager manager = new LinearLayoutManager(getContext());
        manager.setOrientation(RecyclerView.HORIZONTAL);
        binding.kpiRecyclerView.setLayoutManager(manager);
        KpiSummaryAdapter adapter = new KpiSummaryAdapter(getContext());
        adapter.setKpiItems(kpiItems);
        binding.kpiRecyclerView.setAdapter(adapter);
    }

    private void bindOrderSummary(RetailerOrderReportAppSummaryOfTeamResponseData responseData) {

        // The zero defaults are shown when the summary is null, that is, missing or not from
        // today.
        int orderFrom = 0;
        double amount = 0;
        double volume = 0;

        if (responseData != null) {
            orderFrom = responseData.getOrderFrom() != null
                    ? responseData.getOrderFrom().intValue()
                    : 0;

            amount = responseData.getOrderAmount() != null
                    ? responseData.getOrderAmount()
                    : 0;

            volume = responseData.getOrderVolume();
        }

        // The plain order card and the volume card show the same count and amount. The volume
        // card, along with its volume figure, is filled only when canShowOrderVolume allows it.
        binding.orderSummary.orderCountView.setText(
                StringUtils2.formatInt(orderFrom)
        );

        // The amount is truncated to an int before it is formatted into the currency string
        // resource.
        binding.orderSummary.orderAmountView.setText(
                DialogUtil.formatIntRes(
                        context,
                        R.string.common_taka_tv,
                        (int) amount
                )
        );

        if (viewModel.canShowOrderVolume()) {

            binding.orderVolumeSummary.orderCountView.setText(
                    StringUtils2.formatInt(orderFrom)
            );

            binding.orderVolumeSummary.orderAmountView.setText(
                    DialogUtil.formatIntRes(
                            context,
                            R.string.common_taka_tv,
                            (int) amount
                    )
            );

            binding.orderVolumeSummary.orderVolumeView.setText(
                    StringUtils2.formatInt((int) volume)
            );
        }
    }


    private void bindVisitSummary(RetailerOrderReportAppSummaryOfTeamResponseData responseData) {

        // Unlike bindOrderSummary, the counts are kept as long and formatted with formatLong; the
        // amount and volume still truncate to int.
        long visitCount = 0;
        long orderFrom = 0;
        double amount = 0;
        double volume = 0;

        if (responseData != null) {

            visitCount = responseData.getVisitCount() != null
                    ? responseData.getVisitCount()
                    : 0;

            orderFrom = responseData.getOrderFrom() != null
                    ? responseData.getOrderFrom().longValue()
                    : 0;

            amount = responseData.getOrderAmount() != null
                    ? responseData.getOrderAmount()
                    : 0;

            volume = responseData.getOrderVolume();
        }

        binding.visitSummary.visitCountView.setText(
                StringUtils2.formatLong(visitCount)
        );

        binding.visitSummary.orderFromView.setText(
                StringUtils2.formatLong(orderFrom)
        );

        binding.visitSummary.amountView.setText(
                DialogUtil.formatIntRes(
                        context,
                        R.string.common_taka_tv,
                        (int) amount
                )
        );

        if (viewModel.canShowOrderVolume()) {

            binding.visitVolumeSummary.visitCountView.setText(
                    StringUtils2.formatLong(visitCount)
            );

            binding.visitVolumeSummary.orderFromView.setText(
                    StringUtils2.formatLong(orderFrom)
            );

            binding.visitVolumeSummary.amountView.setText(
                    DialogUtil.formatIntRes(
                            context,
                            R.string.common_taka_tv,
                            (int) amount
                    )
            );

            binding.visitVolumeSummary.volumeView.setText(
                    StringUtils2.formatInt((int) volume)
            );
        }
    }


    private void bindTeamPresenceChart(KeyValueEntity keyValueEntity) {
        // A null entity, a null value or JSON that parses to null leaves the chart as it was; only
        // a non-empty value that parses redraws it.
        if (keyValueEntity == null) {
            return;
        }
        if (keyValueEntity.getValue() == null) {
            return;
        }
        TeamPresenceSummaryResponseData teamPresence = null;
        if (StringUtils2.isNotEmpty(keyValueEntity.getValue())) {
            Gson gson = new Gson();
            teamPresence = gson.fromJson(
                    keyValueEntity.getValue(),
                    new TypeToken<TeamPresenceSummaryResponseData>() {
                    }.getType()
            );
        }

        if (teamPresence == null) {
            return;
        }
        //BEGIN INITIALIZE THE PRESENCE CHART
        binding.teamPresenceSection.presenceChart.setUsePercentValues(true);
        // Slice values are drawn as percentages of the total, so present 6, leave 2 and absent 2
        // render as 60%, 20% and 20%. Labels, legend and description are all turned off, so the
        // text views below carry the numbers.
        binding.teamPresenceSection.presenceChart.getDescription().setEnabled(false);
        binding.teamPresenceSection.presenceChart.getLegend().setEnabled(false);
        binding.teamPresenceSection.presenceChart.setDrawEntryLabels(false);
        // hollow pie chart
        binding.teamPresenceSection.presenceChart.setDrawHoleEnabled(true);
        binding.teamPresenceSection.presenceChart.setHoleColor(android.R.color.transparent);
        binding.teamPresenceSection.presenceChart.setTransparentCircleRadius(50);
        //END INITIALIZE THE PRESENCE CHART
        Long teamSize = teamPresence.getTeamSize() == null ? 0 : teamPresence.getTeamSize();
        // Null counts become 0 for both the text and the chart, so a missing count draws an empty
        // slice.
        Long present = teamPresence.getPresentCount() == null ? 0 : teamPresence.getPresentCount();
        Long absent = teamPresence.getAbsentCount() == null ? 0 : teamPresence.getAbsentCount();
        Long leave = teamPresence.getOnLeaveCount() == null ? 0 : teamPresence.getOnLeaveCount();
        // Setting the data in the chart
        binding.teamPresenceSection.teamSizeView.setText("Team Size: " + teamSize);
        binding.teamPresenceSection.presentView.setText("Present: " + present);
        binding.teamPresenceSection.absentView.setText("Absent: " + absent);
        binding.teamPresenceSection.leaveView.setText("Leave: " + leave);
        // The on-move count appears as text only and is not one of the chart slices.
        binding.teamPresenceSection.moveView.setText("Move: " + teamPresence.getOnMoveCount());

        List<PieEntry> entries = new ArrayList<>();
        // Entries are added in the order Present, Leave, Absent, and the colours from
        // viewModel.getColors() are applied in that order, so reordering the entries recolours the
        // slices.
        entries.add(new PieEntry(present, "Present"));
        entries.add(new PieEntry(leave, "Leave"));
        entries.add(new PieEntry(absent, "Absent"));
        PieDataSet set = new PieDataSet(entries, "");
        set.setColors(viewModel.getColors());
        PieData data = new PieData(set);
        data.setDrawValues(false);

        // The hole centre shows the present count in bold. It is built as HTML and parsed with
        // Html.fromHtml.
        String centerText = "<font color='#005323'><b>" + present + "</b></font>";
        binding.teamPresenceSection.presenceChart.setCenterText(Html.fromHtml(centerText));
        binding.teamPresenceSection.presenceChart.setCenterTextSize(16);
        binding.teamPresenceSection.presenceChart.getDescription().setEnabled(false);
        // Replays a 1400 ms vertical animation each time new presence data arrives.
        binding.teamPresenceSection.presenceChart.animateY(1400, Easing.EasingOption.EaseInQuad);

        //Styling the HOLE
        binding.teamPresenceSection.presenceChart.setHoleRadius(70);
        // This call replaces the transparent circle radius of 50 set earlier, leaving a ring at 65
        // around a hole of 70, both as percentages of the chart radius.
        binding.teamPresenceSection.presenceChart.setTransparentCircleRadius(65);

        binding.teamPresenceSection.presenceChart.setData(data);
        binding.teamPresenceSection.presenceChart.invalidate();
    }


    private void setupQuickActions() {
        RecyclerView recyclerView = binding.quickActionRecycler;
        // Uses four columns. GridLayoutManager extends LinearLayoutManager, which is why the cast
        // on the next line succeeds.
        RecyclerView.LayoutManager manager = new GridLayoutManager(context, 4);
        ((LinearLayoutManager) manager).setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(manager);
        // The report type list is read once, when the adapter is created; this fragment does not
        // refresh it later.
        ReportTypeAdapter adapter = new ReportTypeAdapter(context, viewModel.getReportTypes());
        recyclerView.setAdapter(adapter);
    }

    // =========================================================
    // NAVIGATION HELPERS
    // =========================================================

    private void openProfileInfo() {
        // Uses the activity's nav host view rather than this fragment's view, so the context must
        // be the hosting Activity.
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_profile_info_v2);
    }

    private void openOrderSummary() {
        Intent intent = new Intent(context, OrderSummaryActivity.class);
        Bundle bundle = new Bundle();
        // OrderSummaryActivity reads these extras, and every caller here passes the same fixed
        // values.
        bundle.putInt("TYPE", 3);
        bundle.putBoolean("IS_PRIMARY", false);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    private void openSyncScreen() {
        startActivity(new Intent(context, SyncActivity.class));
    }

    private void openNotificationHolder() {

        Bundle bundle = new Bundle();

        // When only an update is flagged, the update flag and the badge are cleared and the second
        // tab opens. Otherwise the notification flag is cleared and the first tab opens; the
        // update flag and the badge stay as they are until updateNotificationBadgeVisibility runs
        // again.
        if (FlagPrefs.hasUpdate(context) && !FlagPrefs.hasNotification(context)) {
            FlagPrefs.setUpdate(context, false);
            binding.navHeader.notificationBadge.setVisibility(View.GONE);
            bundle.putInt("TAB_CURRENT_ITEM_POSITION", 1);
        } else {
            FlagPrefs.setNotification(context, false);
            bundle.putInt("TAB_CURRENT_ITEM_POSITION", 0);
        }

        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_notification_holder, bundle);
    }

    private void openDashboardTopInfo() {
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_dashboard_top_info_fragment);
    }

    private void openAttendanceList() {
        startActivity(new Intent(context, AttendanceListActivity.class));
    }

    private void openUserKpi() {
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_user_kpi);
    }

    private void openAttendanceAdd() {
        Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment))
                .navigate(R.id.dest_attendance_add);
    }

    private void openSettings() {
        // Started through the activity, so the result for request code 6001 goes to the activity's
        // onActivityResult, not to this fragment.
        Intent intent = new Intent(getActivity(), SettingsActivity.class);
        requireActivity().startActivityForResult(intent, 6001);
    }

    private void setupNavigationMenu() {
        // Each menu listener returns false and leaves the click unconsumed, so the menu's normal
        // handling still runs after these actions.
        binding.navHeader.getRoot().getMenu().findItem(R.id.about).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openSettings();
                        return false;
                    }
                });

        binding.navHeader.getRoot().getMenu().findItem(R.id.logout).setOnMenuItemClickListener(
                new MenuItem.OnMenuItemClickListener() {
                    private void onLogoutConfirm(DialogInterface dialogInterface, int i) {
                        // Only the positive button leads here. The negative listener is null, so
                        // cancelling just closes the dialog.
                        DashboardV3Fragment.this.onLogoutConfirmed();
                    }

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        DialogUtil.showConfirmDialog(
                                context,
                                R.string.dialog_title_warning,
                                R.string.dashboard_logout_message,
                                (dialog, which) -> onLogoutConfirm(dialog, which),
                                null
                        );
                        return false;
                    }
                });


        binding.navHeader.getRoot().getMenu().findItem(R.id.profile_info)
                .setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        openProfileInfo();
                        return false;
                    }
                });


    }

    private void refreshDashboard() {
        // Fetches fresh team presence, visit orders and attendance, then reloads the KPI and
        // achievement data; every result comes back through the observers.
        binding.swipeRefresh.setRefreshing(false);
        binding.progressBar.setVisibility(View.VISIBLE);

        viewModel.syncTeamPresence();
        viewModel.syncVisitOrders();
        viewModel.syncAttendance();
        viewModel.loadSalesTeamKpi();
        viewModel.loadVelviRenAchievement();
    }

    private void refreshHomeData() {
        // onAttach can leave this field null when the host does not implement DashboardListener,
        // and the call is skipped in that case.
        if (dashboardListener != null) {
            dashboardListener.refresh();
        }
    }

    @Override
    public void onResult(TaskResult result) {
        if (result == null) return;

        // Handles only results tagged with UserFirebaseApprover's request tag. An EmptyResult is
        // routed into the catch, so the home refresh runs only for a non-empty result; an
        // exception from the refresh itself is caught and printed too.
        if (StringUtils2.isSameTag(result.getTag(), UserFirebaseApprover.requestTag)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                refreshHomeData();

            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // =========================================================
    // DIALOGS
    // =========================================================

    private void showDeveloperModeAlert() {
        // With developer mode on, the warning's only button finishes the activity.
        if (DeviceInfo.isDeveloperMode(context)) {
            showWarningDialog(
                    R.string.developer_mode_on_alert_dialog,
                    this::onDeveloperModeAcknowledged
            );
        }
    }

    private void showWarningDialog(
            int messageRes,
            DialogInterface.OnClickListener listener
    ) {
        // setCancelable(false) stops the back press or an outside tap from closing the dialog; the
        // positive button is the only way out.
        new AlertDialog.Builder(context)
                .setTitle(R.string.dialog_title_warning)
                .setCancelable(false)
                .setMessage(messageRes)
                .setPositiveButton(R.string.ok, listener)
                .create()
                .show();
    }

    private void onLogoutConfirmed() {
        // Logout goes through push token handling. The home refresh happens right away when no
        // Firebase app is set up, and otherwise through onResult after the token request finishes.
        disableFirebaseMessaging();
    }

    private void onDeveloperModeAcknowledged(DialogInterface dialog, int which) {
        finishActivity();
    }

    private void requestIgnoreBatteryOptimization() {
        // The battery-optimization exemption exists only from API 23 (M); on older versions
        // nothing is asked.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent();
            String packageName = context.getPackageName();
            PowerManager powerManager =
                    (PowerManager) context.getSystemService(Context.POWER_SERVICE);

            // Asks only when the app is not already exempt, so the system prompt comes back on
            // each dashboard creation until it is granted.
            if (!powerManager.isIgnoringBatteryOptimizations(packageName)) {
                intent.setAction(Settings.ACTION_REQUEST_IGNORE_BATTERY_OPTIMIZATIONS);
                intent.setData(Uri.parse("package:" + packageName));
                startActivity(intent);
            }
        }
    }


    private void disableFirebaseMessaging() {
        // Without a configured Firebase app there is no push token to drop: log out at once.
        try { FirebaseMessaging.getInstance(); } catch (IllegalStateException e) { refreshHomeData(); return; }
        // Auto-init is turned off, then the current token is requested. The listener is attached
        // before deleteToken is called, and only a successful task passes the token on.
        FirebaseMessaging.getInstance().setAutoInitEnabled(false);
        FirebaseMessaging.getInstance().getToken()
                .addOnCompleteListener(new OnCompleteListener<String>() {
                    @Override
                    public void onComplete(@NonNull Task<String> task) {
                        if (!task.isSuccessful()) {
                            return;
                        }
                        String token = task.getResult();
                        registerDeviceToken(token);
                    }
                });
        FirebaseMessaging.getInstance().deleteToken();
    }

    private void registerDeviceToken(String token) {
        // Builds a new approver task for each call with this fragment as its ResultListener, so
        // the task's outcome arrives in onResult.
        UserFirebaseApprover userFirebaseApprover = new UserFirebaseApprover(context, this);
        userFirebaseApprover.setToken(token);
        userFirebaseApprover.execute();
    }


    private void finishActivity() {
        requireActivity().finish();
    }

    private void syncIfNeeded() {
        // Checked on every resume; when the preference says a sync is due, the sync screen opens
        // over the dashboard.
        if (AppPrefs.isShouldSync(context)) {
            openSyncScreen();
        }
    }

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        // finishRequested is a static flag on HomeActivity. Reading it and resetting it here means
        // one request finishes one attach, and later attaches start normally.
        this.context = context;
        this.shouldFinish = HomeActivity.finishRequested;
        HomeActivity.finishRequested = false;
        try {
            // Both casts share one try block. If the host is not a DashboardListener, the
            // BooleanCallback cast is never tried and both fields stay null; the exception is only
            // printed.
            this.dashboardListener = (DashboardListener) context;
            this.sideMenuListener = (BooleanCallback) context;
        } catch (ClassCastException cce) {
            cce.printStackTrace();
        }
    }

    @Override
    public View onCreateView(
            @NonNull LayoutInflater inflater,
            ViewGroup container,
            Bundle savedInstanceState
    ) {
        // Returning null leaves the fragment with no view, which matches the finish done in
        // onActivityCreated.
        if (shouldFinish) {
            return null;
        }

        binding = DashboardV3FragmentBinding.inflate(inflater, container, false);
        // The fragment itself is the lifecycle owner for binding expressions, while the observers
        // use the view lifecycle owner.
        binding.setLifecycleOwner(this);
        setHasOptionsMenu(true);
        return binding.getRoot();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (getActivity() != null) {
            // Objects.requireNonNull throws if the activity has no support action bar, so the host
            // must set one.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).hide();
        }

        // The snackbar is dismissed only when pending engagements exist and a snackbar has been
        // created.
        if (StringUtils2.isNotEmpty(getPendingVisitEngagements()) && snackbar != null) {
            snackbar.dismiss();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // A fragment marked to finish skips the sync check and the navigation refresh while the
        // activity closes.
        if (shouldFinish) return;
        syncIfNeeded();
        ((HomeActivity) requireActivity()).refreshNavigation();
        if (getActivity() != null) {
            // The action bar is hidden while the dashboard is resumed and shown again in onStop,
            // so other screens get it back.
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).hide();
        }
        // A new snackbar is created on each resume while engagements are pending, replacing the
        // one in the field.
        if (StringUtils2.isNotEmpty(getPendingVisitEngagements())) {
            showRemainingVisitsSnackbar();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (StringUtils2.isNotEmpty(getPendingVisitEngagements()) && snackbar != null) {
            snackbar.dismiss();
        }
        if (getActivity() != null) {
            ActionBar actionBar = ((AppCompatActivity) getActivity()).getSupportActionBar();
            Objects.requireNonNull(actionBar).show();
        }
    }

    //Morning sync dialog
    private void showMorningSyncDialog() {
        // Runs only for users allowed to sync daily. The cut-off is 07:00:00 today on the device
        // clock; milliseconds keep the current value.
        if (!viewModel.canSyncDaily()) return;

        Calendar nowCal = Calendar.getInstance();
        Calendar morningCal = Calendar.getInstance();
        morningCal.set(Calendar.HOUR_OF_DAY, 7);
        morningCal.set(Calendar.MINUTE, 00);
        morningCal.set(Calendar.SECOND, 00);
        // The last sync time is stored as epoch milliseconds in text; missing or non-numeric text
        // counts as never synced.
        String lastSyncTimeString = AppPrefs.getLastSyncTime(context);
        Calendar lastSyncCal = null;
        if (StringUtils2.isNumeric(lastSyncTimeString)) {
            lastSyncCal = Calendar.getInstance();
            lastSyncCal.setTimeInMillis(Long.parseLong(lastSyncTimeString));
        }
        // Shows the prompt when there is no last sync, or when the last sync was before 07:00
        // today and the time is now 07:00 or later. Example: last sync yesterday at 18:00 and now
        // 09:30 gives the prompt, a last sync today at 07:15 does not, and with no record it
        // appears even at 06:00.
        if (lastSyncCal == null || (lastSyncCal.before(morningCal) && nowCal.get(Calendar.HOUR_OF_DAY) >= 7)) {
            // The dialog cannot be cancelled and offers sync-now and skip buttons; skip has no
            // listener and only closes the dialog.
            DialogUtil.showConfirmDialog(context, false, R.string.dialog_title_warning, R.string.dashboard_morning_sync, (o, i) -> onMorningSyncConfirmed(o, i), null, R.string.sync_now, R.string.common_skip);
        }
    }

    private void onMorningSyncConfirmed(DialogInterface o, int i) {
        openSyncScreen();
    }


    private void showRemainingVisitsSnackbar() {
        if (StringUtils2.isNotEmpty(getPendingVisitEngagements())) {
            // LENGTH_INDEFINITE keeps the snackbar until onStop or onDestroy dismisses it, and it
            // is anchored above the bottom navigation view.
            snackbar = Snackbar.make(binding.contentView,
                    getResources().getText(R.string.snackbar_visit_remaining),
                    Snackbar.LENGTH_INDEFINITE);
            snackbar.setAnchorView(requireActivity().findViewById(R.id.bottom_nav_view));
            snackbar.setAction("VIEW", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The preference is read again at click time. Field 0 is the visit type name
                    // and field 1 the target id. A value with fewer than two fields throws from
                    // get(1), and a non-numeric id throws NumberFormatException.
                    List<String> engagementList = getPendingVisitEngagements();
                    String visitType = engagementList.get(0);
                    Long typeId = Long.valueOf(engagementList.get(1));
                    // Customers open CustomerDetailsActivity, distributors navigate through this
                    // fragment's view nav controller, and projects go through the activity nav
                    // host. The customer and distributor branches stop when the local record is
                    // missing, and an unknown type does nothing.
                    if (StringUtils2.isSameValue(visitType, VisitType.VISIT_FOR_CUSTOMER.getName())) {
                        CustomerDataSource customerDataSource = new CustomerDataSource(DashboardV3Fragment.this.getContext());
                        CustomerDTO customerDTO = customerDataSource.findById(typeId);
                        if (customerDTO != null) {
                            Intent intent = new Intent(DashboardV3Fragment.this.getContext(), CustomerDetailsActivity.class);
                            intent.putExtra("CUSTOMER_DETAILS_KEY", customerDTO);
                            startActivity(intent);
                        }
                    } else if (StringUtils2.isSameValue(visitType, VisitType.VISIT_FOR_DISTRIBUTOR.getName())) {
                        RetailerDataSource retailerDataSource = new RetailerDataSource(DashboardV3Fragment.this.getContext());
                        if (retailerDataSource.findById(typeId) == null) return;
                        Bundle bundle = new Bundle();
                        bundle.putLong("DISTRIBUTOR_ID_KEY", typeId);
                        NavController navController = Navigation.findNavController(DashboardV3Fragment.this.requireView());
                        navController.navigate(R.id.dest_distributor_details, bundle);
                    } else if (StringUtils2.isSameValue(visitType, VisitType.VISIT_FOR_PROJECT.getName())) {
                        Bundle bundle = new Bundle();
                        bundle.putLong("site_id", typeId);
                        NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
                        navController.navigate(R.id.dest_site_details, bundle);
                    }
                }
            });
            snackbar.show();
        }
    }

    private List<String> getPendingVisitEngagements() {
        // Pending visits are stored as one comma-separated string. Null means none is pending, and
        // callers check the result with isNotEmpty before using it.
        String visitEngagements = PrefsHelper.getString2(context, "PREF_ENGAGEMENT", null);
        if (visitEngagements != null) {
            // Arrays.asList returns a fixed-size list backed by the split array.
            return Arrays.asList(visitEngagements.split(","));
        } else {
            return null;
        }
    }

    private void renderShiftList() {
        // Builds the rows from the current daily shifts and attendance records; either value may
        // still be null if its LiveData has not emitted yet.
        List<CustomerAdapter> shiftList = DashboardShiftBuilder.build(
                viewModel.getDailyShifts().getValue(),
                viewModel.getAttendanceList().getValue()
        );
        boolean show = viewModel.canSubmitAttendanceFlag() && viewModel.canViewAttendanceFlag() && !shiftList.isEmpty();
        // Old rows are removed before the visibility check, so a missing permission or an empty
        // list clears the section.
        binding.shiftSection.shiftContainer.removeAllViews();
        if (!show) return;
        for (CustomerAdapter shift : shiftList) {
            DashboardV3ShiftItemBinding itemBinding = DataBindingUtil.inflate(
                    LayoutInflater.from(context),
                    R.layout.dashboard_v3_shift_item,
                    binding.shiftSection.shiftContainer,
                    false
            );
            itemBinding.titleView.setText(shift.getTitle());
            // A missing start or end time is replaced by the dummy string resource in the
            // formatted range.
            itemBinding.timeRangeView.setText(getResources().getString(
                            R.string.shift_time_range_format,
                            StringUtils2.isNotEmpty(shift.getStartTime()) ? shift.getStartTime() : getResources().getString(R.string.dummy_string),
                            StringUtils2.isNotEmpty(shift.getEndTime()) ? shift.getEndTime() : getResources().getString(R.string.dummy_string)
                    )
            );
            itemBinding.iconView.setImageResource(getShiftIconRes(shift.getShiftType()));
            itemBinding.iconView.setBackgroundTintList(
                    ContextCompat.getColorStateList(context, getShiftBackgroundColor(shift.getShiftType()))
            );

            // Check-in takes priority when both are available. With neither, the button is hidden
            // and has no listener.
            if (shift.isCheckInAvailable()) {
                itemBinding.actionButton.setVisibility(View.VISIBLE);
                itemBinding.actionButton.setText(R.string.dashboard_v3_attendance_check_in);
                itemBinding.actionButton.setOnClickListener(v -> onCheckInClick(shift, v));
            } else if (shift.isCheckOutAvailable()) {
                itemBinding.actionButton.setVisibility(View.VISIBLE);
                itemBinding.actionButton.setText(R.string.dashboard_v3_attendance_check_out);
                itemBinding.actionButton.setOnClickListener(v -> onCheckOutClick(shift, v));
            } else {
                itemBinding.actionButton.setVisibility(View.GONE);
                itemBinding.actionButton.setOnClickListener(null);
            }

            binding.shiftSection.shiftContainer.addView(itemBinding.getRoot());
        }
    }

    private void onCheckInClick(CustomerAdapter shift, View view) {
        showAttendanceAdd(shift.getShiftId(), AttendanceType.IN.name());
    }

    private void onCheckOutClick(CustomerAdapter shift, View view) {
        showAttendanceAdd(shift.getShiftId(), AttendanceType.OUT.name());
    }

    private void showAttendanceAdd(Long shiftId, String attendanceType) {
        // Checks the submit permission again, so this path cannot open the form without it.
        if (!viewModel.canSubmitAttendanceFlag()) return;

        Bundle bundle = new Bundle();
        // The shift id is optional in the bundle; the attendance type is always sent as the enum
        // name IN or OUT.
        if (shiftId != null) {
            bundle.putLong("ATTENDANCE_SHIFT_ID", shiftId);
        }
        bundle.putString("ATTENDANCE_AUTO_TYPE", attendanceType);

        NavController navController = Navigation.findNavController(((Activity) context).findViewById(R.id.my_nav_host_fragment));
        navController.navigate(R.id.dest_attendance_add, bundle);
    }

    private int getShiftIconRes(CustomerAdapter.ShiftType shiftType) {
        // A switch on a null enum throws NullPointerException, so rows must carry a shift type.
        // Types other than MORNING and EVENING fall back to the generic attendance icon.
        switch (shiftType) {
            case MORNING:
                return R.drawable.ic_shift_morning;
            case EVENING:
                return R.drawable.ic_shift_evening;
            default:
                return R.drawable.ic_attendance_in_down;
        }
    }

    private int getShiftBackgroundColor(CustomerAdapter.ShiftType shiftType) {
        // Only EVENING gets its own colour; MORNING and every other type share the morning
        // background.
        switch (shiftType) {
            case EVENING:
                return R.color.colorShiftIconEveningBg;
            case MORNING:
            default:
                return R.color.colorShiftIconMorningBg;
        }
    }


    private void addTodaysWorkScheduleFragment() {
        // The flag is checked again here, so any call to this method still respects it.
        if (!viewModel.canViewWorkScheduleFlag()) {
            return;
        }
        TodayWorkScheduleFragment todayWorkScheduleFragment = TodayWorkScheduleFragment.newInstance();
        todayWorkScheduleFragment.setListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        // replace, rather than add, keeps a single child in the container when the dashboard view
        // is rebuilt.
        transaction.replace(R.id.llTodaysWorkSchedule, todayWorkScheduleFragment);
        transaction.commit();
    }

    private void addTodaysPjpFragment() {
        if (!viewModel.canViewPjpFlag()) {
            return;
        }
        TodayPjpFragment todayPjpFragment = TodayPjpFragment.newInstance();
        todayPjpFragment.setListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.llTodaysPjp, todayPjpFragment);
        transaction.commit();
    }

    private void addTodaysTaskFragment() {
        // Either of the two route-plan flags is enough to show today's tasks.
        if (!viewModel.canViewDateWiseRoutePlanFlag() && !viewModel.canViewDayWiseRoutePlanFlag()) {
            return;
        }

        TodaysTaskFragment todaysTaskFragment = TodaysTaskFragment.newInstance();
        // The task fragment takes its listener through setCallbackListener, while the other two
        // child fragments use setListener; all three receive this fragment.
        todaysTaskFragment.setCallbackListener(this);
        FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
        transaction.replace(R.id.todays_task, todaysTaskFragment);
        transaction.commit();
    }

    private void checkAttendanceSubmitRequest() {
        // hasSyncedToday is passed to the binding flag, the same flag that
        // onMovementWarningChanged sets.
        boolean submittedAttendanceToday = viewModel.hasSyncedToday(context);
        binding.setFlag(submittedAttendanceToday);
        if (PermissionChecker.hasAnyPermission(
                context,
                Permission.SUBMIT_ATTENDANCE,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE)
        ) {
            if (!submittedAttendanceToday) {
                // If the last attendance today was a check-in, the loading state is turned on and
                // no prompt appears. Otherwise loading is turned off and the user is asked to
                // submit; Later just closes the dialog.
                boolean isLastAttendanceCheckIn = AttendanceText.isLastInToday(context);
                viewModel.setLoading(isLastAttendanceCheckIn);
                if (!isLastAttendanceCheckIn) {
                    AlertDialog attendanceDialog = new AlertDialog.Builder(context)
                            .setTitle(R.string.dialog_title_message)
                            .setMessage(R.string.attendance_submit_request)
                            .setCancelable(true)
                            .setPositiveButton(R.string.action_dialog_ok, (d, w) -> onAttendanceSubmitConfirm(d, w))
                            .setNegativeButton(R.string.action_dialog_later, null)
                            .create();
                    attendanceDialog.show();
                }
            }
        }
    }

    private void onAttendanceSubmitConfirm(DialogInterface dialog, int which) {
        handleAttendanceSubmit();
    }

    private void handleAttendanceSubmit() {
        // With pending attendance, opening the form waits for the status answer delivered to
        // onMovementWarningChanged. Without it, the form opens at once.
        if (viewModel.hasPendingAttendance()) {
            attendanceStatusPending = true;
            viewModel.loadAttendanceStatus();
        } else {
            openAttendanceAdd();
        }

    }

    private void bindTargetAchievement(TotalMarketWiseTargetAchievementDTO dto) {
        if (dto == null) return;

        // The percent starts at 100 when achievement exceeds target and at 0 otherwise, which
        // covers a zero target or zero achievement. Example: target 0 with achievement 500 gives
        // 100, and target 1000 with achievement 0 gives 0.
        double achievement = dto.getAchievement();
        double target = dto.getTarget();
        double achievementPercent;

        if (achievement > target) {
            achievementPercent = 100;
        } else {
            achievementPercent = 0;
        }

        // When both are non-zero, the ratio replaces that value and is capped at 100: 300 of 400
        // gives 75, and 600 of 400 gives 150, capped to 100. The int cast below truncates, so 66.7
        // shows as 66.
        if (dto.getTarget() != 0 && dto.getAchievement() != 0) {
            achievementPercent = (dto.getAchievement() / dto.getTarget()) * 100;
            if (achievementPercent > 100) {
                achievementPercent = 100;
            }
        }

        // Each amount is shown as a fixed currency sign followed by the AmountFormatter result.
        binding.targetSection.achievedView.setText(
                "৳" + AmountFormatter.format(dto.getAchievement())
        );

        binding.targetSection.setPercentText(
                String.valueOf((int) achievementPercent)
        );

        binding.targetSection.targetView.setText(
                "৳" + AmountFormatter.format(dto.getTarget())
        );

        binding.targetSection.rdtView.setText(
                "৳" + AmountFormatter.format(dto.getRdt())
        );

        // The animate argument moves the indicator smoothly to the truncated percent.
        binding.targetSection.progressIndicator.setProgressCompat(
                (int) achievementPercent,
                true
        );
    }


    private void bindLastMovement(List<MovementListDto> movementListDto) {
        // Only the last element is shown; a null last element leaves the view unchanged.
        if (!StringUtils2.isNotEmpty(movementListDto)) return;
        int endIndex = movementListDto.size() - 1;
        MovementListDto dto = movementListDto.get(endIndex);
        if (dto != null) {
            binding.lastMovementView.bind(dto);
        }
    }

    private void checkAppUpdate() {
        // With no organization info in the session there is no check. A blank latest version or a
        // blank download URL also ends it below.
        AndroidAppInfoDto organization = UserSession.getOrganization(context);
        if (organization == null) {
            return;
        }
        // A missing minimum version falls back to the same fixed version string used in the
        // comparisons below, so the force test then compares that string with itself.
        String appMinVersion = organization.getMinimumAndroidAppVersion() == null
                ? "2.69.5"
                : organization.getMinimumAndroidAppVersion();
        String appLastVersion = organization.getAndroidAppVersion();
        // The flag is reset to FALSE before any early return. Only a newer latest version without
        // a forced minimum sets it to TRUE, and skipUpdateCheck clears that same flag again.
        viewModel.setMovementLoaded(Boolean.FALSE);
        if (StringUtils2.isBlank(appLastVersion)) {
            return;
        }
        if (StringUtils2.isBlank(organization.getAndroidAppUrl())) {
            return;
        }

        // Only a compareVersions result of exactly 1 counts as newer than the fixed version
        // string; any other result leaves the flag FALSE.
        int updateVersionDirection = StringUtils2.compareVersions(appLastVersion, "2.69.5");
        if (updateVersionDirection == 1) {
            int forceUpdateVersionDirection = StringUtils2.compareVersions(appMinVersion, "2.69.5");
            boolean isForceUpdate = forceUpdateVersionDirection == 1;
            // A forced update shows a dialog that cannot be cancelled and has its cancel button
            // hidden, so install is the only way out.
            if (isForceUpdate) {
                //show force update dialog
                AlertDialog customDialog = new AlertDialog.Builder(context)
                        .setView(R.layout.app_update_alert_dialog)
                        .setCancelable(false)
                        .create();
                customDialog.show();

                // These views come from the custom layout and are looked up after show(); each
                // lookup is null-checked before use.
                Button btnInstall = customDialog.findViewById(R.id.btn_install);
                Button btnCancel = customDialog.findViewById(R.id.btn_cancel);

                TextView tvBody = customDialog.findViewById(R.id.tv_body);
                if (tvBody != null)
                    tvBody.setText(getResources().getString(R.string.app_update_message_force));

                if (btnCancel != null)
                    btnCancel.setVisibility(View.GONE);

                if (btnCancel != null)
                    btnCancel.setOnClickListener(v -> dismissDialog(customDialog, v));

                if (btnInstall != null) {
                    btnInstall.setOnClickListener(v -> onUpdateInstallClick(customDialog, v));
                }
            } else
                viewModel.setMovementLoaded(Boolean.TRUE);
        }

    }

    /**
     * Marks the check as done so it does not run again for this fragment, then tells the host
     * through sideMenuListener and has it open the download link.
     */
    private void onUpdateInstallClick(AlertDialog customDialog, View v) {
        updateCheckDone = true;
        customDialog.dismiss();
        sideMenuListener.onChanged(true);
        dashboardListener.installUpdate();
    }

    private static void dismissDialog(AlertDialog customDialog, View v) {
        // Only closes the dialog; the update flags stay as they are.
        customDialog.dismiss();
    }

    private void skipUpdateCheck() {
        // Marks the check done for this instance and notifies the host with onChanged(true), the
        // same call the install path makes.
        updateCheckDone = true;
        viewModel.setMovementLoaded(Boolean.FALSE); // the banner goes
        sideMenuListener.onChanged(true);
    }

    private void updateNotificationBadgeVisibility() {
        // The badge shows while either the update flag or the notification flag is set;
        // openNotificationHolder clears one of them.
        binding.navHeader.notificationBadge.setVisibility(
                FlagPrefs.hasUpdate(context) || FlagPrefs.hasNotification(context)
                        ? View.VISIBLE
                        : View.GONE
        );
    }


}

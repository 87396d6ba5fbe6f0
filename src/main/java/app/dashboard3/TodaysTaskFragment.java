/*
 * Shows the route or tour plan for a selected day and lets the user change the day and add markets
 * to that day's plan. A change of the selected date in TodaysTaskViewModel drives each load. For
 * today, a cached plan row is checked first. Otherwise a server task runs and reports back through
 * onResult, which pushes the list into the view model and from there into TodaysRouteAdapter.
 * Today's server results are also written to EngagementLocalStore as market ids, customer ids and
 * a sync date. The activity-scoped FlagViewModel lets other screens request a reload.
 */
package app.dashboard3;

import android.app.DatePickerDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;

import app.core.AppPrefs;
import app.core.UserSession;

import app.dao.EngagementLocalStore;

import app.databinding.DashboardV3TodaysTaskFragmentBinding;

import app.dialog.SelectionDialog;

import app.campaign.CampaignItem;

import app.model2.FilterItem;
import app.model2.KeyValueEntity;

import app.repository.CommentRepository;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.zaltaro.OnStatusChangeListener;

import app.daldeno.CurrentRoutePresenter;
import app.daldeno.ZaltaRoListTask;
import app.daldeno.UpdateRoutePlanTask;

import app.visit2.DateUtils;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.ZaltaRoDetailCustomerDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.dto.microservice.SyncJalmeRelDto;
import com.dalveno.generic.dto.microservice.UpdateRoutePlanForOneDateRequestDto;
import com.dalveno.generic.ui.HomeActivity;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;

/**
 * Implements ResultListener so that every background task started here reports to onResult, which
 * tells the tasks apart by their request id.
 */
public class TodaysTaskFragment extends Fragment implements ResultListener {

    private Context context;
    private TodaysTaskViewModel viewModel;
    /**
     * Scoped to the activity, so a flag set by another fragment of the same activity reaches this
     * one.
     */
    private FlagViewModel sharedViewModel;
    private DashboardV3TodaysTaskFragmentBinding binding;
    private TodaysRouteAdapter adapter;
    /**
     * Optional. It is told false when a server load starts and true once a plan list has arrived.
     */
    private OnStatusChangeListener listener;
    /**
     * Kept so the next load can detach its observer before it observes a fresh query of the cache
     * row.
     */
    private LiveData<KeyValueEntity> dateTimeRow;

    public static TodaysTaskFragment newInstance() {
        return new TodaysTaskFragment();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Scoped to this fragment, so the selected date and the loaded plans live as long as the
        // fragment.
        viewModel   = new ViewModelProvider(this).get(TodaysTaskViewModel.class);
        // binding was created in onCreateView, which runs before this callback, so it is non-null
        // here.
        binding.setViewModel(viewModel);
        sharedViewModel = new ViewModelProvider(requireActivity()).get(FlagViewModel.class);

        // Observers registered here only deliver once the view lifecycle is started, which comes
        // after setupViews has created the adapter.
        setClickListeners();
        observeViewModel();
        // setup views
        setupViews();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
        LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(
            inflater, R.layout.dashboard_v3_todays_task_fragment, container, false);
        // Ties LiveData bindings in the layout to the view lifecycle, so they stop updating once
        // the view is destroyed.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        setHasOptionsMenu(true);
        if (getActivity() != null) {
            ActionBar actionBar =
                ((AppCompatActivity)getActivity()).getSupportActionBar();
            // Throws if the hosting activity has no support action bar.
            Objects.requireNonNull(actionBar);
            actionBar.setHomeAsUpIndicator(R.drawable.ic_back_black);
        }
        return binding.getRoot();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Reports no menu item as handled by this fragment.
        return false;
    }

    @Override
    public void onResume() {
        super.onResume();
        ((HomeActivity)requireActivity()).updateToolbar();
    }

    private void setClickListeners() {
        binding.layoutDate.setOnClickListener(this::onDateClicked);
        binding.tvDateTitle.setOnClickListener(this::onDateTitleClicked);
        binding.btnSubmit.setOnClickListener(this::onSubmitClicked);
        binding.btnAddMarket.setOnClickListener(this::onAddMarketClicked);
    }

    private void observeViewModel() {
        observeDate(viewModel.getSelectedDate());
        observeZaltaRoDetails(viewModel.getZaltaRoDetails());
        observeSecondaryFlag(viewModel.getRefreshFlag());
        observeSelectedMarkets(viewModel.getSelectedMarkets());
        observeMarkets(viewModel.getMarkets());
        // This flag comes from the activity-scoped view model, not from the fragment's own.
        observeRefreshFlag(sharedViewModel.getFlag());
    }

    private void observeRefreshFlag(LiveData<Boolean> getFlag) {
        getFlag.observe(getViewLifecycleOwner(), this::onRefreshRequested);
    }

    private void setupViews() {
        // setup recycler view
        setupRecyclerView();
    }

    @Override
    public void onResult(TaskResult result) {
        // Branches are chosen by request id. An id that matches none of the three tasks is
        // ignored.
        if (result == null) return;
        if (StringUtils2.isEqual(result.getRequestId(), ZaltaRoListTask.zaltaRoListRequestId)) {
            try {
                // An EmptyResult is turned into an exception, so nothing is shown and the listener
                // is not notified. The list stays as showZaltaRoDialog cleared it.
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    List<ZaltaRoDetailDTO> tourPlans = (List<ZaltaRoDetailDTO>) result.getResult();
                    viewModel.setZaltaRoDetails(tourPlans);
                    Calendar currentTime = Calendar.getInstance();
                    // Only a load for today's date replaces the local cache. For example, viewing
                    // tomorrow's plan leaves today's cached ids and sync date untouched.
                    if (viewModel.getSelectedDate().getValue() != null && DateUtils.isSameDay(currentTime, viewModel.getSelectedDate().getValue())) {
                        // Cleared before saving so that ids from an earlier plan do not mix with
                        // the new ones.
                        resetLocalCache();
                        saveMarketsAndCustomers(tourPlans);
                        saveDate(Calendar.getInstance());
                        AppPrefs.setHasCustomerInZaltaRo(context, StringUtils2.isNotEmpty(tourPlans));
                    }
                    if (listener != null) {
                        listener.onStatusChanged(true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getRequestId(), CurrentRoutePresenter.requestTag)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    // Route plans are reshaped into ZaltaRoDetailDTO so the same adapter and
                    // cache code serve both permission paths.
                    List<MyCurrentSecRoutPlanWithCountDto> routePlans = (List<MyCurrentSecRoutPlanWithCountDto>) result.getResult();
                    // The converted items carry no customer lists, so saveMarketsAndCustomers
                    // stores only market ids on this path.
                    List<ZaltaRoDetailDTO> tourPlans = convertToTourPlans(routePlans);
                    viewModel.setZaltaRoDetails(tourPlans);
                    Calendar currentTime = Calendar.getInstance();
                    if (viewModel.getSelectedDate().getValue() != null && DateUtils.isSameDay(currentTime, viewModel.getSelectedDate().getValue())) {
                        resetLocalCache();
                        saveMarketsAndCustomers(tourPlans);
                        saveDate(Calendar.getInstance());
                        // The flag is based on whether any route plan came back, not on customer
                        // entries.
                        AppPrefs.setHasCustomerInZaltaRo(context, StringUtils2.isNotEmpty(routePlans));
                    }

                    if (listener != null) {
                        listener.onStatusChanged(true);
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getRequestId(), UpdateRoutePlanTask.updateRoutePlanRequestId)) {
            try {
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                } else {
                    // refresh date and tour plan list
                    Calendar selectedDate = viewModel.getSelectedDate().getValue();
                    // Setting the date again, even to the same Calendar object, makes the date
                    // observer fire. loadZaltaRoForDate therefore runs again and picks up the
                    // updated plan. If no date is set, today is used.
                    viewModel.setSelectedDate(selectedDate != null ? selectedDate : Calendar.getInstance());
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
    }

    // ===========================
    // ✅ Setup RecyclerView
    // ===========================
    private void setupRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        DividerItemDecoration dividerItemDecoration = new DividerItemDecoration(
                context,
                layoutManager.getOrientation()

        );

        binding.rvTourPlans.setLayoutManager(layoutManager);
        adapter = new TodaysRouteAdapter(context);
        binding.rvTourPlans.setAdapter(adapter);
        // Shows any list the view model already holds, such as the one from before the view was
        // recreated.
        updateAdapter(viewModel.getZaltaRoDetails().getValue());
    }

    // =========================
    // Save customers and markets to the local store
    // =========================
    private void saveMarketsAndCustomers(List<ZaltaRoDetailDTO> tourPlans) {
        // Sets remove duplicates. For example, two plans for market 7 with customers {1, 2} and
        // {2} save market "7" and customers 1 and 2. The saved order follows the HashSet, not the
        // plans.
        Set<String> marketIds = new HashSet<>();
        Set<Long> customerIds = new HashSet<>();
        EngagementLocalStore engagementLocalStore = new EngagementLocalStore(context);
        if (StringUtils2.isNotEmpty(tourPlans)) {
            for (ZaltaRoDetailDTO zaltaRoDetail : tourPlans) {
                if (zaltaRoDetail.getMarket() != null) {
                    marketIds.add(String.valueOf(zaltaRoDetail.getMarket().getId()));
                }
                if (StringUtils2.isNotEmpty(zaltaRoDetail.getCustomerList())) {
                    for (ZaltaRoDetailCustomerDTO customerDTO : zaltaRoDetail.getCustomerList()) {
                        if (customerDTO.getCustomer() != null) {
                            customerIds.add(customerDTO.getCustomer().getId());
                        }
                    }
                }
            }
        }
        // Each save runs only when there are ids. Empty input therefore leaves the store as
        // resetLocalCache left it.
        if (!marketIds.isEmpty()) engagementLocalStore.saveMarketIds(new ArrayList<>(marketIds));
        if (!customerIds.isEmpty()) {
            engagementLocalStore.saveCustomerIds(new ArrayList<>(customerIds));
        }
    }

    // =========================
    // Save date to the local store
    // =========================
    private void saveDate(Calendar date) {
        EngagementLocalStore engagementLocalStore = new EngagementLocalStore(context);
        // The sync date is taken at the moment of saving and records when today's ids were stored.
        engagementLocalStore.saveSyncDate(date);
    }

    // =========================
    // Convert to ZaltaRoDetailDTO
    // =========================
    private List<ZaltaRoDetailDTO> convertToTourPlans(List<MyCurrentSecRoutPlanWithCountDto> dtos) {
        List<ZaltaRoDetailDTO> items = new ArrayList<>();
        if (StringUtils2.isNotEmpty(dtos)) {
            for (MyCurrentSecRoutPlanWithCountDto dto : dtos) {
                ZaltaRoDetailDTO item = new ZaltaRoDetailDTO();
                // Only the retailer count and the market with its SolnoTo are copied across. Every
                // other field of the new item keeps its default.
                item.setCustomerCount(dto.getRetailerCount());
                if (dto.getMarket() != null) {
                    MarketDTO marketDTO = new MarketDTO();
                    marketDTO.setId(dto.getMarket().getId());
                    marketDTO.setMarketName(dto.getMarket().getName());
                    if (dto.getMarket().getSolnoTo() != null) {
                        SolnoToDTO solnoToDTO = new SolnoToDTO();
                        solnoToDTO.setId(dto.getMarket().getSolnoTo().getId());
                        solnoToDTO.setSolnoToName(dto.getMarket().getSolnoTo().getName());
                        // The level rank is stored as the rank, which filterAndSortMarkets later
                        // compares against the user's rank.
                        solnoToDTO.setRank(dto.getMarket().getSolnoTo().getLevelRank());
                        marketDTO.setSolnoTo(solnoToDTO);
                    }
                    item.setMarket(marketDTO);
                }
                items.add(item);
            }
        }
        return items;
    }

    // ===========================
    // Filter and sort markets
    // ===========================
    public static List<SyncJalmeRelDto.ParentMarketModelDto> filterAndSortMarkets(
        List<SyncJalmeRelDto.ParentMarketModelDto> marketList,
        int userRank
    ) {
        List<SyncJalmeRelDto.ParentMarketModelDto> filteredList = new ArrayList<>();
        // Filter where markets's levelRank >= userRank
        for (SyncJalmeRelDto.ParentMarketModelDto market : marketList) {
            // Markets without a SolnoTo are dropped here, so the comparator below never meets a
            // null SolnoTo.
            if (market.getSolnoTo() != null && market.getSolnoTo().getLevelRank() >= userRank) {
                filteredList.add(market);
            }
        }
        // Sort by ascending levelRank
        Collections.sort(filteredList, new Comparator<SyncJalmeRelDto.ParentMarketModelDto>() {
            @Override
            public int compare(SyncJalmeRelDto.ParentMarketModelDto o1, SyncJalmeRelDto.ParentMarketModelDto o2) {
                // Integer.compare avoids the overflow that subtracting the ranks could cause.
                return Integer.compare(o1.getSolnoTo().getLevelRank(), o2.getSolnoTo().getLevelRank());
            }
        });
        return filteredList;
    }

    /**
     * Builds one picker entry per market filter, using the filter's id and name. It returns null
     * when the view model has no markets. A null filter entry still adds an empty CampaignItem.
     */
    public List<CampaignItem> buildMarketItems() {
        // Read directly from the LiveData. It only holds data once the markets observer has made
        // the mediator active.
        List<FilterItem> marketFilters = viewModel.getMarkets().getValue();
        List<CampaignItem> items = null;
        if (StringUtils2.isNotEmpty(marketFilters)) {
            items = new ArrayList<>();
            for (FilterItem item : marketFilters) {
                CampaignItem campaignItem = new CampaignItem();
                if (item != null) {
                    StringBuilder builder = new StringBuilder();
                    if (StringUtils2.isNotEmpty(item.getParentMarketListJson())) {
                        List<SyncJalmeRelDto.ParentMarketModelDto> marketModelDtos =
                            new Gson().fromJson(item.getParentMarketListJson(), new TypeToken<ArrayList<SyncJalmeRelDto.ParentMarketModelDto>>() {
                            }.getType());
                        if (StringUtils2.isNotEmpty(marketModelDtos)) {
                            int rank = UserSession.getUserRank(context);
                            List<SyncJalmeRelDto.ParentMarketModelDto> dtos = filterAndSortMarkets(marketModelDtos, rank);
                            if (StringUtils2.isNotEmpty(dtos)) {
                                for (SyncJalmeRelDto.ParentMarketModelDto dto : dtos) {
                                    if (dto != null) {
                                    }
                                }
                            }
                        }
                    }
                    builder.append(item.getName());
                    campaignItem.setId(item.getId());
                    campaignItem.setName(builder.toString());
                }
                items.add(campaignItem);
            }
        }
        return items;
    }

    private void onMarketsSelected(List<CampaignItem> selectedItems, int which) {
        // Passing the choice through the view model lets the selected-markets observer send the
        // update. The index argument is not used.
        viewModel.setSelectedMarkets(selectedItems);
    }

    private void showMarketSelector(List<CampaignItem> items, SelectionDialog.SelectionListener listener) {
        FragmentTransaction ft = getChildFragmentManager().beginTransaction();
        SelectionDialog dialog = SelectionDialog.newInstance(items, null, false);
        dialog.show(ft, "marketAdd");
        // The listener is attached right after show and is only needed once the user confirms a
        // choice.
        dialog.setListener(listener);
    }

    private void openMarketPicker() {
        List<CampaignItem> pickerItems = buildMarketItems();
        showMarketSelector(pickerItems, this::onMarketsSelected);
    }

    private void showDatePicker() {
        DatePickerDialog.OnDateSetListener callback =
            new DatePickerDialog.OnDateSetListener() {
                @Override
                public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
                    // Starts from the current moment and replaces only year, month and day, so the
                    // time of day stays as it is now. DatePicker's month is zero-based, as
                    // Calendar.MONTH expects.
                    Calendar date = Calendar.getInstance();
                    date.set(Calendar.YEAR, year);
                    date.set(Calendar.MONTH, month);
                    date.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                    // Setting the date fires the date observer, which loads the plan for the new
                    // day.
                    viewModel.setSelectedDate(date);
                }
            };
        // The picker opens on the selected day, or on today when none is set.
        Calendar initialDate = viewModel.getSelectedDate().getValue();
        if (initialDate == null) initialDate = Calendar.getInstance();
        int year = initialDate.get(Calendar.YEAR);
        int month = initialDate.get(Calendar.MONTH);
        int day = initialDate.get(Calendar.DAY_OF_MONTH);
        DatePickerDialog datePickerDialog = new DatePickerDialog(context, callback, year, month, day);
        datePickerDialog.show();
    }

    private void onDateClicked(View view) {
        showDatePicker();
    }

    private void onDateTitleClicked(View view) {
        showDatePicker();
    }

    private void onSubmitClicked(View view) {
        showZaltaRoDialog();
    }

    private void onAddMarketClicked(View view) {
        openMarketPicker();
    }

    private void onDateChanged(Calendar date) {
        // The date argument is not used. loadZaltaRoForDate reads the current value from the view
        // model instead.
        loadZaltaRoForDate();
    }

    /**
     * Runs on every emission of the cached row, not just the first one.
     */
    private void onDateTimeResult(KeyValueEntity data) {
        boolean isVisible = false;
        if (data != null) {
            String jsonData = data.getValue();
            Calendar currentTime = data.getDate();
            // Compares against the current clock.
            if (currentTime != null && DateUtils.isSameDay(currentTime, Calendar.getInstance())) {
                isVisible = true;
                restoreZaltaRoFromJson(jsonData);
            } else {
                showZaltaRoDialog();
            }
        } else {
            showZaltaRoDialog();
        }
        if (isVisible) {
            // Route-plan management is turned off while the plan shown comes from today's cache.
            // Otherwise either manage permission turns it on.
            binding.setCanManageRoutePlan(false);
        } else {
            binding.setCanManageRoutePlan(viewModel.canManageDateWiseRoutePlan() || viewModel.canManageDayWiseRoutePlan());
        }
    }

    private static void onMarketListChanged(List<FilterItem> markets) {

    }

    private void observeMarkets(LiveData<List<FilterItem>> markets) {
        // Keeping an active observer makes the mediator pull from its repository source, so
        // buildMarketItems finds a value.
        markets.observe(getViewLifecycleOwner(), TodaysTaskFragment::onMarketListChanged);
    }

    private static void onFlagChanged(Boolean status) {

    }

    private void observeDate(LiveData<Calendar> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::onDateChanged);
    }

    private void observeSelectedMarkets(LiveData<List<CampaignItem>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::updateRoutePlanIfValid);
    }

    private void observeSecondaryFlag(LiveData<Boolean> liveData) {
        liveData.observe(getViewLifecycleOwner(), TodaysTaskFragment::onFlagChanged);
    }

    private void observeZaltaRoDetails(LiveData<List<ZaltaRoDetailDTO>> liveData) {
        liveData.observe(getViewLifecycleOwner(), this::updateAdapter);
    }

    //=========================================
    // Restore tour plan details from json
    //=========================================
    private void restoreZaltaRoFromJson(String json) {
        if (StringUtils2.isNotEmpty(json)) {
            Gson gson = new Gson();
            List<ZaltaRoDetailDTO> tourPlans = gson.fromJson(
                json, new TypeToken<ArrayList<ZaltaRoDetailDTO>>() {
                }.getType());
            viewModel.setZaltaRoDetails(tourPlans);
        }
    }

    /**
     * Loads from the server unless the selected day is today, in which case the cached plan is checked first.
     */
    private void loadZaltaRoForDate() {
        Calendar date = viewModel.getSelectedDate().getValue();
        // A missing date is treated as today. Any other day always goes to the server, because the
        // cache only ever holds today's plan.
        if (date != null && !DateUtils.isSameDay(date, Calendar.getInstance())) {
            showZaltaRoDialog();

            return;
        }
        // Each call replaces the previous observer on the cache row.
        if (dateTimeRow != null) {
            dateTimeRow.removeObservers(getViewLifecycleOwner());
        }
        // The cache row is looked up under a fixed key and observed through a new query on each
        // call.
        dateTimeRow = CommentRepository.getInstance(DalveNoApplication.getInstance().getDatabase())
            .getById("TOUR_PLAN_DATE_AND_TIME");
        dateTimeRow.observe(getViewLifecycleOwner(), this::onDateTimeResult);
    }


    private void showZaltaRoDialog() {
        // Clearing the list first means the previous day's plan is not shown while the request
        // runs, or after an empty result.
        viewModel.clearZaltaRoDetails();
        if (listener != null) {
            listener.onStatusChanged(false);
        }
        // The route-plan permissions take priority over the tour-plan permission. With none of the
        // three, no request is made and the list stays empty.
        if (viewModel.canViewDateWiseRoutePlan() || viewModel.canViewDayWiseRoutePlan()) {
            // load secondary route plan list
            CurrentRoutePresenter task = new CurrentRoutePresenter(context, this);
            task.setShowProgress(false);
            task.execute();
        } else if (viewModel.canViewZaltaRo()) {
            // load tour plan list
            ZaltaRoListTask task = new ZaltaRoListTask(context, this);
            task.setUserId(UserSession.getUserId(context));
            // Only the tour-plan task is given the selected date.
            task.setDate(viewModel.getSelectedDate().getValue());
            task.setShowProgress(false);
            task.execute();
        }

    }

    private void onRefreshRequested(Boolean status) {
        if (StringUtils2.isTrue(status)) {
            loadZaltaRoForDate();
            // Resetting the flag keeps a new observer, for example one attached after the view is
            // recreated, from seeing true again and reloading a second time.
            sharedViewModel.setFlag(false);
        }
    }

    private void updateRoutePlanIfValid(List<CampaignItem> markets) {
        if (StringUtils2.isNotEmpty(markets)) {
            sendRoutePlanUpdate(markets);
            // Clearing the selection stops the same markets from being sent again when this
            // LiveData next re-delivers its value. The queued null then arrives here and is
            // skipped by the empty check.
            viewModel.setSelectedMarkets(null);
        }
    }

    private void sendRoutePlanUpdate(List<CampaignItem> markets) {
        // create request
        UpdateRoutePlanForOneDateRequestDto dto = new UpdateRoutePlanForOneDateRequestDto();
        // The date comes from the view model at send time, not from when the picker was opened.
        dto.setDate(DateUtils.formatDate(viewModel.getSelectedDate().getValue()));
        List<Long> marketIds = new ArrayList<>();
        for (CampaignItem market : markets) {
            // Market ids are sent in the order they were selected.
            marketIds.add(market.getId());
        }
        dto.setMarketIds(marketIds);
        // run task
        new UpdateRoutePlanTask(context, this).updateRoutePlan(dto);
    }

    private void resetLocalCache() {
        EngagementLocalStore engagementLocalStore = new EngagementLocalStore(context);
        engagementLocalStore.clearRoutePlan();
    }

    private void updateAdapter(List<ZaltaRoDetailDTO> tourPlans) {
        // The adapter can be null if the list arrives before setupRecyclerView has run. That list
        // still reaches the adapter through setupRecyclerView.
        if (adapter != null) {
            adapter.setTourPlans(tourPlans);
        }
    }

    public void setCallbackListener(OnStatusChangeListener listener) {
        this.listener = listener;
    }
}

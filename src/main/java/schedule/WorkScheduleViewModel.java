/*
 * Holds two groups of state for the work schedule screens: the day's entries, kept in plain lists
 * that the screen adds to and removes from, and the picks for one new entry in the add dialog.
 * Saved WorkScheduleDto entries become screen items through toRoute, toPjpItem and toTourItem.
 * toTourItem names purposes from the list that loadPurposes reads, so loadPurposes must finish
 * first. Picker rows come as LiveData from the repositories, while market levels are read
 * directly. Distributors are copied into a DTO list by an observer that stays registered until
 * onCleared.
 */
package schedule;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.Transformations;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.dao.SolnoToRepository;
import app.model.Permission;
import app.model2.Distributor;
import app.model2.FeatureAccess;
import app.model2.FilterItem;
import app.model2.Selection;
import app.model2.Site;
import app.repository.DistributorRepository;
import app.repository.JalmeRelRepository;
import app.repository.TourPurposeRepository;
import app.repository.TourTypeRepository;
import app.visit2.DateUtils;
import app.core.PermissionChecker;
import databinding.WorkScheduleEntryItemBinding;
import item.WorkSchedulePjpItem;
import item.WorkScheduleTourItem;
import mapper.DistributorMapper;

/**
 * One day's work schedule. The schedule screen keeps the entries (routes, PJPs, tours) and the
 * day; its add dialog keeps the picks of one new entry, with the pickers' rows read from the
 * synced local data (markets, market levels, tour types and purposes, distributors).
 */
public class WorkScheduleViewModel extends AndroidViewModel {

    // ---- the day's schedule (WorkScheduleAddFragment) ----
    private final MutableLiveData<Calendar> selectedDate = new MutableLiveData<>();
    /**
     * The day as getDateText formats it; this is kept apart from selectedDate, which drives
     * isEditable.
     */
    private Calendar displayDate;
    private Long viewedUserId;
    private boolean fromAttendance;
    private boolean showSkipButton;
    private ArrayList<WorkScheduleDto> existingEntries;
    private final List<FilterItem> routes = new ArrayList<>();
    private final List<WorkSchedulePjpItem> pjpItems = new ArrayList<>();
    private final List<WorkScheduleTourItem> tours = new ArrayList<>();
    /** The row shown for each PJP market id, so a second PJP of a market merges into it. */
    private final Map<Long, WorkScheduleEntryItemBinding> pjpViews = new HashMap<>();
    /** The synced tour purposes (loadPurposes). */
    private List<Selection> purposes = new ArrayList<>();

    // ---- one new entry (WorkScheduleAddDialogFragment) ----
    private final MutableLiveData<String> selectedType = new MutableLiveData<>();
    private final MutableLiveData<Integer> rank = new MutableLiveData<>();
    private SolnoToDTO selectedSolnoTo;
    private FilterItem selectedMarket;
    private FeatureAccess selectedChip;
    private Selection selectedTerritory;
    private List<FilterItem> selectedRoutes = new ArrayList<>();
    private List<Long> selectedRouteIds = new ArrayList<>();
    private List<DistributorDTO> selectedDistributors = new ArrayList<>();
    private List<Site> selectedProjects = new ArrayList<>();
    private List<Site> projects = new ArrayList<>();
    private final MutableLiveData<List<Site>> projectsLiveData = new MutableLiveData<>(new ArrayList<>());
    private List<SolnoToDTO> marketLevels;
    private List<DistributorDTO> distributors = new ArrayList<>();
    private LiveData<List<Distributor>> distributorSource;
    /**
     * Kept in a field so that onCleared can remove the same observer instance that loadInitialData
     * registered.
     */
    private final Observer<List<Distributor>> distributorObserver = this::onDistributorsLoaded;

    /**
     * Nothing is read here; market levels and distributors load on first use, through
     * loadInitialData or their getters.
     */
    public WorkScheduleViewModel(@NonNull Application application) {
        super(application);
    }

    /**
     * The Application must be a DalveNoApplication, or the cast throws ClassCastException.
     */
    private AppDatabase database() {
        return ((DalveNoApplication) getApplication()).getDatabase();
    }

    // =============================== the day's schedule ===============================

    public MutableLiveData<Calendar> getSelectedDate() {
        return selectedDate;
    }

    public void setSelectedDate(Calendar date) {
        selectedDate.setValue(date);
    }

    public void setDisplayDate(Calendar date) {
        displayDate = date;
    }

    /** The day as shown, e.g. "16 Dec 2026". */
    public String getDateText() {
        // Null until setDisplayDate is called; the text then follows DateUtils.formatDisplayDate.
        return displayDate == null ? null : DateUtils.formatDisplayDate(displayDate);
    }

    /** Entries already saved can be changed from today on, not on a past day. */
    public boolean isEditable() {
        // Both dates pass through DateUtils.getDayStart before they are compared. A chosen date
        // whose day starts before today's gives false; today or a later day gives true. With no
        // date chosen yet, the entries count as editable.
        Calendar date = selectedDate.getValue();
        return date == null || !DateUtils.getDayStart(date).before(DateUtils.getDayStart(Calendar.getInstance()));
    }

    public Long getViewedUserId() {
        return viewedUserId;
    }

    /**
     * Boxed into the Long field, which stays null until this is called, so getViewedUserId can
     * return null.
     */
    public void setViewedUserId(long userId) {
        viewedUserId = userId;
    }

    public boolean isFromAttendance() {
        return fromAttendance;
    }

    public void setFromAttendance(boolean fromAttendance) {
        this.fromAttendance = fromAttendance;
    }

    public boolean isShowSkipButton() {
        return showSkipButton;
    }

    public void setShowSkipButton(boolean showSkipButton) {
        this.showSkipButton = showSkipButton;
    }

    public ArrayList<WorkScheduleDto> getExistingEntries() {
        return existingEntries;
    }

    public void setExistingEntries(ArrayList<WorkScheduleDto> entries) {
        existingEntries = entries;
    }

    public Map<Long, WorkScheduleEntryItemBinding> getPjpViews() {
        return pjpViews;
    }

    public List<FilterItem> getRoutes() {
        return routes;
    }

    /**
     * Duplicates are kept; removeRoutes later drops every entry equal to one of those given, as
     * List.removeAll does.
     */
    public void addRoutes(List<FilterItem> items) {
        routes.addAll(items);
    }

    public void removeRoutes(List<FilterItem> items) {
        routes.removeAll(items);
    }

    public List<WorkSchedulePjpItem> getPjpItems() {
        return pjpItems;
    }

    public void addPjp(WorkSchedulePjpItem item) {
        pjpItems.add(item);
    }

    public void removePjp(WorkSchedulePjpItem item) {
        pjpItems.remove(item);
    }

    /**
     * The position comes from equals via indexOf; when old is not in the list, the new item is
     * appended at the end instead.
     */
    public void replacePjp(WorkSchedulePjpItem old, WorkSchedulePjpItem item) {
        int i = pjpItems.indexOf(old);
        if (i >= 0) pjpItems.set(i, item);
        else pjpItems.add(item);
    }

    /** The PJP of the market with this id, or null. */
    public WorkSchedulePjpItem findPjp(Long marketId) {
        // The first PJP whose market id matches wins; a null marketId or a PJP without a market
        // never matches.
        for (WorkSchedulePjpItem item : pjpItems) {
            if (item.getMarket() != null && marketId != null && marketId.equals(item.getMarket().getId())) {
                return item;
            }
        }
        return null;
    }

    public List<WorkScheduleTourItem> getTours() {
        return tours;
    }

    public void addTour(WorkScheduleTourItem item) {
        tours.add(item);
    }

    public void removeTour(WorkScheduleTourItem item) {
        tours.remove(item);
    }

    /**
     * pjpViews is cleared together with the PJPs, so no row binding stays mapped to a market that
     * is gone.
     */
    public void clearEntries() {
        routes.clear();
        pjpItems.clear();
        tours.clear();
        pjpViews.clear();
        existingEntries = null;
    }

    /** A saved ROUTE_PLAN entry as the route it names. */
    public FilterItem toRoute(WorkScheduleDto dto) {
        // Without a market id there is no route, and toPjpItem then builds its item with a null
        // route.
        if (dto.getMarketId() == null) return null;
        FilterItem route = new FilterItem();
        route.setId(dto.getMarketId());
        route.setName(dto.getDisplayLabel());
        return route;
    }

    /** A saved PJP entry: its market and projects. */
    public WorkSchedulePjpItem toPjpItem(WorkScheduleDto dto) {
        List<Site> sites = new ArrayList<>();
        if (dto.getProjectIds() != null) {
            for (Long id : dto.getProjectIds()) {
                // Each project carries only its id; its name and other fields stay unset.
                Site site = new Site();
                site.setId(id);
                sites.add(site);
            }
        }
        return new WorkSchedulePjpItem(null, toRoute(dto), null, null, sites);
    }

    /** Reads the synced tour purposes once, which name a saved tour's purpose (toTourItem), then runs then. */
    public void loadPurposes(LifecycleOwner owner, Runnable then) {
        LiveData<List<Selection>> source = getTerritoriesLiveData();
        // An anonymous class rather than a lambda, so that it can refer to itself as this when it
        // removes itself.
        source.observe(owner, new Observer<List<Selection>>() {
            @Override
            public void onChanged(List<Selection> list) {
                // The observer is removed on the first emission, so purposes are read once and
                // then runs once, even if the table changes later.
                source.removeObserver(this);
                purposes = list;
                then.run();
            }
        });
    }

    /** A saved TOUR entry: its destination and purpose, named as the synced tour purposes name it. */
    public WorkScheduleTourItem toTourItem(WorkScheduleDto dto) {
        Selection purpose = null;
        if (dto.getPurposeId() != null) {
            purpose = new Selection();
            purpose.setId(dto.getPurposeId());
            // There is no break: if several purposes share the id, the last one names it. With
            // none matching, for example before loadPurposes has delivered, the name stays null.
            for (Selection p : purposes) if (dto.getPurposeId().equals(p.getId())) purpose.setName(p.getName());
        }
        return new WorkScheduleTourItem(dto.getDestination(), purpose);
    }

    // =============================== one new entry ===============================

    public LiveData<String> getSelectedType() {
        return selectedType;
    }

    public void setSelectedType(String type) {
        selectedType.setValue(type);
    }

    /** A route entry comes first for a user who may plan routes, else a PJP, else a tour. */
    public boolean isRouteType() {
        // Only the permission is checked here; the selected type is not consulted.
        return PermissionChecker.hasPermission(getApplication(), Permission.WORK_SCHEDULE_UPDATE_BY_ROUTE_PLAN);
    }

    public boolean isPjpType() {
        return PermissionChecker.hasPermission(getApplication(), Permission.WORK_SCHEDULE_UPDATE_BY_PJP);
    }

    /** Reads the market levels and starts reading the distributors from the local data. */
    public void loadInitialData(Context context) {
        // Market levels are reread on each call, while the distributor source is created and
        // observed only once.
        marketLevels = new SolnoToRepository(context).getAll();
        if (distributorSource == null) {
            distributorSource = DistributorRepository.getInstance(database()).getDistributors(null, null);
            // observeForever is used because a ViewModel has no lifecycle of its own; the observer
            // stays registered until onCleared.
            distributorSource.observeForever(distributorObserver);
        }
    }

    private void onDistributorsLoaded(List<Distributor> list) {
        // Each emission replaces the list with a fresh one, so a list obtained earlier from
        // getDistributors keeps the older rows; a null emission leaves the list empty.
        distributors = new ArrayList<>();
        if (list != null) {
            for (Distributor d : list) distributors.add(DistributorMapper.toDto(d));
        }
    }

    @Override
    protected void onCleared() {
        // A forever observer is only dropped by removeObserver; without this call the distributor
        // LiveData would keep calling into this ViewModel after it is cleared.
        if (distributorSource != null) distributorSource.removeObserver(distributorObserver);
    }

    public List<SolnoToDTO> getMarketLevels() {
        // Lazy: the first call reads the levels if loadInitialData has not run.
        if (marketLevels == null) loadInitialData(getApplication());
        return marketLevels;
    }

    public List<DistributorDTO> getDistributors() {
        // Returns whatever the observer copied last, which can still be empty right after the
        // source is first observed.
        if (distributorSource == null) loadInitialData(getApplication());
        return distributors;
    }

    public void setRank(int rank) {
        this.rank.setValue(rank);
    }

    /** The markets of the chosen market level. */
    public LiveData<List<FilterItem>> getMarketsLiveData() {
        // Each rank set through setRank triggers a new markets query for that level; for example,
        // setRank(2) switches to getFilteredMarkets(2, null). Each call of this method builds a
        // separate LiveData.
        return Transformations.switchMap(rank, r -> JalmeRelRepository.getInstance(database()).getFilteredMarkets(r, null));
    }

    /** The routes to pick from: the markets of the lowest level. */
    public LiveData<List<FilterItem>> getSelectedRoutesLiveData() {
        // Unlike getMarketsLiveData, this does not depend on rank.
        return JalmeRelRepository.getInstance(database()).getMarkets();
    }

    public LiveData<List<FeatureAccess>> getChipsLiveData() {
        return TourTypeRepository.getInstance(database()).getAll();
    }

    /**
     * The tour purposes from TourPurposeRepository, the same source that loadPurposes reads once.
     */
    public LiveData<List<Selection>> getTerritoriesLiveData() {
        return TourPurposeRepository.getInstance(database()).getAll();
    }

    public LiveData<List<Site>> getProjectsLiveData() {
        return projectsLiveData;
    }

    public List<Site> getProjects() {
        return projects;
    }

    public void setProjects(List<Site> projects) {
        this.projects = projects;
    }

    public SolnoToDTO getSelectedSolnoTo() {
        return selectedSolnoTo;
    }

    public void setSelectedSolnoTo(SolnoToDTO solnoTo) {
        selectedSolnoTo = solnoTo;
    }

    public FilterItem getSelectedMarket() {
        return selectedMarket;
    }

    public void setSelectedMarket(FilterItem market) {
        selectedMarket = market;
    }

    public FeatureAccess getSelectedChip() {
        return selectedChip;
    }

    public void setSelectedChip(FeatureAccess chip) {
        selectedChip = chip;
    }

    public Selection getSelectedTerritory() {
        return selectedTerritory;
    }

    public void setSelectedTerritory(Selection territory) {
        selectedTerritory = territory;
    }

    public List<FilterItem> getSelectedRoutes() {
        return selectedRoutes;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list show here.
     */
    public void setSelectedRoutes(List<FilterItem> routes) {
        selectedRoutes = routes;
    }

    public void setSelectedRouteIds(List<Long> ids) {
        selectedRouteIds = ids;
    }

    public void clearRoutes() {
        // New lists are assigned rather than clear() being called, so a list handed out earlier by
        // getSelectedRoutes keeps its items.
        selectedRoutes = new ArrayList<>();
        selectedRouteIds = new ArrayList<>();
    }

    public List<DistributorDTO> getSelectedDistributors() {
        return selectedDistributors;
    }

    public void setSelectedDistributors(List<DistributorDTO> list) {
        selectedDistributors = list;
    }

    public void clearDistributors() {
        // As in clearRoutes, a new empty list is assigned, leaving any list handed out before
        // untouched.
        selectedDistributors = new ArrayList<>();
    }

    public List<Site> getSelectedProjects() {
        return selectedProjects;
    }

    public void setSelectedProjects(List<Site> list) {
        selectedProjects = list;
    }

    public void clearProjects() {
        selectedProjects = new ArrayList<>();
    }
}

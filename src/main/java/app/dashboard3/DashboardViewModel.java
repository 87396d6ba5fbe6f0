/*
 * Backs the dashboard screen. At construction it reads permission and setting flags, session and
 * attendance text, menu items, stored location points and daily shifts. It also binds LiveData
 * fields to keyed entries of the comment repository. The public load, sync and upload methods
 * start tasks and presenters with this object as their listener. onResult matches each reply's
 * task id and publishes it to a LiveData, stores it in preferences or the repository, or drops it
 * when it is an EmptyResult. Requests from the sync, KPI and target methods are counted, so
 * loadingState stays true until the last of them answers.
 */
package app.dashboard3;

import android.app.Application;
import android.content.Context;
import android.graphics.Color;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import attendance.PlannedTourTask;

import app.core.AppPrefs;
import app.core.AttendanceText;
import app.core.AuthPrefs;
import app.core.DashboardMenu;
import app.core.FeatureFlags;
import app.core.FlagPrefs;
import app.core.PermissionChecker;
import app.core.UserSession;

import app.dao.LocationPointRepository;
import app.dao.SolnoToRepository;
import app.dao.ReportTypeRepository;

import dashboard.RetailerTeamSummaryPresenter;
import dashboard.RetailerTeamSummaryWithVisitPresenter;

import app.model2.KeyValueEntity;

import app.kpi.UserVisitOrderKpiPresenter;

import location.LocationUploadTask;

import velviren.TotalMarketWiseTargetAchievementLoader;

import app.menu.MenuItem2;

import app.model.Permission;
import app.model.SettingKey;

import app.movement2.IsOnMoveTask;
import app.movement2.MovementListTask;

import app.notice2.NoticeBoardUpdateChecker;

import presence.TeamPresenceTask;

import app.repository.CommentRepository;
import app.repository.LogRepository;

import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;

import app.visit2.DateUtils;
import app.visit2.DeviceInfo;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.LocationPointDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.MovementListRequest;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementDTO;
import com.dalveno.generic.dto.TotalMarketWiseTargetAchievementRequest;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.dto.microservice.PlanVisitOrderInvoiceKpiDto;
import com.dalveno.generic.dto.microservice.UserKpiRequestDto;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Every task and presenter created here gets this instance as its ResultListener, so their replies
 * all come back through onResult.
 */
public class DashboardViewModel extends AndroidViewModel implements ResultListener {


    /**
     * Application context, which lives as long as the app, so holding it does not keep an Activity
     * alive; it must be assigned before loadPermissions runs.
     */
    private Context context;
    private LogRepository logRepository;
    private boolean movementRequestSubmit;
    /**
     * Snapshot of stored location points read once in the constructor; sendLocationUpdate uploads
     * exactly this list, so points stored after construction are not included until a new instance
     * is made.
     */
    private List<LocationPointDTO.PointDTO> locationPoints;
    private int solnoToId;
    /**
     * Filled in the constructor; setServerUrl and setUserName use setValue, while the
     * attendance-text loaders use postValue, so those values reach observers only after the main
     * thread runs the posted update.
     */
    private MutableLiveData<String> serverUrl = new MutableLiveData<>();
    private MutableLiveData<String> userName = new MutableLiveData<>();
    private MutableLiveData<String> appTitle = new MutableLiveData<>();
    private MutableLiveData<String> userRole = new MutableLiveData<>();
    private MutableLiveData<String> userCompany = new MutableLiveData<>();
    private MutableLiveData<String> userArea = new MutableLiveData<>();
    private MutableLiveData<String> selectedSolnoTo = new MutableLiveData<>();
    /**
     * Captured once at construction, so it keeps the creation day even if the dashboard stays open
     * into the next day.
     */
    private Calendar today;
    /**
     * Market levels keyed by id, rebuilt by loadMarketLevels; a later entry with a repeated id
     * replaces the earlier one.
     */
    private Map<Long, SolnoToDTO> solnoToMap = new HashMap<>();
    private Application application;
    private MutableLiveData<Boolean> loadingFlag = new MutableLiveData<>();
    private LiveData<KeyValueEntity> teamPresenceSummary;
    private LiveData<List<KeyValueEntity>> presenceSummaries;
    private MutableLiveData<Boolean> sessionActive = new MutableLiveData<>();
    private List<MenuItem2> reportTypes;
    /**
     * Bound to the IS_FORCE_SYNC_NECESSARY entry; clearForceSync writes "false" under that same
     * key.
     */
    private LiveData<KeyValueEntity> forceSyncNecessary;
    private LiveData<KeyValueEntity> movementsList;
    private MutableLiveData<List<PlanVisitOrderInvoiceKpiDto>> planVisitKpis = new MutableLiveData<>();
    private MutableLiveData<TotalMarketWiseTargetAchievementDTO> velviRenAchievement = new MutableLiveData<>();
    private LiveData<KeyValueEntity> summaryOfTeamWithVisit;
    private LiveData<KeyValueEntity> summaryOfTeam;
    private MutableLiveData<Boolean> attendanceStatus = new MutableLiveData<>();
    /**
     * Three colors in a fixed order, so a chart reads them by index 0 to 2.
     */
    private List<Integer> chartColors;
    private MutableLiveData<List<DailyShiftDTO>> dailyShifts = new MutableLiveData<>();
    private MutableLiveData<List<MyAttendanceDto>> attendanceList = new MutableLiveData<>();
    /**
     * The permission flags below are read once by loadPermissions in the constructor and never
     * refreshed, so a permission change shows only in a new instance.
     */
    private boolean canSubmitAttendance;
    private boolean canViewAttendance;
    private boolean canChangePassword;
    private boolean canViewZaltaRo;
    private boolean canViewDayWiseRoutePlan;
    private boolean canViewDateWiseRoutePlan;
    private boolean canViewPjp;
    private boolean canViewWorkSchedule;
    private boolean canViewRetailerCount;
    private boolean canViewTeamPresence;
    private boolean canViewMarketInfo;
    private boolean canViewOrderCard;
    private boolean canViewVisitOrderCard;
    private boolean canViewSalesTeamKpi;
    private boolean canViewMarketProductTarget;
    private boolean syncDataAtDailyMorning;
    private boolean showOrderVolume;
    /**
     * Report id for the target-achievement card; loadVelviRenAchievement sends nothing unless it
     * is above zero.
     */
    private long targetReportId;
    /**
     * Number of counted requests still waiting for a reply. The sync methods, loadSalesTeamKpi and
     * loadVelviRenAchievement raise it, and the matching onResult branches lower it through
     * updateLoading. For example, three syncs make it 3, and the third reply brings it back to 0.
     */
    private int pendingRequestCount = 0;
    /**
     * Drives the dashboard busy state; updateLoading posts true while pendingRequestCount is above
     * zero.
     */
    private MutableLiveData<Boolean> loadingState = new MutableLiveData<>();
    private MutableLiveData<Boolean> movementLoaded = new MutableLiveData<>();
    private final MutableLiveData<String> fullName = new MutableLiveData<>();

    public DashboardViewModel(Application application) {
        super(application);
        this.application = application;
        this.context = application.getApplicationContext();
        // Must follow the context assignment above, because loadPermissions reads the field
        // this.context for the work schedule flag.
        loadPermissions(application.getApplicationContext());
        loadSyncSettings(application.getApplicationContext());
        // This setValue, like the ones in setUserName and loadUserRole, requires the ViewModel to
        // be built on the main thread, since LiveData.setValue rejects other threads.
        setServerUrl(UserSession.getUserName(application.getApplicationContext()));
        setUserName(UserSession.getUserDesignation(application.getApplicationContext()));
        loadUserRole();
        loadUserCompany();
        loadUserArea();
        loadSolnoToName();
        initColors();
        reportTypes = DashboardMenu.getDashboardMenuItems(application.getApplicationContext());
        // The user rank selects which market levels are loaded; loadMarketLevels turns their ids
        // into the presence-summary query.
        List<SolnoToDTO> marketLevels = new SolnoToRepository(application.getApplicationContext()).getLevelsByRank(UserSession.getUserRank(application.getApplicationContext()));
        AppDatabase db = ((DalveNoApplication) application).getDatabase();
        CommentRepository commentRepository = CommentRepository.getInstance(db);
        teamPresenceSummary = commentRepository.getById("TEAM_PRESENCE_SUMMARY");
        loadMarketLevels(marketLevels, commentRepository);
        forceSyncNecessary = commentRepository.getById("IS_FORCE_SYNC_NECESSARY");
        // Each getById binds a LiveData to one repository key. This key comes from a string
        // resource that onResult also uses when it saves a movement list.
        movementsList=commentRepository.getById(getApplication().getString(R.string.movements_list_shared_pref_key));
        summaryOfTeamWithVisit = commentRepository.getById("SUMMARY_OF_TEAM_WITH_VISIT");
        summaryOfTeam = commentRepository.getById("SUMMARY_OF_TEAM");
        logRepository = LogRepository.getInstance(db);
        movementRequestSubmit = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.MOVEMENT_REQUEST_SUBMIT);
        locationPoints=new LocationPointRepository(application.getApplicationContext()).getAll();
        // The user rank is used as the market level id that getSolnoToId looks up.
        solnoToId = UserSession.getUserRank(application.getApplicationContext());
        today = Calendar.getInstance();
        // Shifts are read synchronously from ReportTypeRepository once and never reloaded.
        dailyShifts.setValue(new ReportTypeRepository(application.getApplicationContext()).getAll());
    }

    private void initColors() {
        chartColors = new ArrayList<>();
        chartColors.add(Color.parseColor("#00C1A2"));
        chartColors.add(Color.parseColor("#5278C7"));
        chartColors.add(Color.parseColor("#FF5F5F"));
    }

    private void loadSyncSettings(Context context) {
        syncDataAtDailyMorning = FeatureFlags.isEnabled(context, SettingKey.SYNC_DATA_AT_DAILY_MORNING);
        showOrderVolume = FeatureFlags.isEnabled(context, SettingKey.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);
        // A value of zero or below turns off the target-achievement request.
        targetReportId=FeatureFlags.getLong(context,SettingKey.SHOW_TARGET_ACHIEVEMENT_FOR_MOBILE_APP_DASHBOARD_BY_REPORT_ID);
    }

    private void loadPermissions(Context context) {
        // Any one of the three attendance permissions is enough to submit attendance.
        canSubmitAttendance = PermissionChecker.hasAnyPermission(context, Permission.SUBMIT_ATTENDANCE, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE);
        canViewAttendance = PermissionChecker.hasPermission(context, Permission.VIEW_ATTENDANCE);
        canChangePassword = PermissionChecker.hasPermission(context, Permission.CHANGE_SELF_PASSWORD);
        canViewZaltaRo = PermissionChecker.hasPermission(context, Permission.VIEW_TOUR_PLAN);
        canViewWorkSchedule = PermissionChecker.hasPermission(this.context, Permission.WORK_SCHEDULE_VIEW_WORK_SCHEDULE);
        canViewDateWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canViewDayWiseRoutePlan = PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canViewRetailerCount = PermissionChecker.hasPermission(context, Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD);
        canViewTeamPresence = PermissionChecker.hasPermission(context, Permission.APP_DASHBOARD_TEAM_PRESENCE);
        canViewMarketInfo = PermissionChecker.hasPermission(context, Permission.APP_DASHBOARD_MARKET_AND_PARTY_INFO);
        canViewOrderCard = PermissionChecker.hasPermission(context, Permission.APP_DASH_ORDER_CARD);
        canViewVisitOrderCard = PermissionChecker.hasPermission(context, Permission.APP_DASH_VISIT_AND_ORDER_CARD);
        canViewPjp = PermissionChecker.hasPermission(context, Permission.VIEW_PJP);
        canViewSalesTeamKpi = PermissionChecker.hasPermission(context, Permission.SALES_TEAM_KPI_BY_PLAN_VISIT_SECONDARY_ORDER_DELIVERY);
        canViewMarketProductTarget=PermissionChecker.hasPermission(context,Permission.V_4_VIEW_MARKET_PRODUCT_TARGET_REPORT);
    }

    private void updateLoading() {
        // Decrements before posting, so with three requests outstanding the replies post true,
        // true, then false. The counted branches call this before their EmptyResult check, so a
        // failed request still releases its slot.
        --pendingRequestCount;
        setLoadingState(pendingRequestCount > 0 ? Boolean.TRUE : Boolean.FALSE);
    }

    private void loadMarketLevels(List<SolnoToDTO> marketLevels, CommentRepository commentRepository) {
        // Clearing first makes a repeated call replace the map rather than merge into it.
        solnoToMap.clear();
        List<String> solnoToIds = new ArrayList<>();
        if (StringUtils2.isNotEmpty(marketLevels)) {
            for (SolnoToDTO element:marketLevels) {
                // Null entries and entries without an id are skipped, so they appear neither in
                // the map nor in the id query.
                if(element!=null&&element.getId()!=null) {
                    solnoToIds.add(element.getId().toString());
                    solnoToMap.put(element.getId(), element);
                }
            }
        }
        // Ids are passed as strings; with no usable levels the list is empty and the query is
        // still made with it.
        presenceSummaries = commentRepository.getAllByIds(solnoToIds);
    }

    public LiveData<KeyValueEntity> getSummaryOfTeamWithVisit() {
        return summaryOfTeamWithVisit;
    }

    public LiveData<KeyValueEntity> getTeamPresence() {
        return teamPresenceSummary;
    }

    public LiveData<List<MyAttendanceDto>> getAttendanceList() {
        return attendanceList;
    }

    public LiveData<TotalMarketWiseTargetAchievementDTO> getVelviRenAchievement() {
        return velviRenAchievement;
    }


    public LiveData<List<PlanVisitOrderInvoiceKpiDto>> getPlanVisitKpis() {
        return planVisitKpis;
    }

    /**
     * solnoToId holds the user rank. This returns the id of the matching stored record, or
     * null when there is none.
     */
    public Long getSolnoToId(Context context) {
        SolnoToRepository repository = new SolnoToRepository(context);
        // A new repository is built on every call, so each call is a fresh lookup;
        // loadSalesTeamKpi calls this twice for one request.
        SolnoToDTO solnoToDTO = repository.getById((long) solnoToId);
        return solnoToDTO == null ? null : solnoToDTO.getId();
    }

    public LiveData<String> getAppTitle() {
        return appTitle;
    }

    public void syncAttendance() {
        // Gated by the order card permission; the reply is counted in onResult under
        // RetailerTeamSummaryPresenter.requestCode.
        if (canViewOrderCard()){
            // The counter rises only when a request is actually started, which keeps it matched
            // with the decrements in onResult.
            ++pendingRequestCount;
            new RetailerTeamSummaryPresenter(context, this).loadTeamSummary(Calendar.getInstance());
        }
    }

    public void syncTeamPresence() {
        if (canViewTeamPresenceFlag()){
            // Counted like the other sync requests; its reply lowers the count under
            // TeamPresenceTask.requestCode.
            ++pendingRequestCount;
            new TeamPresenceTask(context, this).loadTeamPresence(Calendar.getInstance());
        }
    }

    public void syncVisitOrders() {
        if (canViewVisitOrderCardFlag()){
            // Counted; the reply is matched under
            // RetailerTeamSummaryWithVisitPresenter.requestCode.
            ++pendingRequestCount;
            new RetailerTeamSummaryWithVisitPresenter(context,this).loadTeamSummaryWithVisit(Calendar.getInstance());
        }
    }

    public void logMessage(String message) {
        logRepository.log(message);
    }

    public boolean canViewOrderCard() {
        return canViewOrderCard;
    }

    public boolean canViewVisitOrderCardFlag() {
        return canViewVisitOrderCard;
    }

    public boolean canSubmitAttendanceFlag() {
        return canSubmitAttendance;
    }

    public boolean canSubmitMovementRequest() {
        return movementRequestSubmit;
    }

    public boolean canViewSalesTeamKpiFlag() {
        return canViewSalesTeamKpi;
    }

    public boolean canViewMarketProductTargetFlag(){
        return canViewMarketProductTarget;
    }

    public boolean canViewAttendanceFlag() {
        return canViewAttendance;
    }

    public boolean canViewDateWiseRoutePlanFlag() {
        return canViewDateWiseRoutePlan;
    }

    public boolean canViewDayWiseRoutePlanFlag() {
        return canViewDayWiseRoutePlan;
    }

    public boolean canViewPjpFlag() {
        return canViewPjp;
    }

    public boolean canViewTeamPresenceFlag() {
        return canViewTeamPresence;
    }

    public boolean canViewWorkScheduleFlag() {
        return canViewWorkSchedule;
    }

    public boolean canShowOrderVolume() {
        return showOrderVolume;
    }

    public boolean canSyncDaily() {
        return syncDataAtDailyMorning;
    }

    public void loadSolnoToName() {
        selectedSolnoTo.postValue(UserSession.getUserImageUrl(getApplication().getApplicationContext()));
    }

    public void loadAttendanceStatus() {
        // Not counted in pendingRequestCount; its Boolean reply sets attendanceStatus and the
        // movement preference in onResult.
        new IsOnMoveTask(context, this).execute();
    }

    public void loadSalesTeamKpi() {
        if (canViewSalesTeamKpiFlag()) {
            // Counted; the reply is matched in onResult under
            // UserVisitOrderKpiPresenter.requestCode.
            ++pendingRequestCount;
           UserKpiRequestDto userKpiRequest = new UserKpiRequestDto();
            // The range runs from the first day of the current month to today, so on the 17th it
            // covers days 1 to 17.
            userKpiRequest.setFromDate(DateUtils.formatDate(DateUtils.getMonthStart(Calendar.getInstance())));
            userKpiRequest.setToDate(DateUtils.formatDate(Calendar.getInstance()));
            // Without a stored record for the rank, no id filter is set on the request.
            if(this.getSolnoToId(context) != null) {
                userKpiRequest.setSolnoToIds(Collections.singletonList(this.getSolnoToId(context)));
            }
            UserVisitOrderKpiPresenter userVisitOrderKpiPresenter = new UserVisitOrderKpiPresenter(context,this);
            // The presenter's own progress display is off; this screen's busy state comes from
            // pendingRequestCount.
            userVisitOrderKpiPresenter.setShowProgress(false);
            userVisitOrderKpiPresenter.fetchInvoiceKpi(userKpiRequest);
        }
    }



    public void sendLocationUpdate() {
        // Either of the two location permissions is enough to go on.
        if (!PermissionChecker.hasEitherPermission(context, Permission.ENABLE_LOCATION_TRACKING, Permission.ADD_LOCATION)) {
            logMessage("DashboardFragment:  ENABLE_LOCATION_TRACKING permission not enabled");
            return;
        }
        // Stops only when both tokens are empty; one remaining token is enough to try the upload.
        if (StringUtils2.isEmpty(AuthPrefs.getAccessToken(context)) && StringUtils2.isEmpty(AuthPrefs.getRefreshToken(context))) {
            logMessage("DashboardFragment:  token expired");
            return;
        }
        LocationPointDTO locationPointDTO = new LocationPointDTO();
        List<LocationPointDTO.PointDTO> locationList = getLocationPoints();
        String imei = DeviceInfo.getImei(this.context);
        String deviceName = DeviceInfo.getDeviceName();
        // Each non-null point in the cached list is stamped in place with this device's IMEI and
        // name, so the list itself carries them afterwards.
        if (locationList != null) {
            for (LocationPointDTO.PointDTO pointDTO : locationList) {
                if (pointDTO != null) {
                    try {
                        pointDTO.setImei(imei);
                        pointDTO.setDeviceName(deviceName);
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
            }
        } else {
            // Only a null list is logged; an empty list falls through and is skipped by the check
            // below without a log line.
            logMessage("DashboardFragment:  Location list empty");
        }
        if (StringUtils2.isNotEmpty(locationList)) {
            locationPointDTO.setPoints(locationList);
            // Not counted in pendingRequestCount, so this upload does not affect loadingState.
            new LocationUploadTask(this.context, this).uploadLocation(locationPointDTO);
            logMessage("DashboardFragment:  Location update api called");
        }
    }

    public void loadMovementList() {
        MovementListRequest requestDto = new MovementListRequest();
        // From and to are both today's date, and only the user's own movements are requested.
        requestDto.setFromDate(DateUtils.formatDate(Calendar.getInstance()));
        requestDto.setToDate(DateUtils.formatDate(Calendar.getInstance()));
        requestDto.setSelfMovement(true);
        MovementListTask task = new MovementListTask(context, this);
        task.setRequest(requestDto);
        // The reply is turned into JSON in onResult and saved under the key that movementsList was
        // bound to.
        task.execute();
    }

    public void loadPlannedTours() {
        PlannedTourTask task = new PlannedTourTask(context,this);
        // Not counted; onResult puts its reply into attendanceList.
        task.load(false);
    }

    public List<Integer> getColors() {
        return chartColors;
    }

    public void loadVelviRenAchievement() {
        // Needs both the permission and a configured report id above zero.
        if (canViewMarketProductTargetFlag()&& getTargetReportId()>0) {
            ++pendingRequestCount;
            TotalMarketWiseTargetAchievementRequest payload=new TotalMarketWiseTargetAchievementRequest();
            payload.setReportId(getTargetReportId());
            payload.setYear(Calendar.getInstance().get(Calendar.YEAR));
            // Calendar.MONTH is zero-based, so January (0) is sent as 1 and December (11) as 12.
            payload.setMonth(Calendar.getInstance().get(Calendar.MONTH) + 1);
            TotalMarketWiseTargetAchievementLoader loader=new TotalMarketWiseTargetAchievementLoader(context,this);
            loader.setShowProgress(false);
            loader.loadTotal(payload);
        }
    }

    public Calendar getToday() {
        return today;
    }

    public void setUserName(String userNameString) {
        userName.setValue(userNameString);
    }

    public LiveData<List<DailyShiftDTO>> getDailyShifts() {
        return dailyShifts;
    }

    public void setLoading(Boolean loader) {
        loadingFlag.postValue(loader);
    }

    public LiveData<String> getUserName() {
        return userName;
    }

    public void clearForceSync() {
        AppDatabase db = ((DalveNoApplication) application).getDatabase();
        // Writes the text "false" under the key that forceSyncNecessary was bound to in the
        // constructor.
        CommentRepository.getInstance(db).addItem("IS_FORCE_SYNC_NECESSARY", "false");
    }

    public LiveData<String> getSolnoToName() {
        return selectedSolnoTo;
    }

    public void setMovementLoaded(Boolean movementLoadedFlag) {
        movementLoaded.postValue(movementLoadedFlag);
    }

    public LiveData<KeyValueEntity> getForceSyncNecessary() {
        return forceSyncNecessary;
    }

    public void loadUserRole() {
        userRole.setValue(AttendanceText.lastAttendanceLabel(application.getApplicationContext()));
    }

    public boolean hasSyncedToday(Context context){
        // Both parts must be true: the stored flag and a stored date equal to today's.
        Pair<Boolean, Boolean> syncStatus = checkSyncStatus(context);
        boolean movementPermission = syncStatus.first;
        boolean isUpdatedData = syncStatus.second;
        return movementPermission && isUpdatedData;
    }

    public void loadUserCompany() {
        userCompany.postValue(AttendanceText.lastAttendanceDate(application.getApplicationContext()));
    }

    public LiveData<Boolean> getAttendanceStatus() {
        return attendanceStatus;
    }

    public void loadUserArea() {
        userArea.postValue(AttendanceText.lastOutTime(application.getApplicationContext()));
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result is ignored.
        if (result == null) return;
        try {
            // Each branch matches the task id against one request code. An EmptyResult throws, and
            // the surrounding catch skips the rest of that branch.
            if (StringUtils2.isSameRequest(result.getTaskId(), NoticeBoardUpdateChecker.requestId)) {
                if (result.getResult() instanceof EmptyResult){
                    throw new Exception();
                }
                // Only a Boolean TRUE sets the update flag; FALSE or any other type leaves it
                // unchanged.
                if(result.getResult() instanceof Boolean){
                    if(StringUtils2.isTrue((Boolean) result.getResult())){
                        FlagPrefs.setUpdate(context,true);
                    }
                }
            }
            else if (StringUtils2.isSameRequest(result.getTaskId(), TeamPresenceTask.requestCode)) {
                // The three counted summary branches decrement before checking for EmptyResult, so
                // an empty reply still lowers the loading count.
                updateLoading();
                if (result.getResult() instanceof EmptyResult){
                    throw new Exception();
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), RetailerTeamSummaryPresenter.requestCode)){
                updateLoading();
                if (result.getResult() instanceof EmptyResult){
                    throw new Exception();
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), RetailerTeamSummaryWithVisitPresenter.requestCode)){
                updateLoading();
                if (result.getResult() instanceof EmptyResult){
                    throw new Exception();
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), IsOnMoveTask.requestId)){
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The reply is cast to Boolean, and setValue means this branch must run on the
                // main thread. A non-null value is then saved with AppPrefs.setMovementData.
                attendanceStatus.setValue((Boolean) result.getResult());
                if(attendanceStatus.getValue()!=null) {
                    AppPrefs.setMovementData(context, attendanceStatus.getValue());
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), MovementListTask.requestId)){
                if (result.getResult() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The raw list is serialized with Gson and stored with the current time under the
                // movements key, the same key that movementsList was bound to in the constructor.
                List list=(List) result.getResult();
                Gson gson=new Gson();
                String json= gson.toJson(list);
                KeyValueEntity keyValueEntity=new KeyValueEntity();
                keyValueEntity.setKey(getApplication().getString(R.string.movements_list_shared_pref_key));
                keyValueEntity.setValue(json);
                keyValueEntity.setDate(Calendar.getInstance());
                CommentRepository commentRepository=CommentRepository.getInstance(((DalveNoApplication)getApplication()).getDatabase());
                commentRepository.saveItem(keyValueEntity);
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), UserVisitOrderKpiPresenter.requestCode)) {
                try {
                    // The inner try keeps an empty reply or a failed cast local. updateLoading
                    // runs first, so the count is released either way.
                    updateLoading();
                    if (result.getResult() instanceof EmptyResult) {
                        throw new Exception();
                    }
                    setPlanVisitKpis((List<PlanVisitOrderInvoiceKpiDto>) result.getResult());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), TotalMarketWiseTargetAchievementLoader.loaderId)) {
                try {
                    // Same pattern as the KPI branch: the count is lowered before the reply is
                    // checked or cast.
                    updateLoading();
                    if (result.getResult() instanceof EmptyResult) {
                        throw new Exception();
                    }
                    setVelviRenAchievement((TotalMarketWiseTargetAchievementDTO) result.getResult());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
            else if(StringUtils2.isSameRequest(result.getTaskId(), PlannedTourTask.requestCode)) {
                try {
                    // Planned tour replies fill attendanceList and are not counted in
                    // pendingRequestCount.
                    if (result.getResult() instanceof EmptyResult) {
                        throw new Exception();
                    }
                    setAttendanceList((List<MyAttendanceDto>) result.getResult());
                }catch(Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void setServerUrl(String serverUrl) {
        this.serverUrl.setValue(serverUrl);
    }

    public LiveData<Boolean> getMovementLoaded() {
        return movementLoaded;
    }

    public void setLoadingState(Boolean loading) {
        loadingState.postValue(loading);
    }

    public List<LocationPointDTO.PointDTO> getLocationPoints() {
        return locationPoints;
    }

    public void setAttendanceList(List<MyAttendanceDto> attendanceElements) {
        attendanceList.postValue(attendanceElements);
    }

    public List<MenuItem2> getReportTypes() {
        return reportTypes;
    }

    public void setVelviRenAchievement(TotalMarketWiseTargetAchievementDTO target) {
        velviRenAchievement.postValue(target);
    }

    public LiveData<KeyValueEntity> getMovementsList() {
        return movementsList;
    }

    public void setPlanVisitKpis(List<PlanVisitOrderInvoiceKpiDto> target) {
        planVisitKpis.postValue(target);
    }

    public Pair<Boolean,Boolean> checkSyncStatus(Context context){
        try {
            // stored as "<flag>,<timestamp in millis>"
            String movementData = AppPrefs.getMovementData(context);
            // A null value or one with no comma gives (false, false). A value like "true," splits
            // into one part, and the index error is caught, also giving (false, false).
            if (movementData != null && movementData.contains(",")) {
                String[] split = movementData.split(",");
                // parseBoolean yields true only for "true", ignoring case; any other flag text is
                // false.
                boolean movementPermission = Boolean.parseBoolean(split[0]);
                long updatedDataTimeStamp = Long.parseLong(split[1]);
                Calendar c = Calendar.getInstance();
                c.setTimeInMillis(updatedDataTimeStamp);
                String movementDate = DateUtils.formatDate(c);
                String mobileDate = DateUtils.formatDate(Calendar.getInstance());
                movementDate = DateUtils.normalizeDate(movementDate);
                mobileDate = DateUtils.normalizeDate(mobileDate);
                boolean isDateEqual = movementDate.equals(mobileDate);
                // The flag is returned even when the dates differ, so "true" with yesterday's
                // timestamp gives (true, false).
                return new Pair<>(movementPermission, isDateEqual);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A parse failure or missing data ends here as (false, false).
        return new Pair<>(Boolean.FALSE, Boolean.FALSE);
    }

    public LiveData<String> getServerUrl() {
        return serverUrl;
    }

    public long getTargetReportId() {
        return targetReportId;
    }

    public LiveData<KeyValueEntity> getSummaryOfTeam() {
        return summaryOfTeam;
    }

    public LiveData<Boolean> getLoadingState() {
        return loadingState;
    }

    /**
     * The signed-in user's name from the stored user record; empty when no user is stored (the
     * dashboard then shows getUserName instead).
     */
    public LiveData<String> getFullName() {
        UserDTO user = UserSession.getUser(context);
        // The stored user is re-read on every call, so the value matches the stored user at call
        // time; setValue requires the main thread.
        fullName.setValue(user == null ? null : user.getUserName());
        return fullName;
    }

    /**
     * True when attendance has to wait for the movement check: the user works with movement
     * requests, so an open movement may block the attendance (see loadAttendanceStatus).
     */
    public boolean hasPendingAttendance() {
        // Reads the movement-request permission captured once in the constructor; it does not
        // consult attendanceStatus.
        return canSubmitMovementRequest();
    }
}

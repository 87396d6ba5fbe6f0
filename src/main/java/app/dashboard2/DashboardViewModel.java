/*
 * Gathers what the dashboard screen shows, mostly decided once in the constructor. The constructor
 * reads permissions and feature flags into plain booleans, fills user and attendance text into
 * LiveData holders, and loads the menu items. It also looks up the markets for the user's rank,
 * indexes them by id, and asks CommentRepository for one key-value row per market. Further
 * repository LiveData watch fixed keys for the team presence summary, the force-sync flag and the
 * movements list. Afterwards, clearForceSync, the setters and the load methods change that state,
 * while readSyncState and isSyncAllowed read a separately stored flag on demand.
 */
package app.dashboard2;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.AppPrefs;
import app.core.AttendanceText;
import app.core.DashboardMenu;
import app.core.FeatureFlags;
import app.core.PermissionChecker;
import app.core.UserSession;
import app.dao.SolnoToRepository;
import app.menu.MenuItem2;
import app.model.Permission;
import app.model.SettingKey;
import app.model2.KeyValueEntity;
import app.repository.CommentRepository;
import app.visit2.DateUtils;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.SolnoToDTO;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DashboardViewModel extends AndroidViewModel {
    private MutableLiveData<String> userNameData;
    private MutableLiveData<String> versionData;
    private MutableLiveData<String> regionData;
    private MutableLiveData<String> startDateData;
    private MutableLiveData<String> endDateData;
    private MutableLiveData<String> reportDateData;
    private MutableLiveData<String> titleData;
    private MutableLiveData<Boolean> attendanceFlag;
    /**
     * Set once from CommentRepository.getById during construction; observers receive whatever the
     * repository emits for the fixed key.
     */
    private LiveData<KeyValueEntity> forceSyncFlag;
    private LiveData<KeyValueEntity> teamPresenceSummary;
    private MutableLiveData<Boolean> pendingFlag;

    @SuppressWarnings("unused")
    private MutableLiveData<Boolean> flagData;
    /**
     * Markets for the user's rank keyed by id; filled by loadMarkets and handed out as the same
     * map by getMarketsById, so callers see and can change this instance.
     */
    private Map<Long, SolnoToDTO> marketsById;
    private List<MenuItem2> trainings;
    private LiveData<KeyValueEntity> movementsListData;
    private LiveData<List<KeyValueEntity>> teamPresenceList;


    /**
     * Kept for clearForceSync, which casts it to DalveNoApplication to reach the database.
     */
    private Application application;

    /**
     * Permission flags are read only once, by loadPermissions in the constructor, so a later
     * change in permissions shows up only in a new instance.
     */
    private boolean canSubmitAttendance;
    private boolean canChangePassword;
    private boolean canViewZaltaRo;
    private boolean canViewDayWiseRoute;
    private boolean canViewDateWiseRoute;
    private boolean canViewPjp;
    private boolean canViewRetailerCount;
    private boolean canViewTeamPresence;
    private boolean canViewMarketInfo;
    private boolean canViewOrderCard;
    private boolean canViewVisitOrderCard;

    /**
     * Also fixed at construction: movementSubmitEnabled comes from a permission, and the other two
     * come from FeatureFlags via loadSettings.
     */
    private boolean movementSubmitEnabled;
    private boolean syncDailyMorning;
    private boolean showVolumeWithOrderAmount;


    public DashboardViewModel(Application application) {
        super(application);
        // The holders are created before any set or load call below, because those calls write
        // straight into them.
        userNameData = new MutableLiveData<>();
        versionData = new MutableLiveData<>();
        regionData = new MutableLiveData<>();
        startDateData = new MutableLiveData<>();
        endDateData = new MutableLiveData<>();
        reportDateData = new MutableLiveData<>();
        titleData = new MutableLiveData<>();
        attendanceFlag = new MutableLiveData<>();
        pendingFlag = new MutableLiveData<>();
        marketsById = new HashMap<>();
        flagData = new MutableLiveData<>();
        this.application = application;
        loadPermissions(application.getApplicationContext());
        loadSettings(application.getApplicationContext());
        // setVersion is fed the user designation from UserSession, so getVersion carries that
        // value. setUserName, setVersion and loadStartDate use setValue, so the constructor has to
        // run on the main thread.
        setUserName(UserSession.getUserName(application.getApplicationContext()));
        setVersion(UserSession.getUserDesignation(application.getApplicationContext()));
        // loadStartDate uses setValue and delivers at once, while loadEndDate, loadReportDate and
        // refreshTitle use postValue and reach observers later on the main thread.
        loadStartDate();
        loadEndDate();
        loadReportDate();
        refreshTitle();
        trainings = DashboardMenu.getDashboardMenuItems(application.getApplicationContext());

        SolnoToRepository dao = new SolnoToRepository(application.getApplicationContext());
        // Markets are chosen by the user's rank; an empty result is handled by loadMarkets.
        List<SolnoToDTO> markets = dao.getLevelsByRank(UserSession.getUserRank(application.getApplicationContext()));

        // The cast assumes the application object is a DalveNoApplication; the same repository
        // instance serves every key lookup below.
        CommentRepository crep = CommentRepository.getInstance(((DalveNoApplication) application).getDatabase());
        this.teamPresenceSummary = crep.getById("TEAM_PRESENCE_SUMMARY");

        // Must come after crep exists and after marketsById was created above, since it clears and
        // refills that map.
        loadMarkets(markets, crep);

        String flagKey = "IS_FORCE_SYNC_NECESSARY";
        forceSyncFlag = crep.getById(flagKey);

        String movementKey = getApplication().getString(R.string.movements_list_shared_pref_key);
        movementsListData = crep.getById(movementKey);

        // Check movement submit permission
        movementSubmitEnabled = PermissionChecker.hasPermission(application.getApplicationContext(), Permission.MOVEMENT_REQUEST_SUBMIT);
    }

    /**
     * Rebuilds marketsById and the team presence LiveData from one list. Entries that are null or
     * have a null id are skipped. An id seen twice keeps its last DTO in the map but appears twice
     * in the id list. Example: markets with ids 7, null and 9 give ids ["7","9"] and a two-entry
     * map. A list that fails the isNotEmpty check still leads to getAllByIds with an empty list.
     */
    private void loadMarkets(List<SolnoToDTO> markets, CommentRepository crep) {
        marketsById.clear();
        List<String> ids = new ArrayList<>();
        if (StringUtils2.isNotEmpty(markets)) {
            for (SolnoToDTO m : markets) {
                if (m == null || m.getId() == null) continue;
                ids.add(m.getId().toString());
                marketsById.put(m.getId(), m);
            }
        }
        this.teamPresenceList = crep.getAllByIds(ids);
    }

    /**
     * Each flag is true only when FeatureFlags reports that setting as enabled for this context.
     */
    private void loadSettings(Context userSession2) {
        this.syncDailyMorning = FeatureFlags.isEnabled(userSession2, SettingKey.SYNC_DATA_AT_DAILY_MORNING);
        this.showVolumeWithOrderAmount = FeatureFlags.isEnabled(userSession2, SettingKey.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);
    }

    /**
     * Attendance counts as allowed when any one of three attendance permissions is held; every
     * other flag maps to exactly one permission.
     */
    private void loadPermissions(Context userSession) {
        // Check attendance-permission
        canSubmitAttendance = PermissionChecker.hasAnyPermission(userSession, Permission.SUBMIT_ATTENDANCE,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE);

        canChangePassword = PermissionChecker.hasPermission(userSession, Permission.CHANGE_SELF_PASSWORD);
        canViewZaltaRo = PermissionChecker.hasPermission(userSession, Permission.VIEW_TOUR_PLAN);
        canViewDateWiseRoute = PermissionChecker.hasPermission(userSession, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canViewDayWiseRoute = PermissionChecker.hasPermission(userSession, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canViewRetailerCount = PermissionChecker.hasPermission(userSession, Permission.VIEW_TYPE_WISE_RETAILER_COUNT_BASED_ON_ROUTE_PLAN_ON_MOBILE_APP_DASHBOARD);

        canViewTeamPresence = PermissionChecker.hasPermission(userSession, Permission.APP_DASHBOARD_TEAM_PRESENCE);
        canViewMarketInfo = PermissionChecker.hasPermission(userSession, Permission.APP_DASHBOARD_MARKET_AND_PARTY_INFO);
        canViewOrderCard = PermissionChecker.hasPermission(userSession, Permission.APP_DASH_ORDER_CARD);
        canViewVisitOrderCard = PermissionChecker.hasPermission(userSession, Permission.APP_DASH_VISIT_AND_ORDER_CARD);
        canViewPjp = PermissionChecker.hasPermission(userSession, Permission.VIEW_PJP);
    }

    /** @return a flag indicating whether order-card is enabled */
    public boolean canViewOrderCard() {
        return canViewOrderCard;
    }
    /** @return a flag indicating whether visit/order-card is enabled */
    public boolean canViewVisitOrderCard() {
        return canViewVisitOrderCard;
    }
    /** @return a flag indicating whether submit-attendance option is enabled */
    public boolean canSubmitAttendance() {
        return canSubmitAttendance;
    }
    /** @return a flag indicating whether movement submit option is enabled */
    public boolean isMovementSubmitEnabled() {
        return movementSubmitEnabled;
    }
    public boolean canViewMarketInfo() {
        return canViewMarketInfo;
    }
    public boolean canViewDateWiseRoute() {
        return canViewDateWiseRoute;
    }
    public boolean canViewDayWiseRoute() {
        return canViewDayWiseRoute;
    }
    public boolean canViewPjp() {
        return canViewPjp;
    }
    public boolean canViewTeamPresence() {
        return canViewTeamPresence;
    }
    public boolean canViewRetailerCount() {
        return canViewRetailerCount;
    }
    public boolean showVolumeWithOrderAmount() {
        return showVolumeWithOrderAmount;
    }
    public boolean syncDailyMorning() {
        return syncDailyMorning;
    }

    /**A method used to refresh the title*/
    public void refreshTitle() {
        // Posts the user image URL from UserSession into the title holder, so getTitle observers
        // receive that URL; postValue lets this run off the main thread.
        titleData.postValue(UserSession.getUserImageUrl(getApplication().getApplicationContext()));
    }
    /** A method used to set version */
    public void setVersion(String version) {
        versionData.setValue(version);
    }
    /** A method used to set attendance flag */
    public void setAttendanceFlag(Boolean attendanceFlag) {
        // postValue may be called from any thread; if several posts happen before the main thread
        // runs, observers see only the last value.
        this.attendanceFlag.postValue(attendanceFlag);
    }
    /** Clear force-sync flag */
    public void clearForceSync() {
        // Writes the string "false" under the same key that forceSyncFlag was read from, so the
        // stored row behind getForceSyncFlag is reset through the repository.
        String key = "IS_FORCE_SYNC_NECESSARY";
        CommentRepository.getInstance(((DalveNoApplication) application).getDatabase()).addItem(key, "false");
    }

    /** A method used to load start date */
    public void loadStartDate() {
        // Unlike loadEndDate and loadReportDate, this uses setValue, so it must run on the main
        // thread and updates observers immediately.
        startDateData.setValue(AttendanceText.lastAttendanceLabel(getApplication().getApplicationContext()));
    }
    /** A method used to load end date */
    public void loadEndDate() {
        endDateData.postValue(AttendanceText.lastAttendanceDate(getApplication().getApplicationContext()));
    }
    /** A method used to load report date */
    public void loadReportDate() {
        reportDateData.postValue(AttendanceText.lastOutTime(getApplication().getApplicationContext()));
    }

    /** A method used to set user name */
    public void setUserName(String userName) {
        // Uses setValue, so callers must be on the main thread.
        userNameData.setValue(userName);
    }
    /** A method used to set pending flag */
    public void setPendingFlag(Boolean pendingFlag) {
        this.pendingFlag.postValue(pendingFlag);
    }
    /** A method used to set flag */
    public void setFlag(Boolean flag) {
        flagData.postValue(flag);
    }

    /** A method used to get version */
    public LiveData<String> getVersion() {
        return versionData;
    }
    /** A method used to get title */
    public LiveData<String> getTitle() {
        return titleData;
    }
    /** A method used to get attendance flag */
    public LiveData<Boolean> getAttendanceFlag() {
        return attendanceFlag;
    }
    /***
     * Force sync state
     * @return LiveData<KeyValueEntity>
     */
    public LiveData<KeyValueEntity> getForceSyncFlag() {
        return forceSyncFlag;
    }
    /**
     * Returns true if the stored flag is set and it was stored today
     */
    public boolean isSyncAllowed(Context context) {
        // Both parts come from readSyncState: the stored flag, and whether that flag was saved
        // today. Example: a flag of true saved on an earlier day gives (true, false) and so
        // returns false; any read or parse failure gives (false, false).
        Pair<Boolean, Boolean> defaultData = readSyncState(context);
        boolean defaultFlag = defaultData.first;
        boolean forcedSync = defaultData.second;
        return defaultFlag && forcedSync;
    }

    /** A method used to get end date */
    public LiveData<String> getEndDate() {
        return endDateData;
    }
    /** A method used to get report date */
    public LiveData<String> getReportDate() {
        return reportDateData;
    }
    /** A method used to get markets */
    public Map<Long, SolnoToDTO> getMarketsById() {
        // Returns the field itself, not a copy.
        return marketsById;
    }
    /** Team presence list */
    public LiveData<List<KeyValueEntity>> getTeamPresenceList() {
        // Assigned by loadMarkets during construction, so it covers only the market ids known at
        // that point.
        return teamPresenceList;
    }

    /** A method used to provide the dashboard menu items */
    public List<MenuItem2> getTrainings() {
        // Menu items read once from DashboardMenu in the constructor.
        return trainings;
    }

    public LiveData<KeyValueEntity> getMovementsList() {
        return movementsListData;
    }

    /**
     * Expects the movement preference as "flag,millis". The first part goes through
     * Boolean.parseBoolean, so anything but "true" in any letter case gives false. The second part
     * is parsed as epoch milliseconds, and its day, formatted and normalized by DateUtils, is
     * compared with today's. Example: "true,<millis from earlier today>" gives (true, true).
     */
    public Pair<Boolean, Boolean> readSyncState(Context context) {
        try {
            String data = AppPrefs.getMovementData(context);
            // A null string, or one without a comma, returns (false, false) without any parsing.
            if (data != null && data.contains(",")) {
                // split drops trailing empty strings, so "true," yields a single element and
                // items[1] throws; the catch below turns that into (false, false). Parts after the
                // second are ignored.
                String[] items = data.split(",");
                boolean flag = Boolean.parseBoolean(items[0]);
                // A non-numeric second part throws NumberFormatException, which is also caught
                // below.
                long time = Long.parseLong(items[1]);
                Calendar calendar = Calendar.getInstance();
                calendar.setTimeInMillis(time);
                // Comparing formatted day strings instead of raw millis makes any two times on the
                // same calendar day match.
                String savedDay = DateUtils.normalizeDate(DateUtils.formatDate(calendar));
                String today = DateUtils.normalizeDate(DateUtils.formatDate(Calendar.getInstance()));
                boolean forcedSync = savedDay.equals(today);
                return new Pair<>(flag, forcedSync);
            } else {
                return new Pair<>(false, false);
            }
        } catch (Exception e) {
            // Any exception falls back to (false, false), so isSyncAllowed reports false instead
            // of failing.
            e.printStackTrace();
            return new Pair<>(false, false);
        }
    }

    /** A method used to get user name */
    public LiveData<String> getUserName() {
        return userNameData;
    }
    /** A method used to get flag */
    @SuppressWarnings("unused")
    public LiveData<Boolean> getFlag() {
        return flagData;
    }
    /** Team presence summary */
    public LiveData<KeyValueEntity> getTeamPresenceSummary() {
        return teamPresenceSummary;
    }
    /** A method used to get region */
    public LiveData<String> getRegion() {
        return regionData;
    }
}

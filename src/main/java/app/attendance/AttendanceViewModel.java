/*
 * Holds the state of an attendance submission screen across configuration changes. That state
 * covers the signed-in user and job location from the session, coordinates and distance, shift
 * choices, remarks, and the flags derived from permissions and settings that decide what the
 * screen allows. The constructor does all loading up front: permissions and settings first, then
 * the allowed/blocked decision that depends on them, then repository-backed data for planned tours
 * and the plan-date key, then session data and three label texts. Most other members are plain
 * getters and setters over fields the screen fills in as the user acts. The LiveData fields let
 * the screen observe tours, schedules, its own attendance, the mock-location state, loading and
 * the labels.
 */
package app.attendance;

import android.app.AppOpsManager;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Build;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.AttendanceText;
import app.core.FeatureFlags;
import app.core.PermissionChecker;
import app.core.UserSession;
import app.dao.ReportTypeRepository;
import app.model.AttendanceRule;
import app.model.Permission;
import app.model.SettingKey;
import app.model2.FilterItem;
import app.model2.KeyValueEntity;
import app.repository.CommentRepository;
import app.repository.JalmeRelRepository;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.PoiDTO;
import com.dalveno.generic.dto.UserAttendanceDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.microservice.MyAttendanceDto;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.campaign.CampaignItem;

public class AttendanceViewModel extends AndroidViewModel {
    private List<DailyShiftDTO> dailyShifts;
    private DailyShiftDTO shift;
    private PoiDTO poi;
    private UserDTO user;
    private String reason;
    private MutableLiveData<String> locationText;
    private MutableLiveData<String> dateText;
    private MutableLiveData<String> timeText;
    private String statusText;
    private String remarks;
    private String selectedName;

    private boolean canSubmitAttendance;
    /**
     * Written only through setAttendanceBlocked, which gives it the same value as
     * attendanceBlocked.
     */
    private boolean canSubmit;
    private boolean canViewDailyShift;
    private boolean canViewPjp;
    private boolean canViewDateWiseRoute;
    private boolean canViewDayWiseRoute;
    private boolean canSubmitMovement;
    private boolean canUpdateSchedule;
    private boolean canUpdateByTour;
    private boolean canSubmitFromRoute;
    private boolean canSubmitFromTour;
    private boolean canUpdateByRoute;
    private boolean canUpdateByPjp;
    /**
     * Set true only in the constructor, when submitting from a planned tour is permitted; nothing
     * in this class resets it.
     */
    private boolean planSubmitted;

    public Double getTargetDistance() {
        return targetDistance;
    }

    public void setTargetDistance(Double targetDistance) {
        this.targetDistance = targetDistance;
    }

    public Boolean getOnLeave() {
        return onLeave;
    }

    public void setOnLeave(Boolean onLeave) {
        this.onLeave = onLeave;
    }

    private MutableLiveData<List<CampaignItem>> tourList;
    /**
     * Mirrors the repository's market list through addSource; as with any MediatorLiveData, it
     * only receives values while something observes it.
     */
    private MediatorLiveData<List<FilterItem>> plannedTours;

    /**
     * Returns null, not an empty list, when there are no planned tours. A null filter item still
     * adds a blank CampaignItem so positions line up. Each tour is named by its name.
     */
    public List<CampaignItem> buildTourItems() {
        List<CampaignItem> tourItems = null;
        // Reads the mediator's last held value, so this stays null until the planned-tours source
        // has emitted to an observed mediator.
        List<FilterItem> filterItems = getPlannedTours().getValue();

        if(StringUtils2.hasItems(filterItems)) {
            tourItems = new ArrayList<>();
            for(FilterItem item : filterItems) {
                CampaignItem campaignItem = new CampaignItem();
                if(item != null) {
                    StringBuilder labelBuilder = new StringBuilder();
                    // E.g. a filter item with id 7 named "North" becomes a CampaignItem with id 7
                    // and name "North".
                    labelBuilder.append(item.getName());
                    campaignItem.setId(item.getId());
                    campaignItem.setName(labelBuilder.toString());
                }

                tourItems.add(campaignItem);
            }
        }
        return tourItems;
    }

    public void setTourList(List<CampaignItem> list) {
        // setValue must be called on the main thread; the setters below that use postValue can be
        // called from any thread.
        tourList.setValue(list);
    }

    public LiveData<List<CampaignItem>> getTourList() {
        return tourList;
    }

    public DailyShiftDTO getShift() {
        return shift;
    }

    public void setShift(DailyShiftDTO shift) {
        this.shift = shift;
    }

    public void setStatusText(String text) {
        statusText = text;
    }
    public String getStatusText() {
        return statusText;
    }
    private boolean imageRequiredIn;
    private boolean imageRequiredOut;
    private boolean attendanceBlocked;
    private Boolean onLeave;
    /**
     * threshold, distanceMeters, targetDistance and onLeave start as null until their setters run,
     * so callers must check before unboxing.
     */
    private Float threshold;
    private Float distanceMeters;
    private Integer maxDistance;
    private String addressText;
    private Long planId;
    private boolean flagged;
    /**
     * Written through postValue, so a location callback off the main thread can report a mock fix.
     */
    private MutableLiveData<Boolean> locationMocked;
    private boolean busy;
    private Calendar calendar;
    /**
     * Row for the plan-date key chosen in the constructor, kept as LiveData so the screen observes
     * changes rather than reading it once.
     */
    private LiveData<KeyValueEntity> dailyShiftData;
    private CommentRepository repository;
    private MutableLiveData<List<WorkScheduleDto>> workSchedules;
    private MutableLiveData<List<MyAttendanceDto>> myAttendance;

    private void loadAttendanceFlags(@NonNull Context context) {
        // Called only from the constructor, so a changed setting is seen only by a newly created
        // view model.
        imageRequiredIn = FeatureFlags.isEnabled(context, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_IN);
        imageRequiredOut = FeatureFlags.isEnabled(context, SettingKey.IMAGE_REQUIRED_FOR_ATTENDANCE_OUT);
        maxDistance = FeatureFlags.getInt(context, SettingKey.MAXIMUM_DISTANCE_FROM_SUBJECT_FOR_ATTENDANCE);
    }

    private void loadPermissions(@NonNull Context context) {
        // Like every flag here, a snapshot of the permissions held when the view model was built.
        canSubmitAttendance = PermissionChecker.hasAnyPermission(context,
                Permission.SUBMIT_ATTENDANCE,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR,
                Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE
        );
        canViewDailyShift = PermissionChecker.hasPermission(context, Permission.VIEW_DAILY_SHIFT);
        canViewPjp = PermissionChecker.hasPermission(context, Permission.VIEW_PJP);
        canViewDateWiseRoute = PermissionChecker.hasPermission(context, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN);
        canViewDayWiseRoute = PermissionChecker.hasPermission(context, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canSubmitMovement = PermissionChecker.hasPermission(context, Permission.MOVEMENT_REQUEST_SUBMIT);
        canUpdateSchedule = PermissionChecker.hasAnyPermission(context,
                Permission.WORK_SCHEDULE_UPDATE_BY_ROUTE_PLAN,
                Permission.WORK_SCHEDULE_UPDATE_BY_PJP,
                Permission.WORK_SCHEDULE_UPDATE_BY_TOUR
        );
        // True only for tour-only schedule updaters, meaning the tour permission is held without
        // the route-plan or PJP permission; e.g. tour plus PJP gives false.
        canUpdateByTour = PermissionChecker.hasPermission(context, Permission.WORK_SCHEDULE_UPDATE_BY_TOUR)
                && (!PermissionChecker.hasPermission(context, Permission.WORK_SCHEDULE_UPDATE_BY_ROUTE_PLAN)
                    && !PermissionChecker.hasPermission(context, Permission.WORK_SCHEDULE_UPDATE_BY_PJP));
    }

    public MutableLiveData<String> getLocationText() {
        return locationText;
    }

    public LiveData<String> getDateText() {
        return dateText;
    }

    private AttendanceRule attendanceRule;

    private void loadLocationText() {
        Context context = getApplication().getApplicationContext();
        this.locationText.setValue(AttendanceText.lastInLabel(context));
    }

    public String getSelectedName() {
        return selectedName;
    }

    private void loadDateText() {
        Context context = getApplication().getApplicationContext();
        this.dateText.setValue(AttendanceText.inTimeLabel(context));
    }

    public String getReason() {
        return reason;
    }

    public AttendanceRule getAttendanceRule() {
        return attendanceRule;
    }

    public void setAttendanceRule(AttendanceRule rule) {
        this.attendanceRule = rule;
    }

    public List<DailyShiftDTO> getDailyShifts() {
        return dailyShifts;
    }

    /**
     * The parameter goes into both canSubmit and attendanceBlocked, so passing true makes
     * getCanSubmit and getAttendanceBlocked both return true.
     */
    public void setAttendanceBlocked(boolean canSubmit) {
        this.canSubmit = canSubmit;
        this.attendanceBlocked = canSubmit;
    }

    public Float getDistanceMeters() {
        return distanceMeters;
    }

    public void setSelectedName(String selectedName) {
        this.selectedName = selectedName;
    }

    public Double getStartLatitude() {
        return startLatitude;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setDailyShifts(List<DailyShiftDTO> dailyShifts) {
        this.dailyShifts = dailyShifts;
    }

    public Double getStartLongitude() {
        return startLongitude;
    }

    public void setStartLocation(Double startLatitude, Double startLongitude, Float distanceMeters) {
        // Coordinates and their distance are set in one call, so the three values are updated
        // together.
        this.startLatitude = startLatitude;
        this.startLongitude = startLongitude;
        this.distanceMeters = distanceMeters;
    }

    public String getAddressText() {
        return addressText;
    }

    public void setAddressText(String addressText) {
        this.addressText = addressText;
    }

    public String getRemarks() {
        return remarks;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public Long getPlanId() {
        return planId;
    }

    public void setPlanId(Long planId) {
        this.planId = planId;
    }
    private UserAttendanceDTO attendance;

    public LiveData<Boolean> getLoading() {
        return loading;
    }

    public void setLoading(Boolean loading) {
        // Uses setValue, so this must run on the main thread, unlike the postValue setters.
        this.loading.setValue(loading);
    }

    public PoiDTO getPoi() {
        return poi;
    }

    public void loadTimeText() {
        Context context = getApplication().getApplicationContext();
        this.timeText.setValue(AttendanceText.lastAttendanceLabel(context));
    }

    private MutableLiveData<Boolean> loading;
    private Double startLatitude;
    private Double startLongitude;
    private Double latitude;
    private Double longitude;
    private Double targetDistance;


    public Double getLatitude() {
        return latitude;
    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }
    public Double getLongitude() {
        return longitude;
    }

    public void setLocationMocked(boolean mocked) {
        locationMocked.postValue(mocked);
    }

    public LiveData<List<FilterItem>> getPlannedTours() {
        return plannedTours;
    }

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public LiveData<List<WorkScheduleDto>> getWorkSchedules() {
        return workSchedules;
    }

    public boolean getPlanSubmitted() {
        return planSubmitted;
    }

    public boolean getCanSubmitAttendance() {
        return canSubmitAttendance;
    }

    public boolean getCanSubmitMovement() {
        return canSubmitMovement;
    }

    public boolean getCanUpdateByTour() {
        return canUpdateByTour;
    }

    public boolean getCanSubmitFromRoute() {
        return canSubmitFromRoute;
    }

    public boolean getCanSubmitFromTour() {
        return canSubmitFromTour;
    }

    public boolean getCanViewDailyShift() {
        return canViewDailyShift;
    }

    public boolean getCanViewDateWiseRoute() {
        return canViewDateWiseRoute;
    }

    public boolean getCanViewDayWiseRoute() {
        return canViewDayWiseRoute;
    }

    public boolean getCanViewPjp() {
        return canViewPjp;
    }

    public boolean getCanUpdateSchedule() {
        return canUpdateSchedule;
    }

    public void setWorkSchedules(List<WorkScheduleDto> workSchedule) {
        // postValue lets a network callback deliver schedules from a background thread; if several
        // posts land before the main thread runs, observers get only the last one.
        this.workSchedules.postValue(workSchedule);
    }

    public void setAttendance(UserAttendanceDTO attendance) {
        this.attendance = attendance;
    }

    public UserAttendanceDTO getAttendance() {
        return this.attendance;
    }

    public boolean isBusy() {
        return busy;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public AttendanceViewModel(@NonNull Application application) {
        super(application);
        // Every LiveData is created before the load calls below, because those calls use setValue
        // on the label fields and addSource needs plannedTours to exist.
        myAttendance = new MutableLiveData<>();
        locationText = new MutableLiveData<>();
        dateText = new MutableLiveData<>();
        timeText = new MutableLiveData<>();
        tourList = new MutableLiveData<>();
        attendance = new UserAttendanceDTO();
        // Coordinates start at 0.0 rather than null, so unboxing the getters before the first fix
        // does not throw.
        latitude = 0.0;
        longitude = 0.0;
        startLatitude = 0.0;
        startLongitude = 0.0;
        locationMocked = new MutableLiveData<>();
        busy = false;
        loading = new MutableLiveData<>();
        workSchedules = new MutableLiveData<>();
        plannedTours = new MediatorLiveData<>();
        // Permissions are loaded before the plan decision below because it reads canViewPjp and
        // canUpdateSchedule.
        loadPermissions(application.getApplicationContext());
        loadAttendanceFlags(application.getApplicationContext());
        DalveNoApplication app = getApplication();
        AppDatabase db = app.getDatabase();
        Context context = application.getApplicationContext();
        canSubmitFromTour = PermissionChecker.hasPermission(context, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR);
        canSubmitFromRoute = PermissionChecker.hasPermission(context, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE);
        boolean canManageDateWiseRoute = PermissionChecker.hasPermission(context, Permission.MANAGE_DATE_WISE_SECONDARY_ROUTE_PLAN);
        boolean canManageDayWiseRoute = PermissionChecker.hasPermission(context, Permission.MANAGE_DAY_WISE_SECONDARY_ROUTE_PLAN);
        canUpdateByRoute = PermissionChecker.hasPermission(context, Permission.WORK_SCHEDULE_UPDATE_BY_ROUTE_PLAN);
        canUpdateByPjp = PermissionChecker.hasPermission(context, Permission.WORK_SCHEDULE_UPDATE_BY_PJP);
        // Pick the plan key for the submit source; any work schedule update permission
        // clears the plan requirement.
        String keyName = null;
        // Tour permission wins over route permission when both are held. E.g. with the tour
        // permission and VIEW_PJP but no schedule-update permission, attendanceAllowed is true and
        // attendance is not blocked. Adding any schedule-update permission forces it false. With
        // neither submit-from permission, keyName stays null and attendance is blocked.
        boolean attendanceAllowed = false;
        if (canSubmitFromTour) {
            planSubmitted = true;
            attendanceAllowed = canViewPjp;
            keyName = "PJP_TOUR_PLAN_DATE_AND_TIME";
        } else if (canSubmitFromRoute) {
            attendanceAllowed = canManageDateWiseRoute || canManageDayWiseRoute;
            keyName = "TOUR_PLAN_DATE_AND_TIME";
        }
        if(canUpdateSchedule) {
            attendanceAllowed = false;
        }
        // Both steps leave attendanceBlocked equal to !attendanceAllowed; the setter also copies
        // that value into canSubmit.
        attendanceBlocked = !attendanceAllowed;
        setAttendanceBlocked(!attendanceAllowed);

        JalmeRelRepository repository = JalmeRelRepository.getInstance(db);
        // Each emission of the markets list replaces plannedTours' value as-is.
        plannedTours.addSource(repository.getAllMarkets(), plannedTours::setValue);
        this.repository = CommentRepository.getInstance(db);
        // keyName is null here when neither submit-from permission is held.
        this.dailyShiftData = this.repository.getById(keyName); // Remains LiveData
        // Returns a plain list, so later changes in the store are not seen until setDailyShifts
        // replaces it.
        this.dailyShifts = new ReportTypeRepository(application.getApplicationContext()).getDailyShifts();

        calendar = Calendar.getInstance();

        // Session user and job location are read here; loadUser and loadPoi are public and can be
        // called again to re-read the session.
        loadUser();
        loadPoi();
        loadTimeText();
        loadDateText();
        loadLocationText();
    }

    public void loadUser() {
        Context context = getApplication().getApplicationContext();
        this.user = UserSession.getUser(context);
    }

    public void loadPoi() {
        Context context = getApplication().getApplicationContext();
        this.poi = UserSession.getUserJobLocation(context);
    }

    public LiveData<KeyValueEntity> getDailyShiftData() {
        return dailyShiftData;
    }

    public LiveData<Boolean> getLocationMocked() {
        return locationMocked;
    }

    /**
     * Below Android 12 it uses the location's own mock flag. On Android 12 and later it uses the
     * location's isMock flag.
     */
    public boolean isMockLocation(Context context, Location location) {
        // Three API bands: 34 and up calls isMock directly, below 31 calls isFromMockProvider, and
        // 31 to 33 first needs a non-null AppOpsManager before calling isMock; a null location
        // returns false in every band.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
            return location != null && location.isMock();
        }
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.S) {
            return location != null && location.isFromMockProvider();
        }
        AppOpsManager appOps = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        if (appOps == null || location == null) {
            return false;
        }
        try {
            return location.isMock();
        } catch (SecurityException e) {
            // A SecurityException from the check counts as not mocked.
            e.printStackTrace();
            return false;
        }
    }

    public boolean getImageRequiredIn() {
        return imageRequiredIn;
    }

    public boolean getImageRequiredOut() {
        return imageRequiredOut;
    }

    public boolean getAttendanceBlocked() {
        return attendanceBlocked;
    }

    public boolean getCanSubmit() {
        return canSubmit;
    }

    public Integer getMaxDistance() {
        return maxDistance;
    }

    public Float getThreshold() {
        return threshold;
    }

    public void setThreshold(Float threshold) {
        this.threshold = threshold;
    }

    public boolean getFlagged() {
        return flagged;
    }

    public LiveData<List<MyAttendanceDto>> getMyAttendance() {
        return myAttendance;
    }

    public void setMyAttendance(List<MyAttendanceDto> myAttendance) {
        // Posted like the schedules, so it can be called from a background callback.
        this.myAttendance.postValue(myAttendance);
    }
    public void setFlagged(boolean flagged) {
        this.flagged = flagged;
    }

}

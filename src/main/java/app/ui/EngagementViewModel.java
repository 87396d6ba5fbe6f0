/*
 * Holds the state of the engagement flow: a distance range, the current distance, an optional set
 * of chosen project ids, the step index, and flags read once in the constructor from permissions
 * and settings. The project list is a single MediatorLiveData, and updateApprovalStatus swaps its
 * one upstream repository query, so observers of getProjects never need to re-subscribe. The sort
 * helpers work on new lists and use the range fields, so those fields should be set first.
 * Workflow statuses stay null until loadWorkflowStatuses runs, and work-schedule project ids are
 * built lazily from a stored JSON entry.
 */
package app.ui;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Transformations;

import app.core.FeatureFlags;
import app.core.PermissionChecker;
import app.databinding.OrderFilterState;
import app.model.ApprovalStatus;
import app.model.Permission;
import app.model.SettingKey;
import app.model2.DistanceRecord;
import app.model2.KeyValueEntity;
import app.model2.Site;
import app.repository.CommentRepository;
import app.repository.ScheduleRepository;
import app.repository.VisitTypeRepository2;
import app.visit2.DateUtils;
import app.visit2.EngagementHelper;
import app.visit2.StringUtils2;
import app.visit2.VisitFilter;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.microservice.WorkScheduleDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class EngagementViewModel extends AndroidViewModel {

    /**
     * Both ends must be set for the range to count: while either is null, hasRadiusFilter is false
     * and sortByDistance keeps the input order.
     */
    private Double rangeMin;
    private Double rangeMax;
    private Double currentDistance;
    /**
     * Holds either null or a set built by a setter; setProjectIdArray stores null for a null or
     * empty array, so null means no project filter.
     */
    private Set<Long> projectIds;
    /**
     * Starts at 0 and changes only through setCurrentStep, which does no bounds check.
     */
    private int currentStep = 0;
    private boolean approvalOverride;
    private boolean approvalRequired;
    private boolean saveEngagementLocally;
    private boolean visitSummaryEnabled;
    private boolean checkInImageRequired;
    private ScheduleRepository scheduleRepository;
    private LiveData<Integer> pendingCount;
    /**
     * One object for the whole ViewModel lifetime, returned by getProjects. It has no value until
     * updateApprovalStatus attaches a source.
     */
    private MediatorLiveData<List<Site>> projects = new MediatorLiveData<>();
    /**
     * The source attached last, kept so the next updateApprovalStatus call can detach it.
     */
    private LiveData<List<Site>> projectsSource;
    /**
     * Stays null until loadWorkflowStatuses runs, so getWorkflowStatuses returns null before that.
     */
    private LiveData<List<DistanceRecord>> workflowStatuses;
    private LiveData<Set<Long>> workScheduleProjectIds;

    /**
     * Used by the default AndroidViewModel factory. It casts the application to the app's own
     * Application subclass to reach its database, and throws ClassCastException for any other
     * Application.
     */
    public EngagementViewModel(@NonNull Application application) {
        this(application, ScheduleRepository.getInstance(
            ((DalveNoApplication) application).getDatabase()
        ));
    }

    /**
     * Takes the repository as an argument so one can be passed in directly. Flags are read here
     * only once, so later permission or setting changes are not seen by this instance.
     */
    EngagementViewModel(@NonNull Application application, ScheduleRepository scheduleRepository) {
        super(application);
        this.scheduleRepository = scheduleRepository;
        this.pendingCount = scheduleRepository.getPendingCount();
        Context context = application.getApplicationContext();
        this.loadApprovalFlags(context);
        this.loadVisitFlags(context);
    }

    public int getCurrentStep() {
        return this.currentStep;
    }

    public void setCurrentStep(int step) {
        this.currentStep = step;
    }

    public Double getRangeMin() {
        return this.rangeMin;
    }

    public void setRangeMin(Double value) {
        this.rangeMin = value;
    }

    public Double getRangeMax() {
        return this.rangeMax;
    }

    public void setRangeMax(Double value) {
        this.rangeMax = value;
    }

    public Double getCurrentDistance() {
        return this.currentDistance;
    }

    public void setCurrentDistance(Double value) {
        this.currentDistance = value;
    }

    public void setProjectIds(Set<Long> ids) {
        // Copies the set, so later changes to the caller's set do not change the filter.
        this.projectIds = StringUtils2.isEmpty(ids) ? null : new HashSet<>(ids);
    }

    public void setProjectIdArray(long[] ids) {
        if (ids == null || ids.length == 0) {
            this.projectIds = null;
            return;
        }
        // Duplicate ids in the array collapse into one set entry.
        this.projectIds = new HashSet<>();
        for (long projectId : ids) {
            this.projectIds.add(projectId);
        }
    }

    public boolean isApprovalRequired() {
        return this.approvalRequired;
    }

    public boolean isApprovalOverride() {
        return this.approvalOverride;
    }

    public boolean isVisitSummaryEnabled() {
        return this.visitSummaryEnabled;
    }

    public boolean isCheckInImageRequired() {
        return this.checkInImageRequired;
    }

    public boolean hasRadiusFilter() {
        return !StringUtils2.isAnyNull(this.rangeMin, this.rangeMax);
    }

    public boolean hasProjectFilter() {
        return StringUtils2.isNotEmpty(this.projectIds);
    }

    /**
     * A null project passes null coordinates, so the result then depends on how
     * EngagementHelper.isWithinLimit treats missing coordinates.
     */
    public boolean isWithinRange(Site project) {
        return EngagementHelper.isWithinLimit(
            this.currentDistance,
            project != null ? project.getLatitude() : null,
            project != null ? project.getLongitude() : null,
            this.rangeMin,
            this.rangeMax,
            this.visitSummaryEnabled
        );
    }

    public NextStepAction getSubmitAction() {
        return this.visitSummaryEnabled
            ? NextStepAction.NAVIGATE_TO_VISIT_ADD
            : NextStepAction.CONFIRM_AND_SUBMIT;
    }

    public SubmitMode getUploadMode() {
        return this.saveEngagementLocally
            ? SubmitMode.SAVE_LOCAL_AND_SCHEDULE_WORKER
            : SubmitMode.UPLOAD_INSTANTLY;
    }

    public Long resolveProjectId(List<String> verifyIds) {
        return EngagementHelper.parseVisitId(verifyIds);
    }

    public LiveData<List<Site>> getProjects() {
        return this.projects;
    }

    public LiveData<List<DistanceRecord>> getWorkflowStatuses() {
        return this.workflowStatuses;
    }

    // Project ids of the stored work schedules, built once and then reused.
    public LiveData<Set<Long>> getWorkScheduleProjectIds() {
        // The mapping is created on the first call only, so every caller shares one LiveData.
        // parseWorkScheduleProjectIds runs again each time the stored entry emits.
        if (this.workScheduleProjectIds == null) {
            CommentRepository commentRepository = CommentRepository.getInstance(
                ((DalveNoApplication) getApplication()).getDatabase()
            );
            LiveData<KeyValueEntity> entityLiveData =
                commentRepository.getActiveById(WORK_SCHEDULE_UUID);
            this.workScheduleProjectIds = Transformations.map(entityLiveData,
                entity -> parseWorkScheduleProjectIds(entity));
        }
        return this.workScheduleProjectIds;
    }

    public void loadWorkflowStatuses() {
        VisitTypeRepository2 repository = VisitTypeRepository2.getInstance(
            ((DalveNoApplication) getApplication()).getDatabase()
        );
        // Each call replaces the field with a new LiveData, and observers of the earlier object do
        // not see it, so call this before getWorkflowStatuses is observed.
        this.workflowStatuses = repository.getUnsyncedVisitTypes();
    }

    public void saveSelectedProject(Long projectId) {
        // Today's date is passed as both date arguments.
        String today = DateUtils.today();
        this.scheduleRepository.saveProject(projectId, today, today);
    }

    public void updateApprovalStatus(OrderFilterState filter) {
        // A null filter leaves the current project source attached and unchanged.
        if (filter == null) {
            return;
        }
        String name = filter.getName();
        // The approved flag comes from the status name, and the waiting flag is true only when
        // that name equals WAITING_FOR_APPROVAL.
        Boolean isApproved = ApprovalStatus.getIsApprovedFromApprovalStatus(name);
        Boolean isWaiting = StringUtils2.isEqual(
            name, ApprovalStatus.WAITING_FOR_APPROVAL.name()
        );

        // The getter names differ from the ids they feed: category gives the region id, status the
        // branch id, owner the project id and channel the channel id. An unselected item gives
        // null.
        Long regionId = filter.getCategory() != null
            ? filter.getCategory().getId() : null;
        Long branchId = filter.getStatus() != null
            ? filter.getStatus().getId() : null;
        Long projectId = filter.getOwner() != null
            ? filter.getOwner().getId() : null;
        Long channelId = filter.getChannel() != null
            ? filter.getChannel().getId() : null;

        LiveData<List<Site>> source = this.scheduleRepository.getProjectsForApproval(
            isApproved, isWaiting, regionId, branchId, projectId, channelId
        );
        // Each call replaces the source of projects. The source added by the previous call is removed.
        if (this.projectsSource != null) {
            // Detaching first stops the old query from overwriting newer results. It also lets the
            // same LiveData be added again, since MediatorLiveData.addSource throws
            // IllegalArgumentException when a source is already attached with a different
            // observer.
            this.projects.removeSource(this.projectsSource);
        }
        this.projectsSource = source;
        this.projects.addSource(source, result -> this.projects.setValue(result));
    }

    public List<Site> applyVisitFilter(List<Site> allProjects,
                                        boolean visitedTodayExcluded) {
        return VisitFilter.filterByDate(allProjects, visitedTodayExcluded, DateUtils.today());
    }

    public List<Site> sortByDistance(List<Site> input) {
        List<Site> sorted = new ArrayList<>();
        if (input != null) {
            sorted.addAll(input);
        }
        // With an incomplete range, this returns an unsorted copy.
        if (StringUtils2.isAnyNull(this.rangeMin, this.rangeMax)) {
            return sorted;
        }
        // Collections.sort is stable, so sites at equal distance, including several with no
        // distance, keep their input order.
        Collections.sort(sorted,
            (left, right) -> compareByDistance(left, right));
        return sorted;
    }

    public List<Site> sortByName(List<Site> input) {
        List<Site> sorted = new ArrayList<>();
        if (input != null) {
            sorted.addAll(input);
        }
        Collections.sort(sorted, (left, right) -> compareByName(left, right));
        return sorted;
    }

    public List<Site> filterByProjectIds(List<Site> input) {
        // Returns the input list itself, not a copy, when there is no id filter or the input is
        // null. Otherwise it returns a new list without null entries.
        if (StringUtils2.isEmpty(this.projectIds) || input == null) {
            return input;
        }
        List<Site> filtered = new ArrayList<>();
        for (Site project : input) {
            if (project != null && this.projectIds.contains(project.getId())) {
                filtered.add(project);
            }
        }
        return filtered;
    }

    public List<Long> collectProjectIdsOnDate(List<Site> projects, Long projectId) {
        return VisitFilter.collectVisitIds(projects, projectId, DateUtils.today());
    }

    public int countVisits(List<Site> projects) {
        return VisitFilter.countMatching(projects, DateUtils.today());
    }

    private void loadApprovalFlags(Context context) {
        this.approvalRequired = PermissionChecker.hasPermission(
            context, Permission.CREATE_PROJECT_ENGAGEMENT
        );
        this.approvalOverride = PermissionChecker.hasPermission(
            context, Permission.CREATE_PROJECT_ENGAGEMENT
        );
    }

    private void loadVisitFlags(Context context) {
        this.visitSummaryEnabled = FeatureFlags.isEnabled(
            context, SettingKey.VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT
        );
        // Unlike the other two lookups, this one passes an explicit default of false.
        this.saveEngagementLocally = FeatureFlags.isEnabled(
            context, SettingKey.SAVE_ENGAGEMENT, false
        );
        this.checkInImageRequired = FeatureFlags.isEnabled(
            context, SettingKey.CHECK_IN_IMAGE_REQUIRED
        );
    }

    /**
     * Returns null when the site or either coordinate is null. compareByDistance then places such
     * a site after every site that has a distance.
     */
    private Double distanceOf(Site project) {
        if (project == null || StringUtils2.isAnyNull(
            project.getLatitude(), project.getLongitude())) {
            return null;
        }
        return StringUtils2.distanceBetween(
            project.getLatitude(), this.rangeMin,
            project.getLongitude(), this.rangeMax
        );
    }

    /**
     * A null site or null name compares as an empty string, so it sorts ahead of every named site.
     * Otherwise the order ignores case, so "alpha" comes before "Beta".
     */
    private static int compareByName(Site left, Site right) {
        String leftName = (left != null && left.getName() != null)
            ? left.getName() : "";
        String rightName = (right != null && right.getName() != null)
            ? right.getName() : "";
        return leftName.compareToIgnoreCase(rightName);
    }

    /**
     * Example: distances 120 and 45 give a positive result, so the 45 site comes first. A null
     * against 45 returns 1, which puts the site with no distance last.
     */
    private int compareByDistance(Site left, Site right) {
        Double leftMeters = distanceOf(left);
        Double rightMeters = distanceOf(right);
        if (leftMeters == null && rightMeters == null) {
            return 0;
        }
        if (leftMeters == null) {
            return 1;
        }
        if (rightMeters == null) {
            return -1;
        }
        return Double.compare(leftMeters, rightMeters);
    }

    /**
     * Key of the stored entry that holds the work-schedule list as JSON.
     */
    private static final String WORK_SCHEDULE_UUID = "WORK_SCHEDULE_OF_TODAY_DATE_AND_TIME";

    /**
     * Returns an empty set for a null or blank entry or an empty list. Otherwise it gathers the
     * non-null project ids of every non-null schedule into one set. Example: two schedules with
     * ids 1, 2 and 2, 3 give {1, 2, 3}.
     */
    private static Set<Long> parseWorkScheduleProjectIds(KeyValueEntity entity) {
        Set<Long> projectIds = new HashSet<>();
        if (entity == null || StringUtils2.isBlank(entity.getValue())) {
            return projectIds;
        }
        try {
            java.lang.reflect.Type listType =
                new TypeToken<List<WorkScheduleDto>>() {}.getType();
            List<WorkScheduleDto> schedules =
                new Gson().fromJson(entity.getValue(), listType);
            if (!StringUtils2.isNotEmpty(schedules)) {
                return projectIds;
            }
            for (WorkScheduleDto schedule : schedules) {
                if (schedule == null || !StringUtils2.isNotEmpty(schedule.getProjectIds())) {
                    continue;
                }
                for (Long id : schedule.getProjectIds()) {
                    if (id != null) {
                        projectIds.add(id);
                    }
                }
            }
        } catch (Exception e) {
            // Any parse error is printed and the ids gathered so far are returned, usually none,
            // so the mapped LiveData still emits a set.
            e.printStackTrace();
        }
        return projectIds;
    }

}

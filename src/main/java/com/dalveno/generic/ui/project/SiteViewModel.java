/*
 * Holds the state of the site detail screen. The constructor loads the site and its address as
 * LiveData and, unless skipSettingFlag is set, reads permissions and feature flags once. Action
 * button eligibility is derived in steps: setSiteCoordinates stores the site position,
 * onVisitsLoaded stores the minimum distance of the visits, and updateButtonState combines these
 * with the permission and a comma-separated preference, then posts the result to buttonEnabled.
 * getVisits returns null until loadVisits has run.
 */
package com.dalveno.generic.ui.project;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import app.model.Permission;
import app.model.SettingKey;
import app.core.FeatureFlags;
import app.core.PermissionChecker;
import app.model2.DistanceRecord;
import app.model2.Site;
import repository.ProjectRepository;
import app.repository.JalmeRelRepository;
import app.repository.VisitTypeRepository2;
import app.ui.NextStepAction;
import app.ui.SubmitMode;
import app.visit2.EngagementHelper;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.ProjectValueDTO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class SiteViewModel extends AndroidViewModel {
  private final MutableLiveData<Boolean> buttonEnabled = new MutableLiveData<>();
  /**
   * Holds EngagementHelper.minDistance of the loaded visits, not a sum; null until onVisitsLoaded
   * runs.
   */
  private Double totalValue;
  private ObservableField<Double> valueSums = new ObservableField<>();
  private Double userLatitude;
  private Double userLongitude;
  private Double siteLatitude;
  private Double siteLongitude;
  /**
   * Feeds the eligibility check, while canCreateEngagementFlag backs isCreateEngagementAllowed.
   * Both come from the same permission check.
   */
  private boolean canCreateEngagement;
  private boolean canAddVisitSummary;
  private boolean saveEngagementLocally;
  private boolean checkInImageRequired;
  private LiveData<Site> site;
  private LiveData<String> siteAddress;
  private final MutableLiveData<String> errorMessage = new MutableLiveData<>();
  /**
   * Null until loadVisits assigns it.
   */
  private LiveData<List<DistanceRecord>> visits;
  private ProjectRepository repository;
  private boolean canCreateVisit;
  private boolean canCreateEngagementFlag;
  private List<ProjectValueDTO> projectValues = new ArrayList<>();

  /**
   * The application must be a DalveNoApplication; the cast fails otherwise.
   */
  public SiteViewModel(@NonNull Application application, Long siteId) {
    // Uses the shared repository obtained from the application's database.
    this(application, siteId, ProjectRepository.getInstance(
        ((DalveNoApplication)application).getDatabase()));
  }

  public SiteViewModel(@NonNull Application application, Long siteId,
      ProjectRepository repository) {
    this(application, siteId, repository, false);
  }

  /**
   * With skipSettingFlag true, every permission and flag field keeps Java's default of false. The
   * DalveNoApplication cast below is needed even when a repository is injected.
   */
  protected SiteViewModel(@NonNull Application application, Long siteId,
      ProjectRepository repository, boolean skipSettingFlag) {
    super(application);
    this.repository = repository;
    this.site = repository.getSiteById(siteId);
    this.siteAddress = JalmeRelRepository.getInstance(
        ((DalveNoApplication)application).getDatabase()).getMarketName(siteId);
    if (!skipSettingFlag) {
      loadPermissions(application.getApplicationContext());
      loadFlags(application.getApplicationContext());
    }
  }

  private void loadFlags(Context context) {
    canAddVisitSummary = FeatureFlags.isEnabled(context, SettingKey.VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT);
    // SAVE_ENGAGEMENT is read with an explicit default of false; the other two flags use the
    // one-argument overload.
    saveEngagementLocally = FeatureFlags.isEnabled(context, SettingKey.SAVE_ENGAGEMENT, false);
    checkInImageRequired = FeatureFlags.isEnabled(context, SettingKey.CHECK_IN_IMAGE_REQUIRED);
  }

  private void loadPermissions(Context context) {
    canCreateEngagement =
        PermissionChecker.hasPermission(context, Permission.CREATE_PROJECT_ENGAGEMENT);
    canCreateEngagementFlag =
        PermissionChecker.hasPermission(context, Permission.CREATE_PROJECT_ENGAGEMENT);
    canCreateVisit = PermissionChecker.hasPermission(context, Permission.CREATE_VISIT);
  }

  /**
   * Stores the minimum visit distance first, because updateButtonState reads it.
   */
  public void onVisitsLoaded(List<DistanceRecord> visits, Long projectId) {
    totalValue = EngagementHelper.minDistance(visits);
    updateButtonState(projectId);
  }

  public void updateButtonState(Long projectId) {
    boolean isEligible = EngagementHelper.isVisitEligible(canCreateEngagement, totalValue,
        siteLatitude, siteLongitude, getEngagementPrefs(), projectId);
    // postValue makes this callable off the main thread. If several posts happen before the main
    // thread runs, observers see only the latest value.
    buttonEnabled.postValue(isEligible);
  }

  public void setButtonEnabled(Boolean buttonEnabled) {
    this.buttonEnabled.postValue(buttonEnabled);
  }

  public void setUserLatitude(Double userLatitude) {
    this.userLatitude = userLatitude;
  }

  /**
   * Also carries the coordinate text produced by updateSiteAddress.
   */
  public void setErrorMessage(String address) {
    errorMessage.postValue(address);
  }

  public void setUserLongitude(Double userLongitude) {
    this.userLongitude = userLongitude;
  }

  public void setProjectValues(List<ProjectValueDTO> projectValues) {
    this.projectValues = projectValues;
  }

  public void setSiteCoordinates(Double latitude, Double longitude) {
    this.siteLatitude = latitude;
    this.siteLongitude = longitude;
  }

  /**
   * Returns null when the preference is absent. Otherwise it splits on commas, so "a,b" gives a
   * fixed-size list of "a" and "b".
   */
  protected List<String> getEngagementPrefs() {
    String engagementPrefs =
        PrefsHelper.getString2(getApplication(), "PREF_ENGAGEMENT", null);
    return engagementPrefs == null ? null : Arrays.asList(engagementPrefs.split(","));
  }

  public Double getUserLatitude() {
    return userLatitude;
  }

  public LiveData<String> getErrorMessage() {
    return errorMessage;
  }

  public Double getUserLongitude() {
    return userLongitude;
  }

  public LiveData<String> getSiteAddress() {
    return siteAddress;
  }

  public Double getTotalValue() {
    return totalValue;
  }

  public List<ProjectValueDTO> getProjectValues() {
    return projectValues;
  }

  public LiveData<Site> getSite() {
    return site;
  }

  /**
   * Navigates to adding a visit when the visit-summary flag is on; otherwise it confirms and
   * submits.
   */
  public NextStepAction getSubmitAction() {
    return canAddVisitSummary? NextStepAction.NAVIGATE_TO_VISIT_ADD: NextStepAction.CONFIRM_AND_SUBMIT;
  }

  public SubmitMode getSaveAction() {
    return saveEngagementLocally? SubmitMode.SAVE_LOCAL_AND_SCHEDULE_WORKER: SubmitMode.UPLOAD_INSTANTLY;
  }

  public LiveData<List<DistanceRecord>> getVisits() {
    return visits;
  }

  public LiveData<Boolean> getButtonEnabled() {
    return buttonEnabled;
  }

  public boolean isCreateEngagementAllowed() {
    return canCreateEngagementFlag;
  }

  public boolean isCheckInImageRequired() {
    return checkInImageRequired;
  }

  public boolean isVisitSummaryAddable() {
    return canAddVisitSummary;
  }

  /**
   * Replaces the LiveData itself, so observers attached to an earlier getVisits result never see
   * this one.
   */
  public void loadVisits() {
    this.visits = VisitTypeRepository2.getInstance(
        ((DalveNoApplication)getApplication()).getDatabase()).getUnsyncedVisitTypes();
  }

  /**
   * Builds "latitude, longitude" text, for example 12.5 and 3.25 give "12.5, 3.25". It posts null
   * when the site or its position is missing.
   */
  public void updateSiteAddress(Site site) {
    String address = site == null || StringUtils2.isMissingLocation(site.getLatitude(), site.getLongitude())
        ? null : site.getLatitude() + ", " + site.getLongitude();
    setErrorMessage(address);
  }

  /**
   * Ignores modelClass and always builds a SiteViewModel, so the unchecked cast fails wherever the
   * result is used as any other class.
   */
  @SuppressWarnings("unchecked") public static class SiteViewModelFactory extends ViewModelProvider.NewInstanceFactory {
    private final Application application;
    private Long siteId;

    public SiteViewModelFactory(Application application, Long siteId) {
      this.application = application;
      this.siteId = siteId;
    }

    @NonNull @Override public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
      return ((T) new SiteViewModel(application, siteId));
    }
  }
}

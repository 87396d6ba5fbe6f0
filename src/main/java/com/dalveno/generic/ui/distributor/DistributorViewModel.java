/*
 * Holds the state of the distributor list screen: a LiveData list fed from the repository,
 * permission and feature flags read once at construction, and the distance limit from
 * computeMaxDistance. Check-in state lives in one comma-separated shared preference under
 * PREF_ENGAGEMENT; readPreference splits it, and field 1, the distributor id, decides which
 * distributor counts as visited and which alone may be engaged. The eligibility checks build on
 * each other, from isEngagementAllowed through isWithinAllowedDistance to isCheckInAllowed and
 * canShowActions. Search helpers filter and count a list, and sortByDistance orders a copy by
 * distance from a given point.
 */
package com.dalveno.generic.ui.distributor;

import android.app.Application;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.PermissionChecker;

import area.AreaSelection;

import app.model.Permission;
import app.model.SettingKey;
import app.model.VisitType;

import app.model2.DistanceRecord;
import app.model2.Distributor;

import app.repository.DistributorRepository;
import app.repository.VisitTypeRepository2;

import app.visit2.DateUtils;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

public class DistributorViewModel extends AndroidViewModel {

    private final DistributorRepository repository;
    /**
     * Single output list; observeSource points it at whichever repository query was requested
     * last.
     */
    private final MediatorLiveData<List<Distributor>> distributorList =
            new MediatorLiveData<>();
    private final MutableLiveData<Boolean> canViewDistributor = new MutableLiveData<>();
    /**
     * Null until computeMaxDistance runs with data; Double.MAX_VALUE means no record gave a usable
     * limit, and the checks treat it as no limit.
     */
    private Double maxDistance;
    private LiveData<List<Distributor>> searchResults;
    private LiveData<List<DistanceRecord>> zones;
    private boolean engagementAllowed;
    private boolean primaryOrderCreate;
    private boolean visitAllowed;
    private LiveData<List<Distributor>> distributorsByIds;
    /**
     * Set by computeCounts and read through getters; these counts are not observable.
     */
    private int visitedCount;
    private int notVisitedCount;
    private boolean visitSummaryAllowed;
    private boolean saveEngagement;
    private boolean checkInImageRequired;
    private boolean showActionsAfterCheckIn;
    private boolean primaryOrderView;
    /**
     * Flags are read only here, so a change in permissions or settings takes effect in a new view
     * model.
     */
    public DistributorViewModel(Application application) {
        super(application);
        DalveNoApplication app = (DalveNoApplication) application;
        this.repository =
                DistributorRepository.getInstance(app.getDatabase());
        initViewPermission();
        initPermissions();
        initVisitPermissions();
    }

    private void initPermissions() {
        this.engagementAllowed =
                PermissionChecker.hasPermission(
                        getApplication(), Permission.CREATE_DISTRIBUTOR_ENGAGEMENT);
        // Reads the same permission as engagementAllowed.
        this.visitAllowed =
                PermissionChecker.hasPermission(
                        getApplication(), Permission.CREATE_DISTRIBUTOR_ENGAGEMENT);
        this.primaryOrderCreate =
                PermissionChecker.hasPermission(getApplication(), Permission.CREATE_PRIMARY_ORDER);
        this.primaryOrderView =
                PermissionChecker.hasPermission(getApplication(), Permission.VIEW_PRIMARY_ORDER);
    }

    private void initVisitPermissions() {
        this.visitSummaryAllowed =
                FeatureFlags.isEnabled(
                        getApplication(), SettingKey.VISIT_SUMMARY_CAN_BE_ADDED_WITH_ENGAGEMENT);
        this.saveEngagement =
                FeatureFlags.isEnabled(getApplication(), SettingKey.SAVE_ENGAGEMENT, false);
        this.checkInImageRequired =
                FeatureFlags.isEnabled(getApplication(), SettingKey.CHECK_IN_IMAGE_REQUIRED);
        this.showActionsAfterCheckIn =
                FeatureFlags.isEnabled(
                        getApplication(),
                        SettingKey.SHOW_ACTIONS_OF_DISTRIBUTOR_AFTER_CHECK_IN);
    }

    private void initViewPermission() {
        canViewDistributor.setValue(
                PermissionChecker.hasPermission(getApplication(), Permission.VIEW_DISTRIBUTOR));
    }

    public LiveData<String> getSyncMessage() {
        return repository.getLastSyncDate();
    }

    /**
     * A null selection, or a missing zone or area, passes null ids to the repository query.
     */
    public void setSelectedArea(final AreaSelection selectedArea) {

        Long zoneId = null;
        Long areaId = null;
        if (selectedArea != null) {
            zoneId = selectedArea.getZone() != null ?
                    selectedArea.getZone().getId() : null;
            areaId = selectedArea.getArea() != null ?
                    selectedArea.getArea().getId() : null;
        }
        LiveData<List<Distributor>> liveData =
                repository.getDistributors(zoneId, areaId);
        observeSource(liveData);
    }

    /**
     * True when the preference has at least two fields and field 1 parses as a long matching the
     * id: "type,42,..." matches 42, while null, a single field or a non-numeric field 1 gives
     * false.
     */
    private boolean matchesPreferredDistributor(
            List<String> timestamps, Long distributorId) {
        if (!StringUtils2.isNotEmpty(timestamps) ||
                (timestamps.size() <= 1)) {
            return false;
        }
        try {
            long preferredDistributorId = Long.parseLong(timestamps.get(1));
            return StringUtils2.isSameId(preferredDistributorId, distributorId);
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private boolean matchesSearchText(Distributor distributor, String query) {
        if (distributor == null) {
            return false;
        }
        return containsIgnoreCase(distributor.getName(), query)
                || containsIgnoreCase(distributor.getCode(), query)
                || containsIgnoreCase(distributor.getAddress(), query)
                || containsIgnoreCase(distributor.getPhone(), query)
                || containsIgnoreCase(distributor.getOwnerName(), query);
    }

    /**
     * Only the value is lowercased here; the query must already be lowercase, which
     * filterDistributors ensures.
     */
    private boolean containsIgnoreCase(String value, String query) {
        return (value != null) && value.toLowerCase().contains(query);
    }

    /**
     * Always returns a new list. Empty search text copies every distributor; otherwise a
     * distributor stays when any of its five text fields contains the text, ignoring case.
     */
    private List<Distributor> filterDistributors(
            List<Distributor> source, String searchText) {
        List<Distributor> filteredDistributors = new ArrayList<>();
        if (source == null) {
            return filteredDistributors;
        }
        if (StringUtils2.isNullOrEmpty(searchText)) {
            filteredDistributors.addAll(source);
            return filteredDistributors;
        }
        String lowerCaseQuery = searchText.toLowerCase();
        for (Distributor distributor : source) {
            if (matchesSearchText(distributor, lowerCaseQuery)) {
                filteredDistributors.add(distributor);
            }
        }
        return filteredDistributors;
    }

    /**
     * Detaches the previous query before attaching the new one, so an older area or id query stops
     * feeding the list once a newer one is requested. Values are forwarded with postValue.
     */
    private void observeSource(LiveData<List<Distributor>> liveData) {
        if (searchResults != null) {
            distributorList.removeSource(searchResults);
        }
        searchResults = liveData;
        distributorList
                .addSource(
                        searchResults,
                        distributorList::postValue);
    }

    public void loadDistributorsByIds(List<Long> distributorIds) {
        loadDistributors(distributorIds, null);
    }

    /**
     * A null status is passed straight to the repository, which is what loadDistributorsByIds
     * relies on.
     */
    public void loadDistributors(List<Long> distributorIds, Boolean canViewDistributor) {
        LiveData<List<Distributor>> liveData =
                repository.getDistributorsByStatus(
                        distributorIds, canViewDistributor);
        observeSource(liveData);
    }

    /**
     * Each call replaces zones with a new query; getZones returns null before the first call.
     */
    public void loadZones() {
        DalveNoApplication app = (DalveNoApplication) getApplication();
        this.zones =
                VisitTypeRepository2.getInstance(app.getDatabase())
                        .getSyncedVisitTypes();
    }

    /**
     * Stores the current time as the last visit and keeps the distributor's existing last order
     * date and amount; a distributor without an id is ignored.
     */
    public void saveVisit(final Distributor distributor) {
        if ((distributor == null) || (distributor.getId() == null)) {
            return;
        }
        String visitDate = DateUtils.format(Calendar.getInstance());
        repository.saveLastVisitOrder(
                distributor.getId(),
                visitDate,
                distributor.getLastOrderDate(),
                distributor.getLastOrderAmount());
    }

    /**
     * Keeps the smallest limit, skipping null and zero entries: limits null, 0, 500 and 200 give
     * 200. If every entry is skipped the result is Double.MAX_VALUE, while a null or empty list
     * leaves the old value.
     */
    public void computeMaxDistance(final List<DistanceRecord> distances) {
        if (!StringUtils2.isNotEmpty(distances)) {
            return;
        }
        double minDistance = Double.MAX_VALUE;
        for (DistanceRecord distance : distances) {
            Double value = distance.getMaxAllowedDistance();
            if ((value == null) || (value == 0.0)) {
                continue;
            }
            if (minDistance > value) {
                minDistance = value;
            }
        }
        this.maxDistance = minDistance;
    }

    /**
     * Afterwards no distributor counts as visited and isEngagementAllowed no longer restricts
     * engagement to one distributor.
     */
    public void clearPreference() {
        PrefsHelper.removeKeySync(getApplication(), "PREF_ENGAGEMENT");
    }

    /**
     * Sorts a copy and leaves the input untouched; distributors whose distance is null go last,
     * and distances are computed again in every comparison.
     */
    public List<Distributor> sortByDistance(
            List<Distributor> distributors, Double latitude, Double longitude) {
        List<Distributor> sortedDistributors;
        sortedDistributors =
                distributors == null ?
                        new ArrayList<>() :
                        new ArrayList<>(distributors);
        Collections.sort(
                sortedDistributors,
                (fromDax, fromDay) -> {
                    Double distance1 =
                            StringUtils2.distanceBetween(
                                    fromDax.getLatitude(), latitude, fromDax.getLongitude(), longitude);
                    Double distance2 =
                            StringUtils2.distanceBetween(
                                    fromDay.getLatitude(), latitude, fromDay.getLongitude(), longitude);
                    if (distance1 == null) {
                        return (distance2 == null) ? 0 : 1;
                    } else {
                        if (distance2 == null) {
                            return -1;
                        }
                        return Double.compare(distance1, distance2);
                    }
                });
        return sortedDistributors;
    }

    // Stored comma-separated: visit type, distributor id, visit time, longitude, latitude, uuid, last visit time
    private void savePreference(
            Long distributorId,
            Long visitDate,
            Double latitude,
            Double longitude,
            String uuid,
            Long lastVisitTime) {
        if (distributorId == null) {
            return;
        }
        // Null values, such as a missing last visit time, are written as the text "null" by string
        // concatenation.
        String preferenceValue =
                VisitType.VISIT_FOR_DISTRIBUTOR.getName() +
                        "," +
                        distributorId +
                        "," +
                        visitDate +
                        "," +
                        longitude +
                        "," +
                        latitude +
                        "," + uuid + "," + lastVisitTime;
        PrefsHelper.putString(
                getApplication(),
                "PREF_ENGAGEMENT",
                preferenceValue);
    }

    /**
     * Starts a new engagement with the visit time set to now, a fresh random uuid and no last
     * visit time, replacing any engagement stored before.
     */
    public void saveCheckIn(
            Long distributorId, Double latitude, Double longitude) {
        savePreference(
                distributorId,
                System.currentTimeMillis(),
                latitude,
                longitude,
                UUID.randomUUID().toString(),
                null);
    }

    /**
     * Rewrites the preference with the new location, keeping the stored visit time and uuid. A
     * record from saveCheckIn ends in "null", so parsing field 6 throws, the catch keeps the
     * values already read, and the current time becomes the last visit time; later calls then keep
     * that time. With nothing stored, the visit time is null and the uuid is empty.
     */
    public void saveLastVisit(
            Long distributorId, Double latitude, Double longitude) {
        List<String> timestamps = this.readPreference();
        Long visitTime = null;
        String uuid = "";
        Long lastVisitTime = null;
        try {
            if (StringUtils2.isNotEmpty(timestamps)) {
                visitTime = Long.parseLong(timestamps.get(2));
                uuid = timestamps.get(5);
                lastVisitTime = Long.parseLong(timestamps.get(6));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        savePreference(
                distributorId,
                visitTime,
                latitude,
                longitude,
                uuid,
                (lastVisitTime == null) ?
                        System.currentTimeMillis() :
                        lastVisitTime);
    }

    /**
     * With a location present, true when the distance is unknown, no limit is set, the visit
     * summary flag is off, or the distance is within the limit after both are truncated to whole
     * numbers: 200.9 against 200.5 compares 200 with 200 and passes.
     */
    public boolean isWithinAllowedDistance(
            Distributor distributor, Double latitude, Double longitude) {
        if ((distributor == null) || StringUtils2.isLocationMissing(latitude, longitude)) {
            return false;
        }
        Double distanceInMeters =
                StringUtils2.distanceBetween(
                        distributor.getLatitude(),
                        latitude,
                        distributor.getLongitude(),
                        longitude);
        return (distanceInMeters == null) ||
                (maxDistance == null) ||
                (distanceInMeters.intValue() <= maxDistance.intValue()) ||
                !visitSummaryAllowed;
    }

    /**
     * Needs isEngagementAllowed first. A distributor holding the stored engagement passes without
     * a location; any other needs a location and then the distance check decides.
     */
    public boolean isCheckInAllowed(
            Distributor distributor, Double latitude, Double longitude) {
        if ((distributor == null) || (!isEngagementAllowed(distributor))) {
            return false;
        }
        boolean alreadyVisited = isVisitedDistributor(distributor.getId());
        if (alreadyVisited) {
            return true;
        }
        if (StringUtils2.isLocationMissing(latitude, longitude)) {
            return false;
        }
        boolean result = isWithinAllowedDistance(distributor, latitude, longitude);
        return result;
    }

    /**
     * Order actions need order-create permission plus either the stored engagement for this
     * distributor or a passing isCheckInAllowed.
     */
    public boolean canShowActions(
            Distributor distributor, Double latitude, Double longitude) {
        boolean visitedDistributor =
                (distributor != null) && isVisitedDistributor(distributor.getId());
        return (distributor != null) &&
                primaryOrderCreate &&
                (visitedDistributor
                        || isCheckInAllowed(distributor, latitude, longitude));
    }

    /**
     * Same calendar-day test the adapter uses for the card background, used here for counting.
     */
    private boolean isVisitedToday(final Distributor distributor) {
        if (distributor == null ||
                (StringUtils2.isNullOrEmpty(distributor.getLastVisitDate()))) {
            return false;
        }
        Calendar lastVisit = DateUtils.parseDate(distributor.getLastVisitDate());
        return (lastVisit != null) && DateUtils.isSameDay(lastVisit, Calendar.getInstance());
    }

    /**
     * The engagement permission is always required, and coordinates on the distributor are
     * required only when a real distance limit is set. Then, if an engagement is stored, only its
     * distributor passes and every other one is refused until the preference is cleared.
     */
    public boolean isEngagementAllowed(Distributor distributor) {
        if (distributor == null) {
            return false;
        }
        boolean validGps =
                (maxDistance == null) ||
                        (maxDistance == Double.MAX_VALUE) ||
                        !StringUtils2.isLocationMissing(distributor.getLatitude(), distributor.getLongitude());
        validGps = engagementAllowed && validGps;
        if (!validGps) {
            return false;
        }
        List<String> timestamps = readPreference();
        if (!StringUtils2.isEmpty(timestamps)) {
            boolean sameAsPreference =
                    matchesPreferredDistributor(timestamps, distributor.getId());
            if (!sameAsPreference) {
                return false;
            }
        }
        return true;
    }

    /**
     * Counts, among the distributors that match the search text, those visited today and the rest:
     * three matches with last visits today, yesterday and none give 1 and 2.
     */
    public void computeCounts(List<Distributor> list, String searchText) {
        List<Distributor> filtered =
                filterDistributors(list, searchText);
        visitedCount = 0;
        notVisitedCount = 0;
        for (Distributor distributor : filtered) {
            boolean visited = isVisitedToday(distributor);
            if (visited) {
                visitedCount++;
            } else {
                notVisitedCount++;
            }
        }
    }

    /**
     * Visited here means holding the stored engagement, not having a visit date of today.
     */
    public boolean isVisitedDistributor(Long distributorId) {
        return matchesPreferredDistributor(readPreference(), distributorId);
    }

    /**
     * Created on the first call only; later calls return the same LiveData and ignore their ids.
     */
    public LiveData<List<Distributor>> getDistributorsLiveData(
            List<Long> distributorIds) {
        if (distributorsByIds == null) {
            distributorsByIds =
                    repository.getDistributorsByIds(distributorIds);
        }
        return distributorsByIds;
    }

    /**
     * Returns null when nothing is stored, otherwise a fixed-size list of the comma-split fields
     * in the order savePreference writes them.
     */
    protected List<String> readPreference() {
        String string =
                PrefsHelper.getString2(
                        getApplication(), "PREF_ENGAGEMENT", null);
        return (string == null) ? null : Arrays.asList(string.split(","));
    }

    public Long getLastDistributorId() {
        List<String> timestamps = readPreference();
        // Parses field 1 of the stored value and returns null when it is absent or not a number.
        try {
            if (StringUtils2.isNotEmpty(timestamps)) {
                return Long.parseLong(timestamps.get(1));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public LiveData<List<Distributor>> getDistributors() {
        return this.distributorList;
    }

    public Double getMaxDistance() {
        return this.maxDistance;
    }

    public int getNotVisitedCount() {
        return this.notVisitedCount;
    }

    public LiveData<List<DistanceRecord>> getZones() {
        return this.zones;
    }

    public int getVisitedCount() {
        return this.visitedCount;
    }

    public boolean isEngagementEnabled() {
        return this.engagementAllowed;
    }

    public boolean isPrimaryOrderCreate() {
        return this.primaryOrderCreate;
    }

    public boolean isVisitAllowed() {
        return this.visitAllowed;
    }

    public boolean isSaveEngagement() {
        return this.saveEngagement;
    }

    public boolean isVisitSummaryAllowed() {
        return this.visitSummaryAllowed;
    }

    public boolean isCheckInImageRequired() {
        return this.checkInImageRequired;
    }

    public boolean isShowActionsAfterCheckIn() {
        return this.showActionsAfterCheckIn;
    }

    public boolean isPrimaryOrderView() {
        return primaryOrderView;
    }
}

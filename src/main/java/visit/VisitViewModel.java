/*
 * Holds visit-screen state that outlives configuration changes: organisation and setting flags,
 * cached assets, per-field values and amounts, and LiveData for records, visit types and
 * custom-field items. The constructor reads the RTM organisation check and two feature settings
 * once. updateSummaryRequirement then combines them with a customer's asset count. setVisitFor
 * must be called before loadRecords and loadVisits, because both pick a repository query by that
 * value. Their getters return null until those loads run. loadItems swaps the single source behind
 * itemsLive, so observers attached once keep receiving whichever query was loaded last.
 */
package visit;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.AssetListDTO;
import com.dalveno.generic.dto.CustomerDTO;

import app.repository.VisitStatusRepository;
import app.repository.VisitTypeRepository;
import app.repository.VisitTypeRepository2;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.model.SettingKey;
import app.model.VisitType;
import app.model.OrgType;

import app.visit2.StringUtils2;

import app.model2.DistanceRecord;
import app.model2.SearchFilter;
import model.CustomField;

import common.VisitKey;

public class VisitViewModel extends AndroidViewModel {

    private boolean rtmOrg;
    private boolean summaryRequired;
    private boolean summaryRequiredWithEngagement;
    private boolean descriptionRequired;
    /**
     * Null until cacheAssets first runs. Keys are asset serials.
     */
    private Map<String, AssetListDTO> assetsBySerial;
    private AppDatabase database;

    private MutableLiveData<DistanceRecord> visitLive;
    private MutableLiveData<SearchFilter> recordLive;
    private LiveData<List<SearchFilter>> recordsLive;
    private LiveData<List<DistanceRecord>> visitsLive;
    /**
     * Both maps are keyed by CustomField, so lookups depend on that type's equals and hashCode.
     */
    private Map<CustomField, Object> itemValues;
    private Map<CustomField, Long> itemAmounts;
    private Map<VisitKey, DistanceRecord> visitMapping;
    private MediatorLiveData<List<CustomField>> itemsLive;
    private LiveData<List<CustomField>> itemsSource;
    private Context context;
    private String visitFor;

    public VisitViewModel(Application application) {
        super(application);
        visitLive = new MutableLiveData<>();
        recordLive = new MutableLiveData<>();
        itemValues = new HashMap<>();
        itemAmounts = new HashMap<>();
        itemsLive = new MediatorLiveData<>();
        visitMapping = new HashMap<>();
        // The cast assumes the Application is a DalveNoApplication; any other subclass throws
        // ClassCastException here.
        database = ((DalveNoApplication) application).getDatabase();
        context = application.getApplicationContext();
        loadSummaryFlags(application.getApplicationContext());
        rtmOrg = OrgType.isOrgCodeMatched(context, OrgType.RTM);
    }

    private void loadSummaryFlags(Context context) {
        // Settings are read only here, so later setting changes take effect only when a new view
        // model is created.
        descriptionRequired =
                FeatureFlags.isEnabled(
                        context, SettingKey.DESCRIPTION_IN_VISIT_SUMMARY_IS_REQUIRED);

        summaryRequiredWithEngagement =
                FeatureFlags.isEnabled(
                        context, SettingKey.VISIT_SUMMARY_IS_REQUIRED_WITH_ENGAGEMENT);
    }

    public void putVisitMapping(VisitKey key, DistanceRecord dr) {
        visitMapping.put(key, dr);
    }

    public void postSingleRecord(SearchFilter searchFilter) {
        this.recordLive.postValue(searchFilter);
    }

    public void postCurrentVisit(DistanceRecord distanceRecord) {
        // postValue may be called from any thread. Only the last value posted before the main
        // thread runs is delivered.
        visitLive.postValue(distanceRecord);
    }

    public void setVisitFor(String visitFor) {
        this.visitFor = visitFor;
    }

    public AssetListDTO getAssetBySerial(String serial) {
        // Returns null when nothing has been cached or the serial is unknown.
        if (assetsBySerial == null || assetsBySerial.isEmpty()) return null;
        return assetsBySerial.get(serial);
    }

    public Long getItemAmount(CustomField type) {
        return itemAmounts.get(type);
    }

    public Object getItemValue(CustomField type) {
        return itemValues.get(type);
    }

    public LiveData<SearchFilter> getSingleRecordLive() {
        return recordLive;
    }

    public LiveData<DistanceRecord> getCurrentVisitLive() {
        return visitLive;
    }

    public LiveData<List<SearchFilter>> getRecordListLive() {
        return recordsLive;
    }

    public LiveData<List<CustomField>> getItemsLive() {
        return itemsLive;
    }

    public LiveData<List<DistanceRecord>> getVisitsLive() {
        return visitsLive;
    }

    public void updateSummaryRequirement(CustomerDTO customerDTO) {
        // For a non-RTM organisation, asset count is ignored. With the engagement setting enabled,
        // the result is false, otherwise true. summaryRequired stays false until this is called.
        boolean hasAssets = (customerDTO != null && customerDTO.getAssetCount() != null && customerDTO.getAssetCount() > 0);
        // RTM orgs need a summary only when the customer has no assets
        summaryRequired = rtmOrg ? !hasAssets : !summaryRequiredWithEngagement;
    }

    public boolean hasAssets(CustomerDTO customerDTO) {
        // Always false outside RTM organisations, even for customers with assets. For example, a
        // customer with an asset count of 2 gives true only when rtmOrg is set.
        return rtmOrg && customerDTO != null && customerDTO.getAssetCount() != null && customerDTO.getAssetCount() > 0;
    }

    public boolean isRtmOrg() {
        return rtmOrg;
    }

    public boolean isDescriptionRequired() {
        return descriptionRequired;
    }

    public boolean isSummaryRequired() {
        return summaryRequired;
    }

    /**
     * Replaces recordsLive with a new LiveData, so observers of the previously returned object do
     * not see the new query. Re-read getRecordListLive after calling this. A visitFor matching
     * none of the three types uses getAll.
     */
    public void loadRecords() {
        VisitStatusRepository visitStatusRepository = VisitStatusRepository.getInstance(database);
        if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_DISTRIBUTOR.getName()))
            this.recordsLive = visitStatusRepository.getAllFiltered();
        else if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_CUSTOMER.getName()))
            this.recordsLive = visitStatusRepository.getAllSorted();
        else if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_PROJECT.getName()))
            this.recordsLive = visitStatusRepository.getAllLatest();
        else this.recordsLive = visitStatusRepository.getAll();
    }

    /**
     * A null item passes a null id to the repository query.
     */
    public void loadItems(DistanceRecord item) {
        Long visitTypeId = null;
        if (item != null)
            visitTypeId = item.getId();
        VisitTypeRepository visitTypeRepository = VisitTypeRepository.getInstance(database);
        // The previous query is removed, so only the latest one feeds itemsLive.
        if (itemsSource != null) itemsLive.removeSource(itemsSource);
        itemsSource = visitTypeRepository.getAll(visitTypeId);
        // postValue forwards each emission to itemsLive on the main thread.
        itemsLive.addSource(itemsSource, itemsLive::postValue);
    }

    /**
     * Like loadRecords, this replaces the field rather than updating it, so getVisitsLive must be
     * called again afterwards. An unmatched visitFor uses getVisitTypes.
     */
    public void loadVisits() {
        VisitTypeRepository2 visitTypeRepository = VisitTypeRepository2.getInstance(database);
        if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_DISTRIBUTOR.getName()))
            visitsLive = visitTypeRepository.getSyncedVisitTypes();
        else if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_CUSTOMER.getName()))
            visitsLive = visitTypeRepository.getActiveVisitTypes();
        else if (StringUtils2.isEqual(this.visitFor, VisitType.VISIT_FOR_PROJECT.getName()))
            visitsLive = visitTypeRepository.getUnsyncedVisitTypes();
        else visitsLive = visitTypeRepository.getVisitTypes();
    }

    /**
     * Entries are merged into the existing map and never cleared. A later asset with the same
     * serial replaces the earlier one.
     */
    public void cacheAssets(List<AssetListDTO> assets) {
        if (assetsBySerial == null) assetsBySerial = new HashMap<>();
        if (StringUtils2.isNotEmpty(assets)) {
            for (AssetListDTO a : assets) {
                assetsBySerial.put(a.getSerial(), a);
            }
        }
    }

    public void putItemValue(CustomField type, Object value) {
        itemValues.put(type, value);
    }
}

/*
 * Holds the state of a project site form for data binding. Text inputs live in ObservableFields,
 * while selections, dates and lookup lists are LiveData, and the lookup lists come from
 * repositories in the constructor. loadDetails attaches the stored site, its properties and its
 * value options as sources, and applySite copies one Site into the form. rebuildMaps then regroups
 * the project values, together with the property values given through setProjectPropertiesValues,
 * into maps keyed by property id.
 */
package app.ui;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.UserSession;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.BaseEntityDTO;
import com.dalveno.generic.dto.ProductLineDTO;
import com.dalveno.generic.dto.ProjectPropertiesDTO;
import com.dalveno.generic.dto.ProjectPropertiesValueDTO;
import com.dalveno.generic.dto.ProjectValueDTO;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import app.repository.ProjectConsultantRepository;
import app.repository.ProjectOwnerTypeRepository;
import app.repository.ProjectStatusRepository;
import app.repository.ProjectTypeRepository;
import app.repository.ProjectValueOptionRepository;
import app.repository.SitePropertyRepository;
import app.repository.SiteRepository;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.logging.DebugLogger;

import app.model.SettingKey;
import app.model.TaskStatus;

import app.campaign.CampaignItem;
import model.FilterOption;

import app.visit2.StringUtils2;

import app.model2.FilterItem;
import app.model2.ProjectConsultant;
import app.model2.ProjectOwnerType;
import app.model2.ProjectStatus;
import app.model2.ProjectType;
import app.model2.ProjectValueOption;
import app.model2.Site;
import app.model2.SiteProperty;

import app.mapper.FilterItemMapper;
import app.mapper.SelectableItemMapper;

public class ProjectViewModel extends AndroidViewModel {

    /**
     * Two-way bound text inputs that applySite fills from a Site, turning missing strings into
     * empty ones for most of them.
     */
    private final ObservableField<String> projectName = new ObservableField<>();
    private final ObservableField<String> projectCode = new ObservableField<>();
    private final ObservableField<String> contactNumber = new ObservableField<>();
    private final ObservableField<String> region = new ObservableField<>();
    private final ObservableField<String> branch = new ObservableField<>();
    private final ObservableField<String> comments = new ObservableField<>();
    private final ObservableField<String> description = new ObservableField<>();
    private final ObservableField<String> address = new ObservableField<>();
    private final ObservableField<String> reference = new ObservableField<>();
    private final ObservableField<String> remarks = new ObservableField<>();
    private final ObservableField<String> email = new ObservableField<>();
    private final ObservableField<String> landmark = new ObservableField<>();

    /**
     * Mediators filled by loadDetails; they forward repository updates only while something
     * observes them.
     */
    private final MediatorLiveData<Site> projectDetail = new MediatorLiveData<>();
    private MediatorLiveData<List<SiteProperty>> propertyList = new MediatorLiveData<>();
    private MediatorLiveData<List<ProjectValueOption>> projectValueOptions = new MediatorLiveData<>();

    /**
     * Raw property values supplied through setProjectPropertiesValues; only rebuildMaps reads
     * them.
     */
    private List<ProjectPropertiesValueDTO> projectPropertiesValues;

    private final MutableLiveData<Long> selectedId = new MutableLiveData<>();
    /**
     * Holds the current FilterItem selection, written by selectFirstProperty and selectMarket.
     */
    private MutableLiveData<FilterItem> error = new MutableLiveData<>();
    private MutableLiveData<String> selectedLabel = new MutableLiveData<>();

    private final MutableLiveData<ProjectStatus> orderItem = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> valueOptions = new MutableLiveData<>();
    private MutableLiveData<ProjectOwnerType> distributionItem = new MutableLiveData<>();
    private MutableLiveData<ProjectType> stockItem = new MutableLiveData<>();

    private MutableLiveData<Calendar> startDate = new MutableLiveData<>();
    private MutableLiveData<Calendar> endDate = new MutableLiveData<>();

    /**
     * These are plain fields rather than LiveData, so changing them notifies no observer.
     */
    private Double amountPrimary;
    private Double amountSecondary;

    /**
     * processValues posts true here as soon as one project value is grouped, and it never posts
     * false.
     */
    private MutableLiveData<Boolean> enabled = new MutableLiveData<>();

    private LiveData<List<ProjectOwnerType>> salesList;
    private LiveData<List<ProjectType>> stockList;
    private List<String> displayNames;
    private List<String> names;

    /**
     * Lookup lists fixed at construction, each being the LiveData a repository returns for the
     * shared database.
     */
    private final LiveData<List<ProjectStatus>> orderList;
    private final LiveData<List<ProjectConsultant>> pendingList;

    private final MutableLiveData<List<CampaignItem>> locations = new MutableLiveData<>();
    private MutableLiveData<List<ProjectValueDTO>> projectValues = new MutableLiveData<>();

    /**
     * Lookup maps keyed by property id. rebuildMaps replaces all three with new instances, so a
     * map obtained earlier through a getter stops being updated.
     */
    private Map<Long, ProjectPropertiesDTO> propertiesById = new HashMap<>();
    private Map<Long, List<ProjectPropertiesValueDTO>> valuesById = new HashMap<>();
    private Map<Long, List<CampaignItem>> valueOptionsById = new HashMap<>();

    private final MutableLiveData<FilterOption> summary = new MutableLiveData<>();

    private AppDatabase database;

    /**
     * A plain int that lives as long as the view model and is not observable.
     */
    private int selectedIndex = 0;
    private boolean autoGenerateCode;
    private boolean contactNumberMandatory;
    /**
     * Taken once from the user session at construction.
     */
    private List<ProductLineDTO> productLines;

    public ProjectViewModel(Application application) {
        super(application);
        database = ((DalveNoApplication) application).getDatabase();
        // Feature flags are read once here, so later changes to those settings are not seen by
        // this instance.
        loadConfig(application.getApplicationContext());

        productLines = UserSession.getUser(application.getApplicationContext()).getProductLineList();
        AppDatabase database = ((DalveNoApplication) application).getDatabase();

        stockList = ProjectTypeRepository.getInstance(database).getAll();

        salesList = ProjectOwnerTypeRepository.getInstance(database).getProjectOwnerTypes();

        orderList = ProjectStatusRepository.getInstance(database).getAll();

        pendingList = ProjectConsultantRepository.getInstance(database).getAll();

        displayNames = new ArrayList<>();
        // Index 0 holds the please-select prompt, so the four task status labels sit at indices 1
        // to 4.
        displayNames.add(application.getApplicationContext().getResources().getString(R.string.common_please_select));
        displayNames.add(TaskStatus.N_A.getDisplayName());
        displayNames.add(TaskStatus.NOT_DONE.getDisplayName());
        displayNames.add(TaskStatus.DONE.getDisplayName());
        displayNames.add(TaskStatus.ON_PROGRESS.getDisplayName());

        // This list comes straight from TaskStatus and gets no prompt entry here, so its positions
        // are not shifted the way displayNames are.
        names = TaskStatus.getNameList();
    }

    private void loadConfig(Context context) {
        autoGenerateCode = FeatureFlags.isEnabled(context, SettingKey.AUTO_GENERATE_PROJECT_CODE);
        contactNumberMandatory = FeatureFlags.isEnabled(context, SettingKey.PROJECT_CONTACT_NUMBER_MANDATORY);
    }

    /**
     * A null value gives null; otherwise the item takes the property value's id and name.
     */
    private CampaignItem toSelectable(ProjectPropertiesValueDTO dto) {
        return dto != null ? new CampaignItem(dto.getId(), dto.getName()) : null;
    }

    /**
     * The selectable takes the property value's id and name and keeps the project value's own id
     * as its value id, so a project value 7 pointing at property value 3 yields item id 3 with
     * value id 7. A missing value or property value gives null.
     */
    private CampaignItem toSelectableValue(ProjectValueDTO dto) {
        if (dto == null) return null;
        ProjectPropertiesValueDTO propertyValue = dto.getProjectPropertiesValue();
        if (propertyValue == null) return null;
        CampaignItem item = new CampaignItem(propertyValue.getId(), propertyValue.getName());
        item.setValueId(dto.getId());
        return item;
    }

    public LiveData<List<SiteProperty>> getPropertyList() {
        return propertyList;
    }

    /**
     * Returns the current map itself, not a copy, so callers read and change it until rebuildMaps
     * swaps it for a new one.
     */
    public Map<Long, ProjectPropertiesDTO> getPropertiesById() {
        return propertiesById;
    }

    public Map<Long, List<ProjectPropertiesValueDTO>> getValuesById() {
        return valuesById;
    }

    public LiveData<Boolean> getEnabled() {
        return enabled;
    }

    public LiveData<List<ProjectValueDTO>> getProjectValues() {
        return projectValues;
    }

    public List<String> getDisplayNames() {
        return displayNames;
    }

    public List<String> getNames() {
        return names;
    }

    public LiveData<List<CampaignItem>> getLocations() {
        return locations;
    }

    public LiveData<FilterItem> getError() {
        return error;
    }

    public LiveData<List<CampaignItem>> getValueOptions() {
        return valueOptions;
    }

    public Map<Long, List<CampaignItem>> getValueOptionsById() {
        return valueOptionsById;
    }

    public LiveData<String> getSelectedLabel() {
        return selectedLabel;
    }

    public LiveData<ProjectOwnerType> getDistributionItem() {
        return distributionItem;
    }

    public LiveData<ProjectType> getStockItem() {
        return stockItem;
    }

    public LiveData<ProjectStatus> getOrderItem() {
        return orderItem;
    }

    public LiveData<List<ProjectOwnerType>> getSalesList() {
        return salesList;
    }

    public LiveData<List<ProjectValueOption>> getProjectValueOptions() {
        return projectValueOptions;
    }

    public LiveData<List<ProjectType>> getStockList() {
        return stockList;
    }

    public LiveData<Calendar> getStartDate() {
        return startDate;
    }

    public LiveData<List<ProjectStatus>> getOrderList() {
        return orderList;
    }

    public ObservableField<String> getRemarks() {
        return remarks;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public List<ProductLineDTO> getProductLines() {
        return productLines;
    }

    public boolean isAutoGenerateCode() {
        return autoGenerateCode;
    }

    public boolean isContactNumberMandatory() {
        return contactNumberMandatory;
    }

    /**
     * The stored site, its properties and its value options for this id are forwarded into the
     * mediators with postValue, so observers get them on the main thread after each repository
     * update.
     */
    public void loadDetails(Long id) {
        SiteRepository siteRepo = SiteRepository.getInstance(database);
        projectDetail.addSource(siteRepo.getById(id), projectDetail::postValue);
        SitePropertyRepository detailRepo = SitePropertyRepository.getInstance(database);
        propertyList.addSource(detailRepo.getBySiteId(id), propertyList::postValue);
        ProjectValueOptionRepository projectRepo = ProjectValueOptionRepository.getInstance(database);
        projectValueOptions.addSource(projectRepo.getBySiteId(id), projectValueOptions::postValue);
    }

    /**
     * Copies a Site into the form; a null site changes nothing.
     */
    public void applySite(Site site) {
        if (site == null) return;
        projectName.set(StringUtils2.orEmpty(site.getProjectName()));
        projectCode.set(StringUtils2.orEmpty(site.getProjectCode()));
        contactNumber.set(StringUtils2.orEmpty(site.getContactNumber()));
        region.set(StringUtils2.orEmpty(site.getRegion()));
        branch.set(StringUtils2.orEmpty(site.getBranch()));
        comments.set(StringUtils2.orEmpty(site.getComments()));
        description.set(StringUtils2.orEmpty(site.getDescription()));
        address.set(StringUtils2.orEmpty(site.getAddress()));
        // These three fields are written only when the site has a value, so a null keeps what the
        // field held before instead of clearing it.
        if (site.getRemarks() != null) {
            remarks.set(String.valueOf(site.getRemarks()));
        }
        if (site.getLandmark() != null) {
            landmark.set(String.valueOf(site.getLandmark()));
        }
        if (site.getEmail() != null) {
            email.set(String.valueOf(site.getEmail()));
        }
        if (site.getLabel() != null) {
            setSelectedLabel(site.getLabel());
        }

        // Each selection is rebuilt as a bare entity carrying only the id and name stored on the
        // site, and only when an id is present.
        if (site.getProjectTypeId() != null) {
            ProjectType obj = new ProjectType();
            obj.setId(site.getProjectTypeId());
            obj.setName(site.getProjectTypeName());
            setStockItem(obj);
        }

        if (site.getProjectOwnerTypeId() != null) {
            ProjectOwnerType obj = new ProjectOwnerType();
            obj.setId(site.getProjectOwnerTypeId());
            obj.setName(site.getProjectOwnerTypeName());
            setDistributionItem(obj);
        }

        if (site.getProjectStatusId() != null) {
            ProjectStatus obj = new ProjectStatus();
            obj.setId(site.getProjectStatusId());
            obj.setName(site.getProjectStatusName());
            setOrderItem(obj);
        }

        // start processing for value list
        Gson gson = new Gson();
        Type valueListType = new TypeToken<ArrayList<ProjectValueDTO>>() {
        }.getType();
        String gsonValueList = site.getProjectValuesJson();
        // Gson returns null for a null JSON string, so the project values can be set to null here.
        List<ProjectValueDTO> valueList = gson.fromJson(gsonValueList, valueListType);

        // setValue stores the list at once, which lets rebuildMaps read it right after applySite;
        // it also means applySite must run on the main thread.
        setProjectValues(valueList);
        // end processing for value list

        setStartDate(site.getStartDate());
        setEndDate(site.getEndDate());
        reference.set(StringUtils2.orEmpty(site.getReference()));

        // The summary is posted on every call, with a null id when the site has none.
        FilterOption summaryItem = new FilterOption();
        summaryItem.setId(site.getSummaryId());
        setSummary(summaryItem);
    }

    /**
     * Only the first mapped item becomes the selection, and an empty or null list leaves the
     * current selection unchanged.
     */
    public void selectFirstProperty(List<SiteProperty> items) {
        List<FilterItem> filterSites2 = FilterItemMapper.toFilterItems(items);
        if (StringUtils2.isNotEmpty(filterSites2)) {
            FilterItem siteItem = filterSites2.get(0);
            setError(siteItem);
        }
    }

    /**
     * Groups project values by their property's id into valueOptionsById, appending to any list
     * already there. Values without a property value are skipped, and those whose property value
     * has no property go under a null key. For example, two values with property id 5 give 5 → two
     * selectables. Calling this again without rebuildMaps appends the same entries a second time.
     */
    public void processValues(List<ProjectValueDTO> values) {
        // add value options
        if (StringUtils2.isNotEmpty(values)) {
            for (ProjectValueDTO projectValue : values) {
                if (projectValue == null) continue;

                ProjectPropertiesValueDTO propertyValue = projectValue.getProjectPropertiesValue();
                if (propertyValue == null) continue;

                Long projectPropertyId = null;

                BaseEntityDTO properties = propertyValue.getProjectProperties();

                if (properties != null) {
                    projectPropertyId = properties.getId();
                }

                List<CampaignItem> list = getValueOptionsById().get(projectPropertyId);

                if (list == null) {
                    list = new ArrayList<>();
                }

                list.add(toSelectableValue(projectValue));
                getValueOptionsById().put(projectPropertyId, list);
                setEnabled(true);
            }
        }
    }

    public void applyValueOptions(List<ProjectValueOption> projectValueOptions) {
        // The mapped list is posted, so getValueOptions observers see it only after the main
        // thread applies the update.
        setValueOptions(SelectableItemMapper.toSelectableItems(projectValueOptions));
    }

    /**
     * A null list gives null and each null element becomes a null entry, so the result is always
     * as long as the input.
     */
    public List<CampaignItem> toSelectables(List<ProjectPropertiesValueDTO> list) {
        if (list == null) return null;
        List<CampaignItem> items = new ArrayList<>();
        for (ProjectPropertiesValueDTO dto : list) {
            items.add(toSelectable(dto));
        }
        return items;
    }

    /**
     * Starts from three empty maps, regroups the current project values first, and then groups
     * projectPropertiesValues by property id. propertiesById keeps one entry per id, with a later
     * item's property replacing an earlier one, while valuesById collects every item under its id.
     * Null items and items without a property are skipped. For example, three values under
     * property 2 and one under property 9 leave propertiesById with 2 entries and valuesById with
     * lists of 3 and 1.
     */
    public void rebuildMaps() {
        propertiesById = new HashMap<>();
        valuesById = new HashMap<>();
        valueOptionsById = new HashMap<>();

        List<ProjectValueDTO> values = getProjectValues().getValue();
        processValues(values);

        if (StringUtils2.isNotEmpty(projectPropertiesValues)) {
            for (ProjectPropertiesValueDTO item : projectPropertiesValues) {
                if (item == null) continue;

                BaseEntityDTO properties = item.getProjectProperties();
                if (properties == null) continue;
                ((Map) propertiesById).put(properties.getId(), properties);

                List<ProjectPropertiesValueDTO> list = valuesById.get(properties.getId());
                if (list == null) {
                    list = new ArrayList<>();
                }
                list.add(item);
                valuesById.put(properties.getId(), list);
            }
        }
        DebugLogger.log("ProjectPropertiesSet: " + propertiesById.size());
    }

    public ObservableField<String> getContactNumber() {
        return contactNumber;
    }

    public ObservableField<String> getProjectCode() {
        return projectCode;
    }

    /**
     * Uses postValue, so it can be called from any thread, and observers of getEndDate see the
     * value only after the main thread applies it.
     */
    public void setEndDate(Calendar calendar) {
        endDate.postValue(calendar);
    }

    public ObservableField<String> getReference() {
        return reference;
    }

    public void setSelectedId(Long selectedId) {
        this.selectedId.setValue(selectedId);
    }

    public LiveData<List<ProjectConsultant>> getPendingList() {
        return pendingList;
    }

    public void setSummary(FilterOption summary) {
        this.summary.postValue(summary);
    }

    public ObservableField<String> getAddress() {
        return address;
    }

    public void setAmountPrimary(Double amountPrimary) {
        this.amountPrimary = amountPrimary;
    }

    public LiveData<Calendar> getEndDate() {
        return endDate;
    }

    public void setAmountSecondary(Double amountSecondary) {
        this.amountSecondary = amountSecondary;
    }

    public LiveData<Long> getSelectedId() {
        return selectedId;
    }

    public void setProjectPropertiesValues(List<ProjectPropertiesValueDTO> projectPropertiesValues) {
        this.projectPropertiesValues = projectPropertiesValues;
    }

    public LiveData<FilterOption> getSummary() {
        return summary;
    }

    public void setEnabled(Boolean enabled) {
        this.enabled.postValue(enabled);
    }

    public Double getAmountPrimary() {
        return amountPrimary;
    }

    /**
     * Unlike the setters that post, this stores the value synchronously and must be called on the
     * main thread.
     */
    public void setProjectValues(List<ProjectValueDTO> projectValues) {
        this.projectValues.setValue(projectValues);
    }

    public void setLocations(List<CampaignItem> locations) {
        this.locations.postValue(locations);
    }

    public Double getAmountSecondary() {
        return amountSecondary;
    }

    public void setError(FilterItem error) {
        this.error.setValue(error);
    }

    /** The market picked in MarketFragment becomes the form's FilterItem selection. */
    public void selectMarket(FilterItem market) {
        setError(market);
    }

    public ObservableField<String> getRegion() {
        return region;
    }

    public void setValueOptions(List<CampaignItem> valueOptions) {
        this.valueOptions.postValue(valueOptions);
    }

    public ObservableField<String> getProjectName() {
        return projectName;
    }

    public void setSelectedLabel(String selectedLabel) {
        this.selectedLabel.setValue(selectedLabel);
    }

    public ObservableField<String> getDescription() {
        return description;
    }

    public void setDistributionItem(ProjectOwnerType distributionItem) {
        this.distributionItem.setValue(distributionItem);
    }

    public ObservableField<String> getComments() {
        return comments;
    }

    public void setStockItem(ProjectType stockItem) {
        this.stockItem.setValue(stockItem);
    }

    public ObservableField<String> getBranch() {
        return branch;
    }

    public void setOrderItem(ProjectStatus orderItem) {
        this.orderItem.setValue(orderItem);
    }

    public ObservableField<String> getLandmark() {
        return landmark;
    }

    public void setStartDate(Calendar calendar) {
        startDate.postValue(calendar);
    }

    public ObservableField<String> getEmail() {
        return email;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public LiveData<Site> getProjectDetail() {
        return projectDetail;
    }
}

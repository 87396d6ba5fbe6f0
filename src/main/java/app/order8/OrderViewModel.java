/*
 * Holds the state of an order screen: the chosen customer, distributor and credit option, setting
 * flags that shape pricing and ordering, and LiveData streams of products, campaign items and
 * asset fields read from database-backed repositories. The constructor wires the repository
 * LiveData and loads credit options and transport modes once. The ordering flags are only computed
 * when setDealerMode runs, because their setting keys depend on the mode. Product lines for the
 * current filter reach observers through one MediatorLiveData whose source is swapped on each
 * loadOrderLines call. buildVisit later assembles a VisitDTO from the stored customer, the
 * engagement preference, check-out coordinates, the visit type id and, when the customer
 * qualifies, asset image and serial fields.
 */
package app.order8;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;

import app.core.FeatureFlags;
import app.core.ModulePermissionChecker;
import app.core.PermissionChecker;

import app.databinding.AltFilterState;

import app.dao.CreditOptionLoader;
import app.dao.TransportModeLoader;

import app.model.FeatureKey;
import app.model.OrgType;
import app.model.Permission;
import app.model.SettingKey;
import app.model.VisitType;

import app.model2.AssetInfo;
import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DealerItem;
import app.model2.DistanceRecord;
import app.model2.MarketOption;
import app.model2.ProductType;

import app.repository.DealerDao;
import app.repository.ProductBrandRepository;
import app.repository.ProductDao;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.VisitTypeRepository;
import app.repository.VisitTypeRepository2;

import app.visit2.PrefsHelper;
import app.visit2.SingleEvent;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.LocationDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;
import com.dalveno.generic.dto.VisitDTO;
import com.dalveno.generic.dto.VisitFieldDTO;
import com.dalveno.generic.dto.VisitTypeDTO;
import com.dalveno.generic.dto.VisitTypeFieldDTO;

import app.campaign.CampaignItem;
import model.FilterOption;

import types.AssetField;
import app.visit.VisitTypeName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class OrderViewModel extends AndroidViewModel {

    private DistributorDTO distributor;
    private CustomerDTO customer;
    /**
     * Chosen credit option. It is only changed through setSelectedCreditOption and is null until
     * then.
     */
    private CreditOptionDTO selectedCreditOption;
    private ProductRepository orderRepository;

    /**
     * The application context rather than an activity context, so this ViewModel can keep it for
     * preference reads without tying itself to a screen.
     */
    private Context appContext;
    /**
     * Filled once by loadTransportAndCredit in the constructor and not reloaded afterwards.
     */
    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;

    /**
     * The four campaign item lists are only filled by their setters, which post values. Nothing in
     * this class derives them.
     */
    private MutableLiveData<List<CampaignItem>> primaryItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> secondaryItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> dealerItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> retailerItems = new MutableLiveData<>();

    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    /**
     * Receives rows from exactly one repository query at a time. orderLinesSource tracks that
     * query so it can be detached before the next one is attached.
     */
    private MediatorLiveData<List<CartItem>> orderLines = new MediatorLiveData<>();

    /**
     * These flags stay false until setDealerMode triggers loadOrderSettings, because the
     * constructor does not read the order settings.
     */
    private boolean paymentOptionVisible;
    private boolean dealerMode;
    private boolean retailerToDealer;
    private boolean rtmOrg;
    private boolean viewStockDuringOrder;
    private boolean distributorCreditOption;
    private boolean additionalDiscountEnabled;
    private boolean discountTotalEnabled;
    private boolean adjustmentEnabled;
    private boolean discountInPercent;
    private boolean vatOnDeclared;
    private boolean vatOnDiscounted;
    private boolean subTotalWithDiscount;
    private boolean fractionalDisabled;
    private boolean saveBeforeSubmit;
    private boolean skipVisitSummary;
    private boolean tagTransportMode;
    private boolean productFilterHierarchy;
    private boolean showCustomerActions;
    private boolean serialMustMatch;
    private boolean addReturnedItems;
    /**
     * Repository LiveData fetched once in the constructor. They stay the same objects for the
     * ViewModel's whole life.
     */
    private LiveData<List<BrandOption>> contactList;
    private LiveData<List<DealerItem>> distributorList;
    private LiveData<List<MarketOption>> campaignTypes;
    private LiveData<List<ProductType>> transportModeList;
    /**
     * Null until the setters run. buildVisit copies them into the check-out location whether or
     * not they were set.
     */
    private Double checkOutLatitude;
    private Double checkOutLongitude;

    /**
     * Has no value until setCustomer or updateAssetValidity posts one. buildVisit reads it
     * directly.
     */
    private MutableLiveData<Boolean> assetCountValid = new MutableLiveData<>();

    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();

    /**
     * The visit type record looked up by the ORDER name. Both asset LiveData are derived from it
     * through switchMap.
     */
    private LiveData<DistanceRecord> selectedOrder;
    private boolean campaignEnabled;
    private boolean visitTypeEnabled;
    private boolean assetCheckDisabled;
    private boolean orderAvailable;
    private SingleEvent<AltFilterState> orderLiveData;

    /**
     * Set from outside and copied into the visit type of every VisitDTO that buildVisit builds.
     */
    private Long orderVisitTypeId;
    private String orgCode;

    private LiveData<AssetInfo> imageAssetLive;
    private LiveData<AssetInfo> serialAssetLive;
    private LiveData<?> orderLinesSource;
    /**
     * Ids for the two asset fields, used by buildImageField and buildSerialField. They are null
     * unless their setters were called first.
     */
    private Long assetImageId;
    private Long assetSerialId;

    public OrderViewModel(Application application) {
        super(application);
        this.appContext = application.getApplicationContext();
        // Starts from the stored org code. setOrgCode can replace it later.
        orgCode = StringUtils2.getOrgCode(appContext);
        // Runs the credit option and transport mode loaders before the database wiring below, and
        // each loader returns its list directly.
        loadTransportAndCredit(application.getApplicationContext());
        // init data
        final AppDatabase db = ((DalveNoApplication) getApplication()).getDatabase();
        orderRepository = ProductRepository.getInstance(db);
        // init data
        contactList = ProductBrandRepository.getInstance(db).getBrands();
        distributorList = DealerDao.getInstance(db).getAll();
        transportModeList = ProductTypeRepository.getInstance(db).getAll();
        campaignTypes = ProductDao.getInstance(db).getAll();
        // get visit type
        selectedOrder = VisitTypeRepository2.getInstance(db).getVisitTypeByName(VisitTypeName.ORDER.getValue());
        loadAssetLiveData(db);
        orderLiveData = new SingleEvent<>();
        // Evaluated once here. updateAssetValidity requires it to be true before any customer
        // counts as having assets.
        rtmOrg = OrgType.isOrgCodeMatched(application.getApplicationContext(), OrgType.RTM);
    }

    /**
     * Builds a visit field named for the asset image. Its value is the option id as text, so an
     * option with id 42 gives "42". A null option or id gives a null value.
     */
    private VisitFieldDTO buildImageField(FilterOption filterOption) {
        VisitTypeFieldDTO visitTypeField = new VisitTypeFieldDTO();
        visitTypeField.setId(assetImageId);
        visitTypeField.setName(AssetField.ASSET_IMAGE.getValue());
        String value = null;
        if(filterOption != null && filterOption.getId() != null){
            value = filterOption.getId().toString();
        }
        VisitFieldDTO visitFieldDTO = new VisitFieldDTO();
        visitFieldDTO.setField(visitTypeField);
        visitFieldDTO.setValue(value);
        return visitFieldDTO;
    }

    /**
     * Builds the asset serial field with the scanned serial stored unchanged.
     */
    private VisitFieldDTO buildSerialField(String serial) {
        VisitTypeFieldDTO visitTypeField = new VisitTypeFieldDTO();
        visitTypeField.setId(assetSerialId);
        visitTypeField.setName(AssetField.ASSET_SERIAL.getValue());
        VisitFieldDTO visitFieldDTO = new VisitFieldDTO();
        visitFieldDTO.setField(visitTypeField);
        visitFieldDTO.setValue(serial);
        return visitFieldDTO;
    }

    /**
     * Reads each ordering setting, picking the setting key by order kind: first retailerToDealer,
     * then dealerMode. The results must be recomputed whenever either mode changes.
     */
    private void loadOrderSettings(Context context) {
        // tag transport mode with primary order
        tagTransportMode = FeatureFlags.isEnabled(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        // add returned items during order
        addReturnedItems = FeatureFlags.isEnabled(context, SettingKey.ADD_RETURNED_ITEMS_DURING_ORDER);
        // apply additional discount
        SettingKey key = retailerToDealer ? (dealerMode ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) : (dealerMode ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER);
        // Example: with retailerToDealer false and dealerMode true the key is
        // APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER. With both false it is the secondary-order
        // key.
        additionalDiscountEnabled = FeatureFlags.isEnabled(context, key);
        //Calculate additional discount on discounted total amount
        key = retailerToDealer ? (dealerMode ? SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) : (dealerMode ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);
        discountTotalEnabled = FeatureFlags.isEnabled(context, key);
        // Apply adjustment on order
        key = retailerToDealer ? SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER : (dealerMode ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);
        // For retailer-to-dealer orders the adjustment key is the dealer one whatever dealerMode
        // is. Only the other case splits on dealerMode.
        adjustmentEnabled = FeatureFlags.isEnabled(context, key);
        // When dealerMode is false, both branches read the customer percentage key, so
        // retailerToDealer only matters in dealer mode.
        if (retailerToDealer) {
            key = dealerMode ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        } else {
            key = dealerMode ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        discountInPercent = FeatureFlags.isEnabled(context, key);

        key = retailerToDealer ? (dealerMode ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) : (dealerMode ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
        vatOnDeclared = FeatureFlags.isEnabled(context, key);

        key = retailerToDealer ? (dealerMode ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) : (dealerMode ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
        vatOnDiscounted = FeatureFlags.isEnabled(context, key);
        // Calculate sub total with discount
        subTotalWithDiscount = FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        // order quantity can't be fraction
        fractionalDisabled = FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        // Add credit option when Distributor orders by credit option
        distributorCreditOption = FeatureFlags.isEnabled(context, SettingKey.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        // View stock during order
        key = retailerToDealer ? (dealerMode ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : SettingKey.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) : (dealerMode ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : SettingKey.CHECK_STOCK_DURING_SECONDARY_ORDER);
        viewStockDuringOrder = FeatureFlags.isEnabled(context, key);
        // Enable payment options
        key = dealerMode ? SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        // The payment option key depends on dealerMode alone.
        paymentOptionVisible = FeatureFlags.isEnabled(context, key);
        // In dealer mode saveBeforeSubmit is not touched, so it keeps whatever value an earlier
        // non-dealer load gave it.
        if (!dealerMode) {
            // save secondary order before submit
            saveBeforeSubmit = FeatureFlags.isEnabled(context, SettingKey.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        // Product filter view setting
        productFilterHierarchy = FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
        // Scanned serial must match the retailer's asset
        serialMustMatch = FeatureFlags.isEnabled(context, SettingKey.SCANNED_SERIAL_MUST_MATCH_WITH_RETAILER_ASSET_DURING_ORDER);
        showCustomerActions = FeatureFlags.isEnabled(context, SettingKey.SHOW_ACTIONS_OF_CUSTOMER_AFTER_CHECK_IN);
        // skip visit summary
        skipVisitSummary = FeatureFlags.isEnabled(context, SettingKey.SKIP_VISIT_SUMMARY_AND_AUTO_SUBMIT_VISIT_IF_ORDER_PLACED_DURING_VISIT);
    }

    /**
     * Campaign visibility comes from module access and visit type visibility from a user
     * permission. Neither depends on dealerMode.
     */
    private void loadFeatureFlags(Context context) {
        campaignEnabled = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
        visitTypeEnabled = PermissionChecker.hasPermission(context, Permission.VIEW_VISIT_TYPE);
    }

    /**
     * Each loader is given the context and returns its list directly.
     */
    private void loadTransportAndCredit(Context context) {
        creditOptions = new CreditOptionLoader(context).load();
        transportModes = new TransportModeLoader(context).load();
    }

    /**
     * Creates the image and serial asset streams from the same repository, each keyed by its asset
     * field name.
     */
    private void loadAssetLiveData(AppDatabase db) {
        VisitTypeRepository repository = VisitTypeRepository.getInstance(db);
        imageAssetLive = createAssetLiveData(repository, AssetField.ASSET_IMAGE.getValue());
        serialAssetLive = createAssetLiveData(repository, AssetField.ASSET_SERIAL.getValue());
    }

    /**
     * Detaches the previous query before attaching the new one, so rows from an older filter can
     * no longer overwrite the current result.
     */
    private <S extends List<CartItem>> void replaceOrderLinesSource(LiveData<S> source) {
        if (orderLinesSource != null) {
            orderLines.removeSource(orderLinesSource);
        }
        orderLinesSource = source;
        // postValue lets the source deliver from any thread. Several posts before the main thread
        // runs collapse into the last one.
        orderLines.addSource(source, value -> orderLines.postValue(value));
    }

    /**
     * Whenever selectedOrder emits a new record, switchMap drops the earlier query and observes a
     * fresh one for that record.
     */
    private LiveData<AssetInfo> createAssetLiveData(VisitTypeRepository repository, String asset) {
        return Transformations.switchMap(selectedOrder, input -> {
            return queryAssetLiveData(repository, asset, input);
        });
    }

    /**
     * A null record yields a LiveData already holding null, so observers get an empty asset
     * instead of a repository query.
     */
    private static LiveData<AssetInfo> queryAssetLiveData(VisitTypeRepository repository, String asset, DistanceRecord distance) {
        if (distance == null) {
            return new MutableLiveData<>(null);
        } else {
            return repository.getByCode(asset, distance.getId());
        }
    }

    /**
     * Re-reads the ordering settings and the module and permission flags from the application
     * context.
     */
    private void reloadSettings() {
        loadOrderSettings(getApplication().getApplicationContext());
        loadFeatureFlags(getApplication().getApplicationContext());
    }

    public LiveData<List<ProductType>> getTransportModeList() {
        return transportModeList;
    }

    /**
     * postValue lets the list be set from a background thread. Observers get it on the main
     * thread.
     */
    public void setDealerItems(List<CampaignItem> value) {
        dealerItems.postValue(value);
    }

    public void setPrimaryItems(List<CampaignItem> value) {
        primaryItems.postValue(value);
    }

    public void setRetailerItems(List<CampaignItem> value) {
        retailerItems.postValue(value);
    }

    /**
     * The flag is true only for an RTM org when the customer's asset count is above zero. For
     * example, a count of 3 gives true, while 0, a null count or a null customer gives false.
     */
    public void updateAssetValidity(CustomerDTO value) {
        // check asset count
        boolean result = value != null && value.getAssetCount() != null && value.getAssetCount() > 0 && rtmOrg;
        assetCountValid.postValue(result);
    }

    /**
     * The asset check is needed unless setAssetCheckDisabled(true) was called. The default is
     * needed.
     */
    public boolean isAssetCheckNeeded() {
        return !(assetCheckDisabled);
    }

    public LiveData<List<MarketOption>> getCampaignTypes() {
        return campaignTypes;
    }

    public CreditOptionDTO getSelectedCreditOption() {
        return selectedCreditOption;
    }

    public LiveData<List<CampaignItem>> getSecondaryItems() {
        return secondaryItems;
    }

    public LiveData<List<CampaignItem>> getDealerItems() {
        return dealerItems;
    }


    public LiveData<List<CampaignItem>> getPrimaryItems() {
        return primaryItems;
    }

    public LiveData<List<CampaignItem>> getRetailerItems() {
        return retailerItems;
    }

    /**
     * Splits the stored engagement preference on commas, so "a,b,c,90.5,23.8" gives five entries.
     * Returns null when nothing is stored.
     */
    public List<String> loadEngagementCodes() {
        String str = PrefsHelper.getString2(appContext, "PREF_ENGAGEMENT", null);
        return str != null ? Arrays.asList(str.split(",")) : null;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }

    public boolean isOrderAvailable() {
        return orderAvailable;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isVisitTypeEnabled() {
        return visitTypeEnabled;
    }

    public boolean isDealerMode() {
        return dealerMode;
    }

    public boolean isRtmOrg() {
        return rtmOrg;
    }

    public boolean isAddReturnedItems() {
        return addReturnedItems;
    }

    public boolean isSerialMustMatch() {
        return serialMustMatch;
    }

    public boolean isSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

    public boolean isVatOnDeclared() {
        return vatOnDeclared;
    }

    public boolean isVatOnDiscounted() {
        return vatOnDiscounted;
    }

    public boolean isViewStockDuringOrder() {
        return viewStockDuringOrder;
    }

    public boolean isDistributorCreditOption() {
        return distributorCreditOption;
    }

    public boolean isSkipVisitSummary() {
        return skipVisitSummary;
    }

    public boolean isFractionalDisabled() {
        return fractionalDisabled;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }

    public boolean isSaveBeforeSubmit() {
        return saveBeforeSubmit;
    }

    public boolean isDiscountInPercent() {
        return discountInPercent;
    }

    public boolean isTagTransportMode() {
        return tagTransportMode;
    }

    public boolean isPaymentOptionVisible() {
        return paymentOptionVisible;
    }

    public LiveData<AssetInfo> getImageAssetLive() {
        return imageAssetLive;
    }

    public LiveData<AssetInfo> getSerialAssetLive() {
        return serialAssetLive;
    }

    public LiveData<Boolean> getAssetCountValid() {
        return assetCountValid;
    }

    /**
     * Each call replaces the previous source of orderLines, so only the current filter query
     * posts into it.
     */
    public void loadOrderLines(AltFilterState options) {
        Long typeId = null;
        Long regionId = null;
        Long category = null;
        Long status = null;
        Boolean active = null;
        if (options != null) {
            typeId = options.getType() != null ? options.getType().getId() : null;
            regionId = options.getRegion() != null ? options.getRegion().getId() : null;
            category = options.getCategory() != null ? options.getCategory().getId() : null;
            status = options.getStatus() != null ? options.getStatus().getId() : null;
            // active is either true or null, never false. So a disabled option passes no active
            // filter at all.
            active = StringUtils2.isTrue(Boolean.valueOf(options.isEnabled())) ? true : null;
        }
        // Dealer mode queries through searchProducts with true, otherwise through
        // getFilteredProducts with false, both using the same filter values.
        boolean galriMex = dealerMode;
        if (galriMex) {
            replaceOrderLinesSource(orderRepository.searchProducts(category, typeId, regionId, status, true, active));
        } else {
            replaceOrderLinesSource(orderRepository.getFilteredProducts(category, typeId, regionId, status, false, active));
        }
    }

    public LiveData<List<CampaignDTO>> getCampaigns() {
        return campaigns;
    }

    /**
     * Posted, so the new list reaches observers on the main thread after this call returns.
     */
    public void setCampaigns(List<CampaignDTO> value) {
        campaigns.postValue(value);
    }

    public void setAssetImageId(Long assetImageId) {
        this.assetImageId = assetImageId;
    }

    public void setAssetSerialId(Long assetSerialId) {
        this.assetSerialId = assetSerialId;
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    /**
     * Also posts the asset validity for this customer. Because it is posted,
     * assetCountValid.getValue() shows the new result only after the main thread has dispatched
     * it.
     */
    public void setCustomer(CustomerDTO value) {
        this.customer = value;
        updateAssetValidity(value);
    }

    /**
     * Builds the visit sent with the order from the state set earlier: customer, check-in from the
     * engagement preference, check-out coordinates, visit type id, and the asset fields.
     */
    public VisitDTO buildVisit(FilterOption imageOption, String serial) {
        VisitDTO dto = new VisitDTO();
        dto.setVisitFor(VisitType.VISIT_FOR_CUSTOMER.getName());
        // set customer
        if (customer != null) {
            // Copies only the id, name and code into a new CustomerDTO instead of attaching the
            // stored customer object.
            CustomerDTO customer = new CustomerDTO();
            customer.setId(this.customer.getId());
            customer.setCustomerName(this.customer.getCustomerName());
            customer.setCustomerCode(this.customer.getCustomerCode());
            dto.setCustomer(customer);
        }
        // get engagement event data
        List<String> valueArray = loadEngagementCodes();
        // check in location
        if (valueArray != null) {
            // Expects at least five entries, with longitude at index 3 and latitude at index 4.
            // For "a,b,c,90.5,23.8" that is longitude 90.5 and latitude 23.8. Fewer entries throw
            // IndexOutOfBoundsException, and non-numeric text throws NumberFormatException.
            Double longitude = Double.parseDouble(valueArray.get(3));
            Double latitude = Double.parseDouble(valueArray.get(4));
            LocationDTO checkIn = new LocationDTO();
            checkIn.setLatitude(latitude);
            checkIn.setLongitude(longitude);
            dto.setCheckInLocation(checkIn);
        }
        // check out location
        LocationDTO location = new LocationDTO();
        location.setLatitude(checkOutLatitude);
        location.setLongitude(checkOutLongitude);
        dto.setCheckOutLocation(location);
        // set visit type
        VisitTypeDTO visitTypeDTO = new VisitTypeDTO();
        visitTypeDTO.setId(orderVisitTypeId);
        visitTypeDTO.setName(VisitTypeName.ORDER.getValue());
        dto.setVisitType(visitTypeDTO);
        // add value if found
        if (StringUtils2.isTrue(assetCountValid.getValue())) {
            ArrayList<VisitFieldDTO> list = new ArrayList<>();
            // image
            if (imageOption != null && imageOption.getId() != null) {
                VisitFieldDTO field = buildImageField(imageOption);
                list.add(field);
            }
            // serial
            if (StringUtils2.isNotEmpty(serial)) {
                VisitFieldDTO field = buildSerialField(serial);
                list.add(field);
            }
            dto.setFieldList(list);
        }
        return dto;
    }

    public void setDistributor(DistributorDTO value) {
        this.distributor = value;
    }

    /**
     * Hands the filter state to the event LiveData returned by getOrderLiveData.
     */
    public void postOrder(AltFilterState options) {
        orderLiveData.setValue(options);
    }

    public LiveData<AltFilterState> getOrderLiveData() {
        return orderLiveData;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setAssetCheckDisabled(boolean assetCheckDisabled) {
        this.assetCheckDisabled = assetCheckDisabled;
    }

    public Double getCheckOutLatitude() {
        return checkOutLatitude;
    }

    public void setCheckOutLatitude(Double checkOutLatitude) {
        this.checkOutLatitude = checkOutLatitude;
    }

    public void setCheckOutLongitude(Double checkOutLongitude) {
        this.checkOutLongitude = checkOutLongitude;
    }

    public LiveData<List<CartItem>> getOrderLines() {
        return orderLines;
    }

    public Double getCheckOutLongitude() {
        return checkOutLongitude;
    }

    public void setOrderVisitTypeId(Long orderVisitTypeId) {
        this.orderVisitTypeId = orderVisitTypeId;
    }

    public LiveData<DistanceRecord> getSelectedOrder() {
        return selectedOrder;
    }

    /**
     * Replaces the list reference held here, so later changes to the caller's list are seen
     * through getOrderDetails.
     */
    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    /**
     * Changing the mode recomputes every ordering flag and the module and permission flags, since
     * their setting keys depend on dealerMode.
     */
    public void setDealerMode(boolean dealerMode) {
        this.dealerMode = dealerMode;
        reloadSettings();
    }

    public void setSelectedCreditOption(CreditOptionDTO creditOption) {
        this.selectedCreditOption = creditOption;
    }

    public LiveData<List<BrandOption>> getContactList() {
        return contactList;
    }

    public LiveData<List<DealerItem>> getDistributorList() {
        return distributorList;
    }

    /**
     * Posted like the other item setters, so observers receive the list on the main thread.
     */
    public void setSecondaryItems(List<CampaignItem> value) {
        secondaryItems.postValue(value);
    }
}

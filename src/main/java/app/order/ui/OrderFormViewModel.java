/*
 * Holds the state of an order form: the chosen customer, distributor, credit option, discounts and
 * order lines. It also holds LiveData for campaigns, the delivery date, brand, dealer, product and
 * type lists, and a filtered product list. The constructor loads credit options and transport
 * modes and wires the database-backed lists, but it reads no order settings. Those settings are
 * cached as booleans and loaded only when setPrimaryOrder calls refreshSettings, so every
 * is-getter returns false until then. applyFilter also reads primaryOrder to choose its query, so
 * setPrimaryOrder should run first.
 */
package app.order.ui;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.ModulePermissionChecker;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;

import app.repository.DealerDao;
import app.repository.ProductDao;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.ProductBrandRepository;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.model.SettingKey;
import app.model.FeatureKey;

import app.campaign.CampaignItem;

import app.databinding.FilterState;

import app.visit2.StringUtils2;
import app.visit2.SingleEvent;

import app.dao.CreditOptionLoader;
import app.dao.TransportModeLoader;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DealerItem;
import app.model2.MarketOption;
import app.model2.ProductType;

public class OrderFormViewModel extends AndroidViewModel {
    private boolean fractionalQuantityBlocked;
    private boolean viewStockDuringOrder;
    private boolean viewPaymentOptions;
    private boolean saveSecondaryBeforeSubmit;
    private boolean transportTagged;
    private boolean productFilterHierarchy;
    private boolean campaignEnabled;
    private boolean transportTagEnabled;
    private CustomerDTO customer;
    private DistributorDTO distributor;
    private boolean primaryOrder;
    private boolean galriMex;
    private Double customDiscount;
    private Double extraDiscount;
    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;
    private CreditOptionDTO creditOption;
    private boolean discountOnOrder;
    private boolean discountOnDiscountedTotal;
    private boolean adjustmentEnabled;

    private boolean creditOptionAddable;

    private boolean discountPercentage;

    private boolean vatOnDeclaredPrice;

    private boolean vatOnDiscountedPrice;

    private boolean subTotalWithDiscount;
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    private MutableLiveData<List<CampaignItem>> firstItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> secondItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> thirdItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> fourthItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> campaignsLive = new MutableLiveData<>();
    private MutableLiveData<Calendar> deliveryDate = new MutableLiveData<>();
    private MediatorLiveData<List<CartItem>> filteredItems = new MediatorLiveData<>();
    /**
     * This is the query currently feeding filteredItems. It is kept so applyFilter can detach it
     * before attaching the next one.
     */
    private LiveData<List<CartItem>> currentFilterSource;
    private ProductRepository itemRepository;
    private LiveData<List<BrandOption>> stockItems;
    private LiveData<List<DealerItem>> zalsaTec;
    private LiveData<List<MarketOption>> distributorStock;
    private LiveData<List<ProductType>> retailerStock;
    private SingleEvent<FilterState> filterLive;

    /**
     * Starts as the organization code read in the constructor; setSessionKey can replace it.
     */
    private String sessionKey;

    public OrderFormViewModel(Application application) {
        super(application);
        sessionKey = StringUtils2.getOrgCode(application.getApplicationContext());
        // Credit options and transport modes are loaded only here; refreshSettings does not reload
        // them.
        loadLocalLists(application.getApplicationContext());
        // The application must be a DalveNoApplication, or this cast throws when the ViewModel
        // is created.
        AppDatabase appDatabase = ((DalveNoApplication) getApplication()).getDatabase();
        // Each repository and DAO comes from getInstance on the same database. Their LiveData
        // lists are fetched once here and returned unchanged by the getters.
        itemRepository = ProductRepository.getInstance(appDatabase);
        ProductBrandRepository itemBrandRepository = ProductBrandRepository.getInstance(appDatabase);
        stockItems = itemBrandRepository.getActiveBrands();
        DealerDao dealerDao = DealerDao.getInstance(appDatabase);
        zalsaTec = dealerDao.getAll();
        ProductDao productDao = ProductDao.getInstance(appDatabase);
        distributorStock = productDao.getAll();
        ProductTypeRepository productTypeRepository = ProductTypeRepository.getInstance(appDatabase);
        retailerStock = productTypeRepository.getAllActive();
        filterLive = new SingleEvent<>();
    }

    /**
     * Depends on galriMex and primaryOrder, so it must run after they are set. Most keys come
     * from a two-way choice: dealer primary, dealer non-primary (retailer to dealer), primary,
     * secondary.
     */
    private void loadOrderSettings(Context context) {
        // For example, primaryOrder true with galriMex false takes the outer false branch and then
        // the inner true branch, which reads APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER.
        this.discountOnOrder =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        (this.primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) :
                        (this.primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER)
                );
        this.discountOnDiscountedTotal =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        (this.primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) :
                        (this.primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL)
                );
        // This is a three-way choice: with galriMex, the dealer key is used whether or not the
        // order is primary.
        this.adjustmentEnabled =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER : (this.primaryOrder ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER)
                );
        // Non-primary orders read the customer key under both galriMex values, so only primary
        // orders tell dealer from distributor.
        this.discountPercentage =
                FeatureFlags.getBooleanValueForInternal(context,
                        this.galriMex ?
                                (this.primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                                (this.primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE)
                );
        this.vatOnDeclaredPrice =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        (this.primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                        (this.primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE)
                );
        this.vatOnDiscountedPrice =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        (this.primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                        (this.primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE)
                );
        // These three keys are fixed and do not depend on the order type.
        this.subTotalWithDiscount =
                FeatureFlags.getBooleanValueForInternal(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        this.fractionalQuantityBlocked =
                FeatureFlags.getBooleanValueForInternal(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        this.creditOptionAddable =
                FeatureFlags.getBooleanValueForInternal(context, SettingKey.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);
        // The secondary case reads a CHECK_STOCK key, not a VIEW key like the other three.
        this.viewStockDuringOrder =
                FeatureFlags.getBooleanValueForInternal(context, this.galriMex ?
                        (this.primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : SettingKey.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) :
                        (this.primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : SettingKey.CHECK_STOCK_DURING_SECONDARY_ORDER)
                );
        // Payment options depend only on primaryOrder, not on galriMex.
        this.viewPaymentOptions =
                FeatureFlags.getBooleanValueForInternal(context, this.primaryOrder ? SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
        // This is read only for secondary orders. Switching to a primary order keeps the earlier
        // value, and it stays false if only primary orders have been set.
        if (!this.primaryOrder) {
            this.saveSecondaryBeforeSubmit = FeatureFlags.getBooleanValueForInternal(context, SettingKey.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        this.transportTagged = FeatureFlags.getBooleanValueForInternal(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        this.productFilterHierarchy = FeatureFlags.getBooleanValueForInternal(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    private void loadCampaignSetting(Context context) {
        // Module access, not a FeatureFlags setting, decides campaignEnabled.
        this.campaignEnabled = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
    }

    private void loadLocalLists(Context context) {
        CreditOptionLoader creditOptionLoader = new CreditOptionLoader(context);
        this.creditOptions = creditOptionLoader.load();
        TransportModeLoader transportModeLoader = new TransportModeLoader(context);
        this.transportModes = transportModeLoader.load();
    }

    /**
     * Reloads every cached setting from the application context, so the values follow the current
     * primaryOrder. It is called from setPrimaryOrder.
     */
    private void refreshSettings() {
        Context context = getApplication().getApplicationContext();
        this.loadOrderSettings(context);
        this.loadCampaignSetting(context);

    }

    public List<TransportModeDTO> getTransportModes() {
        return this.transportModes;
    }

    /**
     * Returns transportTagged, the TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER setting, which stays
     * false until setPrimaryOrder has loaded settings.
     */
    public boolean isTransportTagEnabled() {
        return this.transportTagged;
    }

    public boolean isPrimaryOrder() {
        return this.primaryOrder;
    }

    public boolean isAdjustmentEnabled() {
        return adjustmentEnabled;
    }

    public boolean isSubTotalWithDiscount() {
        return this.subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return vatOnDiscountedPrice;
    }

    public boolean isCreditOptionAddable() {
        return this.creditOptionAddable;
    }

    public boolean isDiscountPercentage() {
        return discountPercentage;
    }

    /**
     * Builds one product query from the filter and makes it the only source of filteredItems. A
     * null filter, or a null part of it, leaves the matching id null.
     */
    public void applyFilter(FilterState filter) {
        Long typeId = null;
        Long regionId = null;
        Long categoryId = null;
        Long statusId = null;
        Boolean brandedProduct = null;
        if (filter != null) {
            if (filter.getType() != null) typeId = filter.getType().getId();
            if (filter.getRegion() != null) regionId = filter.getRegion().getId();
            if (filter.getCategory() != null) categoryId = filter.getCategory().getId();
            if (filter.getStatus() != null) statusId = filter.getStatus().getId();
            // brandedProduct is only ever true or null; a false or non-true isEnabled also leaves
            // it null.
            if (StringUtils2.isTrue(filter.isEnabled())) brandedProduct = true;
        }
        LiveData<List<CartItem>> source;
        // Primary orders call searchProducts with true, and other orders call getFilteredProducts
        // with false. primaryOrder is read now, so a later setPrimaryOrder does not requery until
        // applyFilter runs again.
        if (this.primaryOrder) {
            source = itemRepository.searchProducts(categoryId, typeId, regionId, statusId, true, brandedProduct);
        } else
            source = itemRepository.getFilteredProducts(categoryId, typeId, regionId, statusId, false, brandedProduct);
        // Detaching the previous query keeps its later emissions from overwriting the new results,
        // because MediatorLiveData would otherwise keep both sources attached.
        if (currentFilterSource != null) filteredItems.removeSource(currentFilterSource);
        currentFilterSource = source;
        // Each result is handed to the main thread with postValue, so quick emissions can collapse
        // into the last one.
        filteredItems.addSource(source, filteredItems::postValue);
    }

    // Setters and getters

    public void setCampaigns(List<CampaignDTO> data) {
        // Setters that use postValue can be called from any thread; observers see the value later,
        // not when the call returns.
        this.campaignsLive.postValue(data);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDeliveryDate(Calendar deliveryDate) {
        this.deliveryDate.postValue(deliveryDate);
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setFilter(FilterState filter) {
        this.filterLive.setValue(filter);
    }

    public void setSessionKey(String sessionKey) {
        this.sessionKey = sessionKey;
    }

    public void setCustomDiscount(Double customDiscount) {
        this.customDiscount = customDiscount;
    }

    public void setExtraDiscount(Double extraDiscount) {
        this.extraDiscount = extraDiscount;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        // Stores the caller's list itself, not a copy, so later changes to that list show here. A
        // null replaces the initial empty list.
        this.orderDetails = orderDetails;
    }

    /**
     * Most setting keys depend on the order type, so every cached setting and the campaign flag
     * are reloaded right away.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        this.refreshSettings();
    }

    public void setCreditOption(CreditOptionDTO creditOption) {
        this.creditOption = creditOption;
    }

    public void setSecondaryItems(List<CampaignItem> data) {
        this.secondItems.postValue(data);
    }

    public void setPrimaryItems(List<CampaignItem> data) {
        // Primary items are stored in thirdItems, which getPrimaryItemsLive returns.
        this.thirdItems.postValue(data);
    }

    public void setTransportItems(List<CampaignItem> data) {
        // Transport items are stored in firstItems, which getTransportItemsLive returns.
        this.firstItems.postValue(data);
    }

    public void setFourthItems(List<CampaignItem> data) {
        this.fourthItems.postValue(data);
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public LiveData<Calendar> getDeliveryDate() {
        return deliveryDate;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public LiveData<FilterState> getFilterLive() {
        return filterLive;
    }

    public String getSessionKey() {
        return sessionKey;
    }

    public Double getCustomDiscount() {
        return customDiscount;
    }

    /**
     * Emits the results of whichever query applyFilter attached last; it has no value before
     * applyFilter is first called.
     */
    public LiveData<List<CartItem>> getFilteredItems() {
        return filteredItems;
    }

    public Double getExtraDiscount() {
        return extraDiscount;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<BrandOption>> getStockItems() {
        return stockItems;
    }

    public LiveData<List<DealerItem>> getZalsaTec() {
        return zalsaTec;
    }

    public LiveData<List<MarketOption>> getDistributorStock() {
        return distributorStock;
    }

    public LiveData<List<ProductType>> getRetailerStock() {
        return retailerStock;
    }

    public CreditOptionDTO getCreditOption() {
        return creditOption;
    }

    public LiveData<List<CampaignItem>> getSecondaryItemsLive() {
        return secondItems;
    }

    public LiveData<List<CampaignItem>> getPrimaryItemsLive() {
        return thirdItems;
    }

    public LiveData<List<CampaignItem>> getTransportItemsLive() {
        return firstItems;
    }

    public LiveData<List<CampaignItem>> getFourthItemsLive() {
        return fourthItems;
    }
}

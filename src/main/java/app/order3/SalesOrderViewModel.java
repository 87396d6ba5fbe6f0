/*
 * Backs a sales order entry screen: it stores the chosen customer or distributor, discounts, order
 * lines and credit option, and exposes database lookups and a filtered, priced product list as
 * LiveData. Credit options, transport modes, the currency symbol and the lookup queries are loaded
 * once in the constructor. Every setting stays at its false default until setPrimaryOrder runs,
 * which reloads all settings with keys chosen for the current flags. Each loadDiscountItems call
 * replaces the query feeding getPricedItems, choosing between two repository methods by
 * primaryOrder.
 */
package app.order3;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.ModulePermissionChecker;

import app.dao.CreditOptionLoader;
import app.dao.TransportModeLoader;

import app.databinding.FilterState;

import app.model.FeatureKey;
import app.model.SettingKey;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DealerItem;
import app.model2.MarketOption;
import app.model2.ProductType;

import app.repository.DealerDao;
import app.repository.ProductBrandRepository;
import app.repository.ProductDao;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;

import app.visit2.SingleEvent;
import app.visit2.StringUtils2;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CreditOptionDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.TransportModeDTO;

import java.util.ArrayList;
import java.util.List;

import app.campaign.CampaignItem;

/**
 * Holds sales order form state, database-backed lookups, and settings whose keys depend on the
 * primaryOrder and galriMex flags.
 */
public class SalesOrderViewModel extends AndroidViewModel {
    /**
     * Read from the application at construction; setCurrencySymbol can replace it.
     */
    private String currencySymbol;
    private Double discountAmount;
    private Double additionalDiscount;
    /**
     * Starts as an empty list in the constructor; setOrderDetails stores the caller's list itself
     * rather than a copy.
     */
    private List<OrderDetailsBaseDTO> orderDetails;
    private CustomerDTO customer;
    private DistributorDTO distributor;

    /**
     * These four item lists and the campaign list are set with postValue, so their setters may be
     * called from any thread.
     */
    private MutableLiveData<List<CampaignItem>> distributorItems;
    private MutableLiveData<List<CampaignItem>> primaryItems;
    private MutableLiveData<List<CampaignItem>> secondaryItems;
    private MutableLiveData<List<CampaignItem>> retailerItems;
    private MutableLiveData<List<CampaignDTO>> campaigns;
    /**
     * Re-fed by each loadDiscountItems call; observers keep this same object while its source
     * changes underneath.
     */
    private MediatorLiveData<List<CartItem>> pricedItems;
    /**
     * The query currently attached to pricedItems, held so the next call can detach it.
     */
    private LiveData<? extends List<CartItem>> pricedSource;

    private ProductRepository orderRepository;
    private LiveData<List<BrandOption>> customers;
    private LiveData<List<DealerItem>> dealers;
    private LiveData<List<MarketOption>> products;
    private LiveData<List<ProductType>> schemes;
    private SingleEvent<FilterState> orderInfo;

    /**
     * Changed only through setPrimaryOrder, which reloads settings; it also picks the repository
     * query in loadDiscountItems.
     */
    private boolean primaryOrder;
    /**
     * This list and transportModes are read once at construction by loadOptions and not refreshed
     * afterwards.
     */
    private List<CreditOptionDTO> creditOptions;
    private CreditOptionDTO creditOption;
    private List<TransportModeDTO> transportModes;

    // region settings
    private boolean galriMex;
    /**
     * All settings from here down are false until setPrimaryOrder first calls loadAllSettings.
     */
    private boolean applyAdditionalDiscount;
    private boolean calculateAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean discountInPercentage;
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean stockVisible;
    private boolean fractionalQuantityForbidden;
    private boolean creditOptionEnabled;
    private boolean viewStockEnabled;
    private boolean viewPaymentOption;
    private boolean campaignEnabled;
    /**
     * Read only for secondary orders; see the guard in loadDiscountSettings.
     */
    private boolean saveBeforeSubmit;
    private boolean transportModeTag;
    private boolean productFilterHierarchy;
    // endregion

    public SalesOrderViewModel(Application application) {
        super(application);
        orderDetails = new ArrayList<>();
        distributorItems = new MutableLiveData<>();
        primaryItems = new MutableLiveData<>();
        secondaryItems = new MutableLiveData<>();
        retailerItems = new MutableLiveData<>();
        campaigns = new MutableLiveData<>();
        pricedItems = new MediatorLiveData<>();

        currencySymbol = app.visit2.StringUtils2.getCurrencySymbol(application.getApplicationContext());
        loadOptions(application.getApplicationContext());

        // The application must be a DalveNoApplication, or this cast throws ClassCastException.
        AppDatabase db = ((DalveNoApplication) getApplication()).getDatabase();
        // Each repository comes from getInstance with the same database; the four lookup LiveData
        // objects are created once and shared by every caller of their getters.
        orderRepository = ProductRepository.getInstance(db);
        customers = ProductBrandRepository.getInstance(db).getActiveBrands();
        dealers = DealerDao.getInstance(db).getAll();
        products = ProductDao.getInstance(db).getAll();
        schemes = ProductTypeRepository.getInstance(db).getAllActive();
        orderInfo = new SingleEvent<>();

    }

    /**
     * Most keys are picked from the pair (galriMex, primaryOrder). For example, galriMex
     * false and primaryOrder true selects APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER.
     */
    private void loadDiscountSettings(Context context) {
        SettingKey key;

        // Example: galriMex true with primaryOrder false reads
        // APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER.
        key = galriMex ? primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER
                : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER
                : primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
        applyAdditionalDiscount = FeatureFlags.isEnabled(context, key);

        // Same four-way choice, for whether the additional discount is taken on the already
        // discounted total.
        key = galriMex ? primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                : primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
        calculateAdditionalDiscount = FeatureFlags.isEnabled(context, key);
        // Only three keys here: galriMex alone selects the dealer adjustment key, with no separate
        // retailer-to-dealer case.
        applyAdjustment = FeatureFlags.isEnabled(context, galriMex ? SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER
                : primaryOrder ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);

        // When primaryOrder is false both branches read the customer key, so galriMex matters here
        // only for primary orders.
        if (galriMex) {
            key = primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        } else {
            key = primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        discountInPercentage = FeatureFlags.isEnabled(context, key);

        // The two VAT flags come from separate keys, so both, either or neither can be enabled at
        // once.
        key = galriMex ? primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                : primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
        vatOnDeclaredPrice = app.core.FeatureFlags.isEnabled(context, key);

        key = galriMex ? primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                : primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
        vatOnDiscountedPrice = app.core.FeatureFlags.isEnabled(context, key);

        // This read and the two below use fixed keys, unaffected by galriMex or primaryOrder.
        subTotalWithDiscount = FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);

        fractionalQuantityForbidden = FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        creditOptionEnabled = FeatureFlags.isEnabled(context, SettingKey.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);

        // The non-dealer secondary case reads CHECK_STOCK_DURING_SECONDARY_ORDER, the only key in
        // this choice without the VIEW prefix.
        key = galriMex ? primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER
                : SettingKey.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER
                : primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER
                : SettingKey.CHECK_STOCK_DURING_SECONDARY_ORDER;
        viewStockEnabled = FeatureFlags.isEnabled(context, key);
        // stockVisible is reset to the setting on every reload.
        stockVisible = viewStockEnabled;

        // The payment option depends only on primaryOrder, not on galriMex.
        key = primaryOrder ? SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION : SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        viewPaymentOption = FeatureFlags.isEnabled(context, key);

        // For a primary order this read is skipped, so saveBeforeSubmit keeps the value from an
        // earlier load, or false if there was none.
        if (!primaryOrder) {
            saveBeforeSubmit = FeatureFlags.isEnabled(context, SettingKey.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        // Read for every order type, whatever primaryOrder holds.
        transportModeTag = FeatureFlags.isEnabled(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        productFilterHierarchy = FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);

    }

    private void loadCampaignSetting(Context context) {
        // Depends on module access rather than a setting key, and not on either order flag.
        campaignEnabled = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
    }

    private void loadOptions(Context context) {
        // Both loaders get the application context handed in by the constructor.
        creditOptions = new CreditOptionLoader(context).getAll();
        transportModes = new TransportModeLoader(context).getAll();
    }

    private void loadAllSettings() {
        // The application context is used so the view model holds no reference to an activity.
        loadDiscountSettings(getApplication().getApplicationContext());
        loadCampaignSetting(getApplication().getApplicationContext());
    }

    public boolean isStockVisible() {
        return stockVisible;
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isApplyAdjustment() {
        return applyAdjustment;
    }

    public boolean isSubTotalWithDiscount() {
        return subTotalWithDiscount;
    }

    public boolean isVatOnDeclaredPrice() {
        return vatOnDeclaredPrice;
    }

    public boolean isVatOnDiscountedPrice() {
        return vatOnDiscountedPrice;
    }

    public boolean isCreditOptionEnabled() {
        return creditOptionEnabled;
    }

    public boolean isFractionalQuantityForbidden() {
        return fractionalQuantityForbidden;
    }

    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }

    public boolean isDiscountInPercentage() {
        return discountInPercentage;
    }

    /**
     * Each missing part of the filter, or a null filter, leaves its id null. discounted is true
     * when the filter's enabled flag is true and null otherwise, never false. Example: a filter
     * with type id 4 and no region gives typeId 4 and regionId null.
     */
    public void loadDiscountItems(FilterState filterInfo) {
        Long typeId = null;
        Long regionId = null;
        Long categoryId = null;
        Long statusId = null;
        Boolean discounted = null;
        if (filterInfo != null) {
            typeId = filterInfo.getType() != null ? filterInfo.getType().getId() : null;
            regionId = filterInfo.getRegion() != null ? filterInfo.getRegion().getId() : null;
            categoryId = filterInfo.getCategory() != null ? filterInfo.getCategory().getId() : null;
            statusId = filterInfo.getStatus() != null ? filterInfo.getStatus().getId() : null;
            discounted = StringUtils2.isTrue(filterInfo.isEnabled()) ? true : null;
        }
        // Null on the first call, when there is nothing to detach yet.
        if (pricedSource != null) {
            pricedItems.removeSource(pricedSource);
        }
        // Primary orders search with true as the fifth argument; other orders use
        // getFilteredProducts with false.
        if (primaryOrder) {
            // The previous result stream is detached, so only the latest query feeds pricedItems.
            pricedSource = orderRepository.searchProducts(categoryId, typeId, regionId, statusId, true, discounted);
        } else {
            pricedSource = orderRepository.getFilteredProducts(categoryId, typeId, regionId, statusId, false, discounted);
        }
        // Each emission is forwarded with postValue, so pricedItems updates on the main thread;
        // MediatorLiveData listens to its source only while pricedItems has an active observer.
        pricedItems.addSource(pricedSource, pricedItems::postValue);
    }

    public void setCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns.postValue(campaigns);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public void setOrderInfo(FilterState value) {
        // Uses setValue, unlike the posting setters, so it must run on the main thread.
        this.orderInfo.setValue(value);
    }

    public void setCurrencySymbol(String currencySymbol) {
        this.currencySymbol = currencySymbol;
    }

    public void setDiscountAmount(Double discountAmount) {
        this.discountAmount = discountAmount;
    }

    public void setAdditionalDiscount(Double additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Reloads every setting on each call, even when the value is unchanged; the settings getters
     * return false until this has run once.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        loadAllSettings();
    }

    public void setCreditOption(CreditOptionDTO creditOption) {
        this.creditOption = creditOption;
    }

    public void setPrimaryItems(List<CampaignItem> primaryItems) {
        this.primaryItems.postValue(primaryItems);
    }

    public void setSecondaryItems(List<CampaignItem> secondaryItems) {
        this.secondaryItems.postValue(secondaryItems);
    }

    public void setDistributorItems(List<CampaignItem> distributorItems) {
        this.distributorItems.postValue(distributorItems);
    }

    public void setRetailerItems(List<CampaignItem> retailerItems) {
        this.retailerItems.postValue(retailerItems);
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

    public LiveData<FilterState> getOrderInfo() {
        return orderInfo;
    }

    public String getCurrencySymbol() {
        return currencySymbol;
    }

    public Double getDiscountAmount() {
        return discountAmount;
    }

    public LiveData<List<CartItem>> getPricedItems() {
        return pricedItems;
    }

    public Double getAdditionalDiscount() {
        return additionalDiscount;
    }

    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<BrandOption>> getCustomers() {
        return customers;
    }

    public LiveData<List<DealerItem>> getDealers() {
        return dealers;
    }

    public LiveData<List<MarketOption>> getProducts() {
        return products;
    }

    public LiveData<List<ProductType>> getSchemes() {
        return schemes;
    }

    public CreditOptionDTO getCreditOption() {
        return creditOption;
    }

    public LiveData<List<CampaignItem>> getPrimaryItems() {
        return primaryItems;
    }

    public LiveData<List<CampaignItem>> getSecondaryItems() {
        return secondaryItems;
    }

    public LiveData<List<CampaignItem>> getDistributorItems() {
        return distributorItems;
    }

    public LiveData<List<CampaignItem>> getRetailerItems() {
        return retailerItems;
    }

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }
}

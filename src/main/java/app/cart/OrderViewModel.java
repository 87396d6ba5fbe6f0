/*
 * Holds the state of one order screen: the customer or distributor, order lines, discount and
 * adjustment values, the chosen credit option, and the lists the screen observes. The constructor
 * reads the company code, loads credit options and transport modes, and takes database-backed
 * lists from repository singletons. Setting flags stay at their false defaults until
 * setPrimaryOrder runs, because that call re-reads every flag and the campaign permission.
 * loadOrderItems swaps the product query that feeds orderItems each time a filter is applied.
 * Stock, campaign and product lists are pushed in from outside through postValue.
 */
package app.cart;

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
import app.repository.ProductBrandRepository;
import app.repository.ProductDao;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.SettingKey;

import app.campaign.CampaignItem;

import app.databinding.AltFilterState;

import app.visit2.SingleEvent;

import app.dao.CreditOptionLoader;
import app.dao.TransportModeLoader;

import app.model2.BrandOption;
import app.model2.CartItem;
import app.model2.DealerItem;
import app.model2.MarketOption;
import app.model2.ProductType;

import app.visit2.StringUtils2;

public class OrderViewModel extends AndroidViewModel {
    /**
     * Created once in the constructor and used only by loadOrderItems to run the product query.
     */
    private ProductRepository orderRepository;
    private String companyCode;
    private boolean extraFlag;
    /**
     * Chooses both the setting keys loadOrderSettings reads and the query loadOrderItems runs.
     * Change it through setPrimaryOrder so the flags are re-read.
     */
    private boolean primaryOrder;

    /**
     * These flags and those below are filled by loadOrderSettings, so they read false until
     * setPrimaryOrder has been called at least once.
     */
    private boolean applyAdditionalDiscount;
    private boolean calculateAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean discountInPercentage;



    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean subTotalWithDiscount;
    private boolean distributorCreditOption;
    private boolean stockViewEnabled;
    private boolean integerQuantityOnly;
    private boolean productFilterHierarchy;
    /**
     * Assigned only for secondary orders. After a switch to primary it keeps the value read for
     * the last secondary order.
     */
    private boolean saveBeforeSubmit;
    private boolean transportModeTagged;
    private boolean paymentOptionViewEnabled;

    /**
     * Picks the dealer family of setting keys when true, and the primary/secondary family when
     * false.
     */
    private boolean galriMex;
    private Double additionalDiscount;
    private Double adjustment;

    /**
     * Starts as an empty list. setOrderDetails replaces the reference, so it holds null if null is
     * passed.
     */
    private List<OrderDetailsBaseDTO> orderDetails = new ArrayList<>();
    private CustomerDTO customer;
    private DistributorDTO distributor;

    /**
     * These four lists come from the database in the constructor and are never reassigned.
     * Observers see updates as the stored rows change.
     */
    private LiveData<List<BrandOption>> schemeList;
    private LiveData<List<DealerItem>> taxList;
    private LiveData<List<MarketOption>> discountList;
    private LiveData<List<ProductType>> unitList;

    private List<CreditOptionDTO> creditOptions;
    private List<TransportModeDTO> transportModes;
    private CreditOptionDTO selectedCreditOption;

    /**
     * Each of these is written with postValue, so callers may set it from a background thread. If
     * several values are posted before the main thread runs, observers receive only the last one.
     */
    private MutableLiveData<List<CampaignItem>> distributorStockItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> zalsaTecItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> retailerStockItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignItem>> productItems = new MutableLiveData<>();
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    /**
     * Re-emits whatever the query in orderItemsSource produces. Its reference never changes, so
     * observers attached once keep receiving results across filter changes.
     */
    private MediatorLiveData<List<CartItem>> orderItems = new MediatorLiveData<>();
    /**
     * The query currently attached to orderItems. It is kept so that the next loadOrderItems can
     * detach it first.
     */
    private LiveData<List<CartItem>> orderItemsSource;
    private SingleEvent<AltFilterState> orderSummary;

    private boolean campaignEnabled;

    public List<TransportModeDTO> getTransportModes() {
        return transportModes;
    }

    public boolean isExtraFlag() {
        return extraFlag;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isPrimaryOrder() {
        return primaryOrder;
    }

    public boolean isApplyAdditionalDiscount() {
        return applyAdditionalDiscount;
    }

    public boolean isApplyAdjustment() {
        return applyAdjustment;
    }

    public boolean isCalculateAdditionalDiscount() {
        return calculateAdditionalDiscount;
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

    public boolean isStockViewEnabled() {
        return stockViewEnabled;
    }

    public boolean isDistributorCreditOption() {
        return distributorCreditOption;
    }
    public boolean isIntegerQuantityOnly() {
        return integerQuantityOnly;
    }
    public boolean isProductFilterHierarchy() {
        return productFilterHierarchy;
    }
    public boolean isSaveBeforeSubmit() {
        return saveBeforeSubmit;
    }

    public boolean isDiscountInPercentage() {
        return discountInPercentage;
    }
    public boolean isTransportModeTagged() {
        return transportModeTagged;
    }
    public boolean isPaymentOptionViewEnabled() {
        return paymentOptionViewEnabled;
    }

    /**
     * Runs its steps in order: company code, then the credit and transport loaders (synchronously,
     * on the calling thread), then the database lists. It does not load the setting flags.
     */
    public OrderViewModel(Application application) {
        super(application);
        Context context = application.getApplicationContext();
        // Default company code, which setCompanyCode may replace later.
        this.companyCode = StringUtils2.getOrgCode(context);
        loadCreditOptionsAndTransportModes(context);

        // The Application must be a DalveNoApplication, or this cast throws ClassCastException.
        AppDatabase database = ((DalveNoApplication)getApplication()).getDatabase();
        // Each repository is obtained through getInstance on the same database, and the returned
        // LiveData objects are stored for the getters below.
        orderRepository = ProductRepository.getInstance(database);
        schemeList = ProductBrandRepository.getInstance(database).getBrands();
        taxList = DealerDao.getInstance(database).getAll();
        discountList = ProductDao.getInstance(database).getAll();
        unitList = ProductTypeRepository.getInstance(database).getAll();

        orderSummary = new SingleEvent<>();
    }

    /**
     * Each flag picks its setting key from two fields. galriMex chooses the dealer family or
     * the distributor family of keys, then primaryOrder chooses within that family. The keys at
     * the end of this method do not depend on order type.
     */
    private void loadOrderSettings(Context context){
        applyAdditionalDiscount = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER) : (primaryOrder ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER));
        calculateAdditionalDiscount = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL) : (primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL));
        // In the dealer family one key covers both order types. Only the other family
        // distinguishes primary from secondary.
        applyAdjustment = FeatureFlags.isEnabled(context, galriMex ? (SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER) : (primaryOrder ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER));
        // For secondary orders both families read the same customer key. Only primary orders
        // differ between dealer and distributor.
        discountInPercentage = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) : (primaryOrder ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE));
        vatOnDeclaredPrice = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) : (primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE));
        vatOnDiscountedPrice = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) : (primaryOrder ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE));
        // The next three keys are read without regard to galriMex or primaryOrder.
        subTotalWithDiscount = FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        this.integerQuantityOnly = FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        distributorCreditOption = FeatureFlags.isEnabled(context, SettingKey.DISTRIBUTOR_ORDER_ADD_CREDIT_OPTION_WHEN_ORDER_BY_CREDIT);

        // For a secondary order outside the dealer family, the flag comes from the check-stock key
        // rather than a view-stock key.
        stockViewEnabled = FeatureFlags.isEnabled(context, galriMex ? (primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_DEALER_ORDER : SettingKey.VIEW_DEALER_STOCK_DURING_RETAILER_TO_DEALER_ORDER) : (primaryOrder ? SettingKey.VIEW_DISTRIBUTOR_STOCK_DURING_PRIMARY_ORDER : SettingKey.CHECK_STOCK_DURING_SECONDARY_ORDER));
        // Depends on primaryOrder only. galriMex does not affect this key.
        paymentOptionViewEnabled =  FeatureFlags.isEnabled(context,primaryOrder? SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION: SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION);
        if(!primaryOrder) {
            saveBeforeSubmit = FeatureFlags.isEnabled(context,SettingKey.SAVE_SECONDARY_ORDER_BEFORE_SUBMITTING);
        }
        transportModeTagged = FeatureFlags.isEnabled(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);

        this.productFilterHierarchy = FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    private void loadCampaignEnabled(Context context) {
        campaignEnabled = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
    }

    private void loadCreditOptionsAndTransportModes(Context context){
        creditOptions = new CreditOptionLoader(context).load();
        transportModes = new TransportModeLoader(context).load();
    }

    /**
     * Turns the filter into query arguments: type to barndId, region to regionId, category to sku,
     * and status to priceId. A null filter, or a null part of it, leaves that argument null.
     */
    public void loadOrderItems(AltFilterState filter){
        Long barndId = null;
        Long sku = null;
        Long regionId = null;
        Long priceId = null;
        Boolean withImage = null;
        if(filter != null){
            barndId = filter.getType() != null ? filter.getType().getId(): null;
            regionId = filter.getRegion() != null ? filter.getRegion().getId() : null;
            sku = filter.getCategory() != null ? filter.getCategory().getId() : null;
            priceId = filter.getStatus() != null ? filter.getStatus().getId(): null;
            // Only TRUE or null is passed, never FALSE. With isEnabled false or unset, image
            // presence is not filtered at all.
            withImage = StringUtils2.isTrue(filter.isEnabled()) ? Boolean.TRUE : null;
        }
        // Detaches the previous query so that only one source feeds orderItems. Without this,
        // results from an older filter would keep posting into the same list.
        if(orderItemsSource != null) {
            orderItems.removeSource(orderItemsSource);
        }
        // The query follows primaryOrder as it is at this call. Primary uses searchProducts with
        // TRUE, and secondary uses getFilteredProducts with FALSE. sku comes first in both
        // argument lists.
        if(primaryOrder) {
            orderItemsSource = orderRepository.searchProducts(sku, barndId, regionId, priceId, Boolean.TRUE, withImage);
        } else {
            orderItemsSource = orderRepository.getFilteredProducts(sku, barndId, regionId, priceId, Boolean.FALSE, withImage);
        }
        // Each result of the new query is forwarded with postValue, so it reaches observers on the
        // main thread.
        orderItems.addSource(orderItemsSource, this.orderItems::postValue);
    }


    /**
     * Both loaders use the application context, which does not tie the view model to an Activity.
     */
    private void refreshSettings(){
        loadOrderSettings(getApplication().getApplicationContext());
        loadCampaignEnabled(getApplication().getApplicationContext());
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public void setAdditionalDiscount(Double additionalDiscount) {
        this.additionalDiscount = additionalDiscount;
    }

    public void setAdjustment(Double adjustment) {
        this.adjustment = adjustment;
    }

    public void setOrderDetails(List<OrderDetailsBaseDTO> orderDetails) {
        this.orderDetails = orderDetails;
    }

    /**
     * Call this before reading any flag and before loadOrderItems. A query already attached is not
     * switched until loadOrderItems runs again.
     */
    public void setPrimaryOrder(boolean primaryOrder) {
        this.primaryOrder = primaryOrder;
        refreshSettings();
    }




    public LiveData<List<CampaignDTO>> getCampaigns(){return campaigns;}
    /**
     * Posts asynchronously, so getCampaigns may still return the old value right after this call.
     */
    public void setCampaigns(List<CampaignDTO> campaigns){this.campaigns.postValue(campaigns);}

    public void setSelectedCreditOption(CreditOptionDTO selectedCreditOption) {
        this.selectedCreditOption = selectedCreditOption;
    }

    public List<CreditOptionDTO> getCreditOptions() {
        return creditOptions;
    }

    public void setZalsaTecItems(List<CampaignItem> zalsaTecItems){
        this.zalsaTecItems.postValue(zalsaTecItems);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setRetailerStockItems(List<CampaignItem> retailerStockItems) {
        this.retailerStockItems.postValue(retailerStockItems);
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributorStockItems(List<CampaignItem> distributorStockItems) {
        this.distributorStockItems.postValue(distributorStockItems);
    }

    /**
     * Unlike the list setters, this uses setValue rather than postValue.
     */
    public void setOrderSummary(AltFilterState orderSummary) {
        this.orderSummary.setValue(orderSummary);
    }

    public void setProductItems(List<CampaignItem> productItems) {
        this.productItems.postValue(productItems);
    }

    /**
     * The SingleEvent is exposed as plain LiveData, so observers can read it but cannot set it.
     */
    public LiveData<AltFilterState> getOrderSummary() {
        return orderSummary;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public Double getAdditionalDiscount() {
        return additionalDiscount;
    }



    /**
     * Stays the same object across calls to loadOrderItems, so observing it once is enough. As a
     * MediatorLiveData it observes its source only while it has active observers.
     */
    public LiveData<List<CartItem>> getOrderItems(){
        return orderItems;
    }

    public Double getAdjustment() {
        return adjustment;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it are seen here.
     */
    public List<OrderDetailsBaseDTO> getOrderDetails() {
        return orderDetails;
    }

    public LiveData<List<BrandOption>> getSchemeList() {
        return schemeList;
    }

    public LiveData<List<DealerItem>> getTaxList() {
        return taxList;
    }

    public LiveData<List<MarketOption>> getDiscountList() {
        return discountList;
    }

    public LiveData<List<ProductType>> getUnitList() {
        return unitList;
    }

    public CreditOptionDTO getSelectedCreditOption() {
        return selectedCreditOption;
    }

    public LiveData<List<CampaignItem>> getZalsaTecItems() {
        return zalsaTecItems;
    }

    public LiveData<List<CampaignItem>> getRetailerStockItems() {
        return retailerStockItems;
    }

    public LiveData<List<CampaignItem>> getDistributorStockItems() {
        return distributorStockItems;
    }

    public LiveData<List<CampaignItem>> getProductItems() {
        return productItems;
    }
}

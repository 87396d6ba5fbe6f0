/*
 * Holds order-screen state (distributor, customer, selected brand option, campaigns and totals)
 * together with pricing switches read from feature flags. Those switches are recomputed only
 * inside setDealer, so every boolean setting reads false until setDealer has been called. The
 * retailer and dealer flags choose which discount and VAT setting keys are consulted, giving four
 * cases. convertOrders and convertOrder map brand options to CampaignItems for display.
 */
package app.order;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.ArrayList;
import java.util.List;

import app.model.SettingKey;

import app.campaign.CampaignItem;

import app.model2.BrandOption;

/** オーダー設定ViewModel */
public class OrderSettingsViewModel extends AndroidViewModel {
    private DistributorDTO distributor;
    private CustomerDTO customer;
    private BrandOption order;
    /**
     * Campaign list as LiveData, set through postValue so setCampaigns can be called from any
     * thread.
     */
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();
    private boolean dealer;
    private double totalAmount;
    private double totalAmountWithVat;
    private boolean hierarchyView;
    private boolean productFilterHierarchyView;
    /**
     * Together with dealer, this picks which discount and VAT setting keys loadSettings reads.
     */
    private boolean retailer;
    private boolean calculateDiscount;
    private boolean calculateVatOnDeclaredPrice;
    private boolean calculateVatOnDiscountedPrice;
    private boolean calculateSubTotalWithDiscount;
    private boolean orderQuantityNotFractional;

    public OrderSettingsViewModel(Application application) {
        super(application);
    }

    /** ディーラーを設定 */
    public void setDealer(boolean dealer) {
        // Every call reloads all flag-based settings immediately, even if the value has not
        // changed.
        this.dealer = dealer;
        reloadSettings();
    }

    /** オーダーを設定 */
    public void setOrder(BrandOption order) {
        this.order = order;
    }

    /** キャンペーンを変換 */
    public List<CampaignItem> convertOrders(List<BrandOption> orders) {
        // A null input gives null rather than an empty list; each element goes through
        // convertOrder, so e.g. [a, null] becomes [item for a, null].
        List<CampaignItem> items = null;
        if (orders != null) {
            items = new ArrayList<>();
            for (BrandOption dto : orders) items.add(convertOrder(dto));
        }
        return items;
    }

    /** キャンペーンを変換 */
    public CampaignItem convertOrder(BrandOption order) {
        CampaignItem item = null;
        if (order != null) {
            // Only the id, name and code are copied.
            item = new CampaignItem(order.getId(), order.getName(), order.getCode());
        }
        return item;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public double getTotalAmountWithVat() {
        return totalAmountWithVat;
    }

    public boolean isHierarchyView() {
        return hierarchyView;
    }

    public boolean isDealer() {
        return dealer;
    }

    public boolean isCalculateSubTotalWithDiscount() {
        return calculateSubTotalWithDiscount;
    }

    public boolean isCalculateVatOnDeclaredPrice() {
        return calculateVatOnDeclaredPrice;
    }

    public boolean isCalculateVatOnDiscountedPrice() {
        return calculateVatOnDiscountedPrice;
    }

    public boolean isOrderQuantityNotFractional() {
        return orderQuantityNotFractional;
    }

    public boolean isProductFilterHierarchyView() {
        return productFilterHierarchyView;
    }

    public boolean isDiscountEnabled() {
        return calculateDiscount;
    }

    /** キャンペーンの設定 */
    public void setCampaigns(List<CampaignDTO> campaigns) {
        this.campaigns.postValue(campaigns);
    }

    public void setCustomer(CustomerDTO customer) {
        this.customer = customer;
    }

    public void setDistributor(DistributorDTO distributor) {
        this.distributor = distributor;
    }

    /**
     * Discount key by case: retailer with dealer uses the dealer key, retailer without dealer uses
     * the customer key, dealer without retailer uses the distributor key, and neither uses the
     * customer key, so both non-dealer cases share one key.
     */
    private void loadSettings(Context context) {
        SettingKey se;
        if (retailer) {
            if (dealer) {
                se = SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                se = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            if (dealer) {
                se = SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                se = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        calculateDiscount = FeatureFlags.isEnabled(context, se);
        // Declared-price VAT uses one key per case: retailer with dealer uses the dealer-order
        // key, retailer alone uses retailer-to-dealer, dealer alone uses primary, and neither uses
        // secondary.
        calculateVatOnDeclaredPrice =
                FeatureFlags.isEnabled(
                        context,
                        retailer
                                ? (dealer
                                ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                                : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE)
                                : (dealer
                                ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
                                : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE));
        // Same four-way choice as above, using the discounted-price VAT keys.
        calculateVatOnDiscountedPrice =
                FeatureFlags.isEnabled(
                        context,
                        retailer
                                ? (dealer
                                ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                                : SettingKey
                                .FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE)
                                : (dealer
                                ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
                                : SettingKey
                                .FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE));
        // These last three settings do not depend on dealer or retailer.
        calculateSubTotalWithDiscount =
                FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        orderQuantityNotFractional =
                FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        productFilterHierarchyView =
                FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
    }

    private void reloadSettings() {
        // Uses the application context, so the flag lookup does not need an Activity.
        loadSettings(getApplication().getApplicationContext());
    }
}

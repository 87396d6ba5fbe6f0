/*
 * Holds the order screen's chosen customer, distributor and product, a LiveData list of campaigns,
 * and a set of pricing and input flags read from feature settings. The setting keys depend on the
 * isDealer and isDistributor pair, so setIsDistributor stores the role and then re-reads every
 * flag through reloadSettings and loadSettings. Getters only return the cached flags, so they
 * reflect the role last given to setIsDistributor. The two convert methods map brand options to
 * campaign items for the campaign screens.
 */
package app.order6;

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

import app.model2.BrandOption;

import app.campaign.CampaignItem;

public class OrderViewModel extends AndroidViewModel {

    private BrandOption product;
    private CustomerDTO customer;
    private DistributorDTO distributor;

    /**
     * Campaigns are exposed as LiveData so observers get a new list when setCampaigns posts one.
     */
    private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

    private boolean isDistributor;
    private boolean isDealer;

    private boolean isPercentDiscount;
    private boolean calculateVatOnDeclaredPrice;
    private boolean calculateVatOnDiscountedPrice;
    private boolean calculateSubTotalWithDiscount;
    private boolean isIntegerQuantity;
    private boolean isRetailer;
    private boolean isProductFilterHierarchy;
    private double subTotal;
    private double totalVat;

    public OrderViewModel(Application application) {
        super(application);
    }

    /**
     * Reads each flag with FeatureFlags and caches it in a field. For the role-dependent keys, the
     * four branches choose as follows: isDealer false with isDistributor true selects the PRIMARY
     * or DISTRIBUTOR keys, and both false select the SECONDARY or CUSTOMER keys. When isDealer is
     * true, the DEALER keys apply if isDistributor is also true, and otherwise the
     * RETAILER_TO_DEALER or CUSTOMER keys apply.
     */
    private void loadSettings(Context context) {
        boolean isDistributor = this.isDistributor;
        boolean isDealer = this.isDealer;
        SettingKey keyForDiscountPercentage = isDealer ?
                (isDistributor ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE) :
                (isDistributor ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE);
        isPercentDiscount = FeatureFlags.isEnabled(context, keyForDiscountPercentage);
        SettingKey keyAutomaticCalculateProductTotalAmountInDistributor = isDealer ?
                (isDistributor ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE) :
                (isDistributor ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE);
        boolean automaticCalculateProductTotalAmountInDistributor = FeatureFlags.isEnabled(context, keyAutomaticCalculateProductTotalAmountInDistributor);
        calculateVatOnDeclaredPrice = automaticCalculateProductTotalAmountInDistributor;

        SettingKey key = isDealer ?
                (isDistributor ? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE) :
                (isDistributor ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE);
        boolean isCalculateVatOnDiscountedPrice = FeatureFlags.isEnabled(context, key);
        calculateVatOnDiscountedPrice = isCalculateVatOnDiscountedPrice;
        // The sub-total and integer-quantity flags use fixed keys that do not depend on the role.
        boolean isCalculateSubTotalWithDiscount = FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
        calculateSubTotalWithDiscount = isCalculateSubTotalWithDiscount;
        boolean isDecimalOrderQuantity = FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
        // When the ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL setting is enabled, isIntegerQuantity
        // becomes true.
        isIntegerQuantity = isDecimalOrderQuantity;
        boolean isProductFilterHierarchy = FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
        this.isProductFilterHierarchy = isProductFilterHierarchy;
    }

    private void reloadSettings() {
        // Uses the application context, which lives as long as the ViewModel, rather than a screen
        // context.
        loadSettings(getApplication().getApplicationContext());
    }

    public boolean isDistributor() {
        return isDistributor;
    }

    public boolean isRetailer() {
        return isRetailer;
    }

    public boolean isSubTotalWithDiscount() {
        return calculateSubTotalWithDiscount;
    }

    public boolean isCalculateVatOnDeclaredPrice() {
        return calculateVatOnDeclaredPrice;
    }

    public boolean isCalculateVatOnDiscountedPrice() {
        return calculateVatOnDiscountedPrice;
    }

    public boolean isIntegerQuantity() {
        return isIntegerQuantity;
    }

    public boolean isProductFilterHierarchy() {
        return isProductFilterHierarchy;
    }

    public boolean isPercentDiscount() {
        return isPercentDiscount;
    }

    /**
     * Changing the role changes which setting keys apply, so all flags are reloaded immediately.
     */
    public void setIsDistributor(boolean value) {
        isDistributor = value;
        reloadSettings();
    }

    public void setProduct(BrandOption product) {
        this.product = product;
    }

    public void setCampaigns(List<CampaignDTO> campaigns) {
        // postValue may be called from any thread, and delivery to observers happens on the main
        // thread. If several posts arrive before that delivery, observers may only see the last
        // one.
        this.campaigns.postValue(campaigns);
    }

    public CustomerDTO getCustomer() {
        return customer;
    }

    public void setCustomer(CustomerDTO value) {
        this.customer = value;
    }

    public DistributorDTO getDistributor() {
        return distributor;
    }

    public void setDistributor(DistributorDTO value) {
        this.distributor = value;
    }

    public double getSubTotal() {
        return subTotal;
    }

    public double getTotalVat() {
        return totalVat;
    }

    /**
     * A null input returns null, not an empty list, and each null element becomes a null entry in
     * the result.
     */
    public List<CampaignItem> convertProducts(List<BrandOption> products) {
        List<CampaignItem> result = null;
        if (products != null) {
            result = new ArrayList<>();
            for (BrandOption product : products) {
                result.add(this.convertProduct(product));
            }
        }
        return result;
    }

    /**
     * Copies only the id, name and code into the campaign item. A null product gives null.
     */
    public CampaignItem convertProduct(BrandOption product) {
        return product != null ? new CampaignItem(product.getId(), product.getName(), product.getCode()) : null;
    }
}

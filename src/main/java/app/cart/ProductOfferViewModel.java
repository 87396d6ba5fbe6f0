/*
 * Application-level view model holding order context for the offer screen. It keeps the customer,
 * the distributor, whether the order is a distributor order, a campaign list in LiveData, and
 * boolean settings read through FeatureFlags. Those settings depend on distributorOrder and
 * galriMex, so setDistributorOrder reloads them on every call. Until it is first called, every
 * setting flag keeps its default of false. The getters return the cached values without querying
 * FeatureFlags again.
 */
package app.cart;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;

import app.model.SettingKey;

import com.dalveno.generic.dto.CampaignDTO;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DistributorDTO;

import java.util.List;

public class ProductOfferViewModel extends AndroidViewModel {

	private boolean offerFlag;
	private MutableLiveData<List<CampaignDTO>> campaigns = new MutableLiveData<>();

	private double subTotal;
	private double grandTotal;

	private CustomerDTO customer;
	private DistributorDTO distributor;
	private boolean distributorOrder;
	private boolean galriMex;

	private boolean discountPercentage;
	private boolean vatOnDeclaredPrice;
	private boolean subTotalWithDiscount;
	private boolean vatOnDiscountedPrice;
	private boolean orderQuantityNotFractional;
	private boolean productFilterHierarchyView;

	public ProductOfferViewModel(final Application application) {
		super(application);
	}

	/**
	 * Chooses one key for each of three order-dependent settings from the two booleans, giving
	 * four combinations, and reads each key through FeatureFlags.isEnabled. The last three
	 * settings use fixed keys whatever the order type.
	 */
	private void loadSettings(Context context) {
		SettingKey discountSettingToCheck;
		// Example: with galriMex false, a distributor order checks
		// SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE. A non-distributor order checks
		// SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE in either branch.
		if (galriMex) {
			discountSettingToCheck =
					(distributorOrder)
							? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE
							: SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
		} else {
			discountSettingToCheck =
					(distributorOrder)
							? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE
							: SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
		}
		this.discountPercentage = FeatureFlags.isEnabled(context, discountSettingToCheck);
		// load other settings
		SettingKey vatOnDeclaredPriceSettingToLoad;
		// Example: galriMex false with distributorOrder false selects
		// FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE.
		if (galriMex) {
			vatOnDeclaredPriceSettingToLoad = (distributorOrder)
					// for dealer order
					? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
					// for retailer to dealer order
					: SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
		} else {
			vatOnDeclaredPriceSettingToLoad = (distributorOrder)
					// for primary order
					? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE
					// for secondary order
					: SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
		}
		this.vatOnDeclaredPrice =
				FeatureFlags.isEnabled(context, vatOnDeclaredPriceSettingToLoad);
		SettingKey vatOnDiscountedPriceSettingToLoad;
		// Follows the same four-way choice as the declared-price key. For example, galriMex true
		// with distributorOrder true selects FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE.
		if (galriMex) {
			vatOnDiscountedPriceSettingToLoad = (distributorOrder)
					// for dealer order
					? SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
					// for retailer to dealer order
					: SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
		} else {
			vatOnDiscountedPriceSettingToLoad = (distributorOrder)
					// for primary order
					? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE
					// for secondary order
					: SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
		}
		this.vatOnDiscountedPrice =
				FeatureFlags.isEnabled(context, vatOnDiscountedPriceSettingToLoad);
		// These three keys are read the same way for every order type.
		this.subTotalWithDiscount =
				FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);
		this.orderQuantityNotFractional =
				FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);
		this.productFilterHierarchyView =
				FeatureFlags.isEnabled(context, SettingKey.PRODUCT_FILTER_HIERARCHY_VIEW);
	}

	/**
	 * The application context is passed because this view model is tied to the application rather
	 * than to any one activity.
	 */
	private void refreshSettings() {
		Application application = this.getApplication();
		Context context = application.getApplicationContext();
		this.loadSettings(context);
	}

	public LiveData<List<CampaignDTO>> getCampaigns() {
		return this.campaigns;
	}

	public double getSubTotal() {
		return subTotal;
	}

	public double getGrandTotal() {
		return grandTotal;
	}

	public CustomerDTO getCustomer() {
		return customer;
	}

	public DistributorDTO getDistributor() {
		return distributor;
	}

	public boolean isOfferFlag() {
		return offerFlag;
	}

	public boolean isDistributorOrder() {
		return distributorOrder;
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

	public boolean isOrderQuantityNotFractional() {
		return orderQuantityNotFractional;
	}

	public boolean isProductFilterHierarchyView() {
		return productFilterHierarchyView;
	}

	public boolean isDiscountPercentage() {
		return discountPercentage;
	}

	public void setCampaigns(List<CampaignDTO> campaigns) {
		// Observers receive the list later on the main thread, and only the last of several quick
		// posts is delivered.
		this.campaigns.postValue(campaigns);
	}

	public void setCustomer(CustomerDTO customer) {
		this.customer = customer;
	}

	public void setDistributor(DistributorDTO distributor) {
		this.distributor = distributor;
	}

	/**
	 * Only this setter reloads settings. Changing the customer or distributor leaves the cached
	 * flags as they were.
	 */
	public void setDistributorOrder(boolean distributorOrder) {
		this.distributorOrder = distributorOrder;
		// Every call reloads all settings, even when the value is unchanged.
		this.refreshSettings();
	}
}

package app.order.ui;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.ModulePermissionChecker;
import app.core.PermissionChecker;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import java.util.List;

import app.model.FeatureKey;
import app.model.SettingKey;
import app.model.Permission;

/**
 * Holds the order screen's switches, which come in two groups. Permission and module checks are
 * read once when the view model is built. Settings flags use keys that depend on whether the order
 * is primary and on the distributor flag, and they load only when refreshFlags runs, which
 * setPrimary triggers after storing the order type. The FenroBex value is published through
 * LiveData for observers, and the order id is a plain field.
 */
public class OrderViewModel extends AndroidViewModel {

    private MutableLiveData<CustomerDTO> customerLiveData = new MutableLiveData<>();
    private MutableLiveData<FenroBexDto> fenroBexLiveData = new MutableLiveData<>();
    private MutableLiveData<List<? extends OrderBaseDTO>> orderListLiveData = new MutableLiveData<>();
    private boolean transportModeWithPrimaryOrder;
    private Long orderId;
    private boolean additionalDiscountOnTotal;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean canSetDiscount;
    private boolean canViewPaymentOption;
    private boolean automaticDelivery;
    private boolean showOrderVolume;
    /**
     * Chooses which settings keys loadOrderFlags reads. Change it only through setPrimary so the
     * flags are reloaded to match.
     */
    private boolean primary;
    /**
     * No method here assigns this field, so it keeps its default false and loadOrderFlags takes
     * the non-distributor keys.
     */
    private boolean distributor;
    private boolean campaignEnabled;
    private boolean editPrimaryOrder;
    private boolean editFenroBex;
    private boolean sellingPriceApprove;
    private boolean createDistributorInvoice;
    private boolean secondaryInvoiceSellingPrice;
    private boolean viewDistributorInvoice;
    private boolean viewCustomerInvoice;
    private boolean createDistributorDelivery;
    private boolean createCustomerDelivery;
    private boolean closePrimaryOrder;
    private boolean closeFenroBex;
    private boolean quantityNotFractional;

    /**
     * Loads only the permissions here. The settings flags stay at their defaults until
     * refreshFlags or setPrimary runs.
     */
    public OrderViewModel(Application application) {
        super(application);
        Context context = getApplication().getApplicationContext();
        loadPermissions(context);
    }

    /**
     * Reads each settings flag using a key picked from distributor and primary. The nested
     * conditionals read as distributor ? (primary ? dealer : retailer-to-dealer) : (primary ?
     * primary order : secondary order).
     */
    private void loadOrderFlags(Context context) {

        this.quantityNotFractional = FeatureFlags.isSettingEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);

        // Example: a primary order with distributor false reads
        // SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE, while any non-primary order reads the
        // customer key whatever distributor is.
        SettingKey discountKey;
        if (distributor) {
            discountKey = primary
                    ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE
                    : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        } else {
            discountKey = primary
                    ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE
                    : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        canSetDiscount = FeatureFlags.isSettingEnabled(context, discountKey);

        // A non-primary order uses the secondary payment key in both branches.
        SettingKey paymentKey;
        if (distributor) {
            paymentKey = primary
                    ? SettingKey.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION
                    : SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        } else {
            paymentKey = primary
                    ? SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION
                    : SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
        }
        canViewPaymentOption = FeatureFlags.isSettingEnabled(context, paymentKey);
        // Read with a fixed key, whatever the order type.
        transportModeWithPrimaryOrder = FeatureFlags.isSettingEnabled(context,SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
        additionalDiscountOnTotal  = FeatureFlags.isSettingEnabled(context, distributor
                        ? primary
                        ? SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                        : SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                        : primary
                        ? SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL
                        : SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL);

        applyAdditionalDiscount  = FeatureFlags.isSettingEnabled(context, distributor
                        ? primary
                        ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER
                        : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER
                        : primary
                        ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                        : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER);

        applyAdjustment  = FeatureFlags.isSettingEnabled(context, distributor
                        ? primary
                        ? SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER
                        : SettingKey.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER
                        : primary
                        ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
                        : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);

        // For a primary order with distributor false, null is passed as the key.
        automaticDelivery  = FeatureFlags.isSettingEnabled(context, distributor
                        ? primary
                        ? SettingKey.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE
                        : SettingKey.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE
                        : primary
                        ? null
                        : SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE);

        // Read with a fixed secondary-order key, even when the order is primary.
        showOrderVolume = FeatureFlags.isSettingEnabled(context,SettingKey.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);

    }

    /**
     * Each value is a snapshot taken once, at construction. Nothing here re-reads the permissions
     * afterwards.
     */
    private void loadPermissions(Context context) {
        this.campaignEnabled = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
        this.editPrimaryOrder = PermissionChecker.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
        this.editFenroBex = PermissionChecker.hasPermission(context, Permission.EDIT_SECONDARY_ORDER);
        this.sellingPriceApprove = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_APPROVE_ORDER);
        this.createDistributorInvoice = PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
        this.viewDistributorInvoice = PermissionChecker.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
        this.viewCustomerInvoice = PermissionChecker.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
        this.createDistributorDelivery = PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
        this.createCustomerDelivery = PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
        this.closePrimaryOrder = PermissionChecker.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
        this.closeFenroBex = PermissionChecker.hasPermission(context, Permission.CLOSE_SECONDARY_ORDER);
        this.secondaryInvoiceSellingPrice = PermissionChecker.hasPermission(context, Permission.SECONDARY_INVOICE_SELLING_PRICE_CREATE_INVOICE);
    }

    public LiveData<FenroBexDto> getFenroBex() {
        return this.fenroBexLiveData;
    }

    public Long getOrderId() {
        return orderId;
    }


    public boolean isSecondaryInvoiceSellingPrice() {
        return this.secondaryInvoiceSellingPrice;
    }

    public boolean isSellingPriceApprove(){
        return this.sellingPriceApprove;
    }

    public boolean isPrimary() {
        return primary;
    }

    public boolean isOrderVolumeShown() {
        return this.showOrderVolume;
    }

    /**
     * Rebuilds every settings flag from the current primary and distributor values, using the
     * application context.
     */
    public void refreshFlags() {
        Context context = getApplication().getApplicationContext();
        loadOrderFlags(context);
    }

    /**
     * postValue may be called from a background thread, and observers receive the value later on
     * the main thread. If several values are posted before delivery, only the last one arrives.
     */
    public void publishFenroBex(FenroBexDto fenroBexDto) {
        fenroBexLiveData.postValue(fenroBexDto);
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }

    /**
     * Stores primary before refreshing so the reload picks the keys for the new order type.
     */
    public void setPrimary(boolean primary) {
        this.primary = primary;
        refreshFlags();
    }
}

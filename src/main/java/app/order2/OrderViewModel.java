/*
 * Holds the state shared by order screens: the current customer, one order and a list of orders as
 * LiveData, a selected id, and boolean rights and settings read once into fields. The constructor
 * reads the permission rights, while the order setting flags stay false until refreshFlags runs,
 * which setPrimary triggers. Each setting flag is read through a key chosen from the dealer and
 * primary combination, so the order type must be set before the flag getters are used.
 */
package app.order2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;
import app.core.ModulePermissionChecker;
import app.core.PermissionChecker;
import app.model.FeatureKey;
import app.model.Permission;
import app.model.SettingKey;

import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.OrderBaseDTO;

import java.util.List;

public class OrderViewModel extends AndroidViewModel {

  private MutableLiveData<CustomerDTO> customerData;
  private MutableLiveData<OrderBaseDTO> orderData;
  /**
   * The wildcard type lets a list of any OrderBaseDTO subtype be published without copying it into
   * a new list.
   */
  private MutableLiveData<List<? extends OrderBaseDTO>> orderListData;

  /**
   * Selection is a plain field, so observers are not told when it changes and it starts as null.
   */
  private Long selectedId;

  /**
   * Together with dealer, picks which setting key each order flag reads, and changing it through
   * setPrimary reloads those flags.
   */
  private boolean primary;
  private boolean dealer;

  public OrderViewModel(Application application) {
    super(application);
    customerData = new MutableLiveData<>();
    orderData = new MutableLiveData<>();
    orderListData = new MutableLiveData<>();
    // Rights are read only here, so a permission change made later is not seen by this instance
    // until a new view model is created.
    loadPermissions(getApplication().getApplicationContext());
  }

  // ============
  // == FLAGS ==
  // ============
  private boolean quantityFractionalBlocked;
  private boolean discountInPercentage;
  private boolean paymentCashCreditOption;
  private boolean transportModeWithPrimary;
  private boolean additionalDiscountOnTotal;
  private boolean applyAdditionalDiscount;
  private boolean applyAdjustment;
  private boolean automaticDelivery;

  /**
   * Each flag after the first is read through a key chosen by the same dealer/primary branching,
   * with one key for each of the four cases. For example, with dealer false and primary true the
   * discount flag reads the distributor percentage key. The result of each lookup is copied into a
   * field, so later setting changes show only after another call.
   */
  private void loadOrderFlags(Context context) {
    quantityFractionalBlocked =
      FeatureFlags.isEnabled(context, SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL);

    // Reused for every lookup below, and each branch overwrites it before it is read.
    SettingKey key;
    if (dealer) {
      if (primary) {
        key = SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
      } else {
        // A non-primary order reads the customer percentage key whether or not dealer is set, so
        // only two of the four cases differ here.
        key = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    } else {
      if (primary) {
        key = SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
      } else {
        key = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
      }
    }
    discountInPercentage = FeatureFlags.isEnabled(context, key);
    if (dealer) {
      if (primary) {
        key = SettingKey.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      } else {
        // Non-primary orders share the secondary key for the payment option, matching the discount
        // rule above.
        key = SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      }
    } else {
      if (primary) {
        key = SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      } else {
        key = SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
      }
    }
    paymentCashCreditOption = FeatureFlags.isEnabled(context, key);
    transportModeWithPrimary =
      FeatureFlags.isEnabled(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
    if (dealer) {
      if (primary) {
        key = SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
      } else {
        key =
          SettingKey
            .FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
      }
    } else {
      if (primary) {
        key = SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
      } else {
        key = SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
      }
    }
    additionalDiscountOnTotal = FeatureFlags.isEnabled(context, key);
    if (dealer) {
      if (primary) {
        key = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
      } else {
        key = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (primary) {
        key = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
      } else {
        key = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
      }
    }
    applyAdditionalDiscount = FeatureFlags.isEnabled(context, key);
    if (dealer) {
      if (primary) {
        key = SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
      } else {
        key = SettingKey.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
      }
    } else {
      if (primary) {
        key = SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
      } else {
        key = SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
      }
    }
    applyAdjustment = FeatureFlags.isEnabled(context, key);
    if (dealer) {
      if (primary) {
        key = SettingKey.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
      } else {
        key = SettingKey.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
      }
    } else {
      if (primary) {
        // A non-dealer primary order has no automatic delivery key, so null is what gets passed to
        // FeatureFlags.isEnabled for that case.
        key = null;
      } else {
        key = SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
      }
    }
    automaticDelivery = FeatureFlags.isEnabled(context, key);
  }

  // ===================
  // == RIGHTS/RULES ==
  // ===================
  private boolean campaign;
  private boolean editPrimaryOrder;
  private boolean editSecondaryTpDiscount;
  private boolean approveSecondaryTpDiscount;

  private boolean createDistributorInvoice;
  private boolean secondaryInvoiceOldCreate;
  private boolean viewDistributorInvoice;
  private boolean viewCustomerRetailerInvoice;

  private boolean createDistributorDelivery;
  private boolean createCustomerDelivery;

  private boolean closePrimaryOrder;
  private boolean closeSecondaryTpDiscount;

  private void loadPermissions(Context context) {
    // Campaign is a module access check, unlike the other rights, which are single permissions.
    campaign = ModulePermissionChecker.hasModuleAccess(context, FeatureKey.CAMPAIGN);
    editPrimaryOrder =
      PermissionChecker.hasPermission(context, Permission.EDIT_PRIMARY_ORDER);
    editSecondaryTpDiscount =
      PermissionChecker.hasPermission(
        context,
        Permission.SECONDARY_ORDER_TP_DISCOUNT_EDIT_ORDER
      );
    approveSecondaryTpDiscount =
      PermissionChecker.hasPermission(
        context,
        Permission.SECONDARY_ORDER_TP_DISCOUNT_APPROVE_ORDER
      );
    createDistributorInvoice =
      PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_INVOICE);
    secondaryInvoiceOldCreate =
      PermissionChecker.hasPermission(
        context,
        Permission.SECONDARY_INVOICE_OLD_CREATE_INVOICE
      );
    viewDistributorInvoice =
      PermissionChecker.hasPermission(context, Permission.VIEW_DISTRIBUTOR_INVOICE);
    viewCustomerRetailerInvoice =
      PermissionChecker.hasPermission(context, Permission.VIEW_CUSTOMER_RETAILER_INVOICE);
    createDistributorDelivery =
      PermissionChecker.hasPermission(context, Permission.CREATE_DISTRIBUTOR_DELIVERY);
    createCustomerDelivery =
      PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_DELIVERY);
    closePrimaryOrder =
      PermissionChecker.hasPermission(context, Permission.CLOSE_PRIMARY_ORDER);
    closeSecondaryTpDiscount =
      PermissionChecker.hasPermission(
        context,
        Permission.SECONDARY_ORDER_TP_DISCOUNT_CLOSE_ORDER
      );
  }

  // ==============================
  // == GETTERS / SETTERS/HELPER ==
  // ==============================

  public boolean getApplyAdditionalDiscount() {
    return applyAdditionalDiscount;
  }

  public boolean getApplyAdjustment() {
    return applyAdjustment;
  }

  public boolean getAutomaticDelivery() {
    return automaticDelivery;
  }

  public boolean getDiscountInPercentage() {
    return discountInPercentage;
  }

  public boolean getTransportModeWithPrimary() {
    return transportModeWithPrimary;
  }

  /**
   * Rereads every order setting flag from the application context. The application context avoids
   * holding an activity that the view model may outlive.
   */
  public void refreshFlags() {
    loadOrderFlags(getApplication().getApplicationContext());
  }

  public void setCustomer(CustomerDTO customer) {
    this.customerData.setValue(customer);
  }

  /**
   * Publishes the given list as it is, and setValue must be called on the main thread.
   */
  public void setOrderList(List<? extends OrderBaseDTO> list) {
    this.orderListData.setValue(list);
  }

  public void setOrder(OrderBaseDTO dto) {
    this.orderData.setValue(dto);
  }

  public void setSelectedId(Long selectedId) {
    this.selectedId = selectedId;
  }

  /**
   * Storing the value before refreshFlags matters, because loadOrderFlags reads primary to choose
   * its keys. For example, switching from true to false makes the discount flag read the customer
   * key on the next lookup.
   */
  public void setPrimary(boolean primary) {
    this.primary = primary;
    refreshFlags();
  }

  public LiveData<CustomerDTO> getCustomer() {
    return customerData;
  }

  public LiveData<List<? extends OrderBaseDTO>> getOrderList() {
    return orderListData;
  }

  public LiveData<OrderBaseDTO> getOrder() {
    return orderData;
  }

  public Long getSelectedId() {
    return this.selectedId;
  }

  public boolean getClosePrimaryOrder() {
    return closePrimaryOrder;
  }

  public boolean getCloseSecondaryTpDiscount() {
    return closeSecondaryTpDiscount;
  }

  public boolean getCreateDistributorDelivery() {
    return createDistributorDelivery;
  }

  public boolean getCreateDistributorInvoice() {
    return createDistributorInvoice;
  }

  public boolean getCreateCustomerDelivery() {
    return createCustomerDelivery;
  }

  public boolean getSecondaryInvoiceOldCreate() {
    return secondaryInvoiceOldCreate;
  }

  public boolean getEditPrimaryOrder() {
    return editPrimaryOrder;
  }

  public boolean getApproveSecondaryTpDiscount() {
    return approveSecondaryTpDiscount;
  }

  public boolean getEditSecondaryTpDiscount() {
    return editSecondaryTpDiscount;
  }

  public boolean getCampaign() {
    return campaign;
  }

  public boolean getViewDistributorInvoice() {
    return viewDistributorInvoice;
  }

  public boolean getViewCustomerRetailerInvoice() {
    return viewCustomerRetailerInvoice;
  }

  /**
   * Reports the stored order type, which the flag getters are based on only after setPrimary or
   * refreshFlags has run.
   */
  public boolean getPrimary() {
    return primary;
  }
}

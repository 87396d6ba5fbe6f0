/*
 * Holds, for one order screen, the user's permissions, the order settings for the current view,
 * and the observable customer, order and order list that the screen shows. The constructor creates
 * the three LiveData holders and reads every permission once through PermissionChecker and
 * ModulePermissionChecker. The settings-derived flags stay false until setDealer or
 * refreshOrderSettings runs loadOrderSettings, which picks each setting key from the retailer and
 * dealer flags. Callers push data in with the post methods and observe it through the LiveData
 * getters. toFenroBexDto converts a FenroBexDTO into the nested FenroBexDto shape without reading
 * or changing any of the view model's state.
 */
package app.order8;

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
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.FenroBexDetailDTO;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import java.util.ArrayList;
import java.util.List;

import app.model.FeatureKey;
import app.model.SettingKey;
import app.model.Permission;

public class FenroBexViewModel extends AndroidViewModel {
    // flags
    private boolean transportModeWithPrimaryOrder;
    /**
     * These settings flags, and transportModeWithPrimaryOrder above, are written only by
     * loadOrderSettings, so they read false until setDealer or refreshOrderSettings has run.
     */
    private boolean fractionalQuantityBlocked;
    private boolean discountInPercentage;
    private boolean paymentCashCreditOption;
    private boolean calculateAdditionalDiscountOnDiscountedTotal;
    private boolean applyAdditionalDiscount;
    private boolean applyAdjustment;
    private boolean automaticDelivery;
    /**
     * dealer and retailer together choose which setting key loadOrderSettings reads for each flag;
     * dealer is stored through setDealer.
     */
    private boolean dealer;
    private boolean retailer;

    // privileges
    private boolean campaignEnabled;
    /**
     * Privilege flags are filled only by loadPrivileges, which runs once in the constructor, so a
     * permission change made later is not seen by this instance.
     */
    private boolean primaryOrderEditable;
    private boolean fenroBexEditable;
    private boolean fenroBexResetApproval;
    private boolean fenroBexApprovable;
    private boolean distributorInvoiceCreatable;
    private boolean secondaryInvoiceCreatable;
    private boolean distributorInvoiceViewable;
    private boolean customerInvoiceViewable;
    private boolean distributorDeliveryCreatable;
    private boolean customerDeliveryCreatable;
    private boolean primaryOrderClosable;
    private boolean fenroBexClosable;

    // entities
    private MutableLiveData<CustomerDTO> customer;
    /**
     * The three holders are created in the constructor and never replaced, so observers registered
     * through the getters stay attached to the same objects for the view model's whole life.
     */
    private MutableLiveData<OrderBaseDTO> order;
    /**
     * A plain field, not LiveData, so changing it notifies no observer.
     */
    private Long orderId;
    /**
     * The wildcard element type lets a list of any OrderBaseDTO subtype be posted.
     */
    private MutableLiveData<List<? extends OrderBaseDTO>> orderList;

    /**
     * Creates the LiveData holders before anything can call a getter, then reads the privileges
     * with the application context rather than an Activity context.
     */
    public FenroBexViewModel(Application application) {
        super(application);

        // init entities
        this.customer = new MutableLiveData<>();
        this.order = new MutableLiveData<>();
        this.orderList = new MutableLiveData<>();

        // load privileges
        this.loadPrivileges(this.getApplication().getApplicationContext());
    }

    /**
     * Load privileges
     *
     * @param context {@link Context}
     */
    private void loadPrivileges(Context context) {
        // Campaign access is a module-level check through ModulePermissionChecker, while each
        // other privilege below is a single-permission check through PermissionChecker.
        this.campaignEnabled = ModulePermissionChecker.hasModuleAccess(
                context,
                FeatureKey.CAMPAIGN
        );
        this.primaryOrderEditable = PermissionChecker.hasPermission(
                context,
                Permission.EDIT_PRIMARY_ORDER
        );
        // The fenroBex edit, reset-approval, approve and close privileges all use keys of the
        // SECONDARY_ORDER_TP_NO_DISCOUNT family.
        this.fenroBexEditable = PermissionChecker.hasPermission(
                context,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_EDIT_ORDER
        );
        this.fenroBexResetApproval = PermissionChecker.hasPermission(
                context,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_RESET_APPROVAL
        );
        this.fenroBexApprovable = PermissionChecker.hasPermission(
                context,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_APPROVE_ORDER
        );
        this.distributorInvoiceCreatable = PermissionChecker.hasPermission(
                context,
                Permission.CREATE_DISTRIBUTOR_INVOICE
        );
        this.secondaryInvoiceCreatable = PermissionChecker.hasPermission(
                context,
                Permission.SECONDARY_INVOICE_TP_NO_DISCOUNT_CREATE_INVOICE
        );
        this.distributorInvoiceViewable = PermissionChecker.hasPermission(
                context,
                Permission.VIEW_DISTRIBUTOR_INVOICE
        );
        this.customerInvoiceViewable = PermissionChecker.hasPermission(
                context,
                Permission.VIEW_CUSTOMER_RETAILER_INVOICE
        );
        this.distributorDeliveryCreatable = PermissionChecker.hasPermission(
                context,
                Permission.CREATE_DISTRIBUTOR_DELIVERY
        );
        this.customerDeliveryCreatable = PermissionChecker.hasPermission(
                context,
                Permission.CREATE_CUSTOMER_DELIVERY
        );
        this.primaryOrderClosable = PermissionChecker.hasPermission(
                context,
                Permission.CLOSE_PRIMARY_ORDER
        );
        this.fenroBexClosable = PermissionChecker.hasPermission(
                context,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CLOSE_ORDER
        );
    }

    /**
     * Load order settings
     *
     * @param context {@link Context}
     */
    private void loadOrderSettings(Context context) {
        // Unlike most settings below, this one uses a single key whatever the retailer and dealer
        // flags are.
        this.fractionalQuantityBlocked = FeatureFlags.isEnabled(
                context,
                SettingKey.ORDER_QUANTITY_CAN_NOT_BE_FRACTIONAL
        );

        // Each key choice below branches on retailer and then dealer; here retailer false with
        // dealer true reads SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE, while dealer false reads
        // the customer key whether retailer is set or not.
        SettingKey discountInPercentageDiscountSettingKey;
        if (this.retailer) {
            if (this.dealer) {
                discountInPercentageDiscountSettingKey = SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                discountInPercentageDiscountSettingKey = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            if (this.dealer) {
                discountInPercentageDiscountSettingKey = SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                discountInPercentageDiscountSettingKey = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        this.discountInPercentage = FeatureFlags.isEnabled(
                context,
                discountInPercentageDiscountSettingKey
        );

        // Both non-dealer cases share a key here as well, so retailer false with dealer false
        // reads SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION, the same as retailer true with
        // dealer false.
        SettingKey paymentCashCreditOptionSettingKey;
        if (this.retailer) {
            if (this.dealer) {
                paymentCashCreditOptionSettingKey = SettingKey.DEALER_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            } else {
                paymentCashCreditOptionSettingKey = SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        } else {
            if (this.dealer) {
                paymentCashCreditOptionSettingKey = SettingKey.PRIMARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            } else {
                paymentCashCreditOptionSettingKey = SettingKey.SECONDARY_ORDER_VIEW_PAYMENT_CASH_CREDIT_OPTION;
            }
        }
        this.paymentCashCreditOption = FeatureFlags.isEnabled(
                context,
                paymentCashCreditOptionSettingKey
        );

        // Like the fractional-quantity setting, this one has a single key for every view.
        this.transportModeWithPrimaryOrder = FeatureFlags.isEnabled(
                context,
                SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER
        );

        // All four combinations map to distinct keys here; for example, retailer true with dealer
        // false reads the retailer-to-dealer key, and retailer false with dealer false reads the
        // secondary-order key.
        SettingKey calculateAdditionalDiscountOnDiscountedTotalSettingKey;
        if (this.retailer) {
            if (this.dealer) {
                calculateAdditionalDiscountOnDiscountedTotalSettingKey = SettingKey.FOR_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                calculateAdditionalDiscountOnDiscountedTotalSettingKey = SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        } else {
            if (this.dealer) {
                calculateAdditionalDiscountOnDiscountedTotalSettingKey = SettingKey.FOR_PRIMARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            } else {
                calculateAdditionalDiscountOnDiscountedTotalSettingKey = SettingKey.FOR_SECONDARY_ORDER_CALCULATE_ADDITIONAL_DISCOUNT_ON_DISCOUNTED_TOTAL;
            }
        }
        this.calculateAdditionalDiscountOnDiscountedTotal = FeatureFlags.isEnabled(
                context,
                calculateAdditionalDiscountOnDiscountedTotalSettingKey
        );

        // Same four-way mapping as the additional-discount calculation: retailer true with dealer
        // true reads the dealer-order key, and retailer false with dealer true reads the
        // primary-order key.
        SettingKey applyAdditionalDiscountSettingKey;
        if (this.retailer) {
            if (this.dealer) {
                applyAdditionalDiscountSettingKey = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER;
            } else {
                applyAdditionalDiscountSettingKey = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (this.dealer) {
                applyAdditionalDiscountSettingKey = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER;
            } else {
                applyAdditionalDiscountSettingKey = SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
            }
        }
        this.applyAdditionalDiscount = FeatureFlags.isEnabled(context, applyAdditionalDiscountSettingKey);

        // The adjustment setting follows the same four-way key mapping as the additional discount
        // above.
        SettingKey applyAdjustmentSettingKey;
        if (this.retailer) {
            if (this.dealer) {
                applyAdjustmentSettingKey = SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER;
            } else {
                applyAdjustmentSettingKey = SettingKey.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER;
            }
        } else {
            if (this.dealer) {
                applyAdjustmentSettingKey = SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER;
            } else {
                applyAdjustmentSettingKey = SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
            }
        }
        this.applyAdjustment = FeatureFlags.isEnabled(context, applyAdjustmentSettingKey);

        // Only three of the four combinations name a key here.
        SettingKey automaticDeliverySettingKey;
        if (this.retailer) {
            if (this.dealer) {
                automaticDeliverySettingKey = SettingKey.AUTOMATIC_DELIVERY_ON_DEALER_INVOICE;
            } else {
                automaticDeliverySettingKey = SettingKey.AUTOMATIC_DELIVERY_ON_RETAILER_TO_DEALER_INVOICE;
            }
        } else {
            if (this.dealer) {
                // With retailer false and dealer true there is no automatic-delivery key, so null
                // is passed to FeatureFlags.isEnabled and the flag takes whatever that call
                // returns for it.
                automaticDeliverySettingKey = null;
            } else {
                automaticDeliverySettingKey = SettingKey.AUTOMATIC_DELIVERY_ON_CUSTOMER_INVOICE;
            }
        }
        this.automaticDelivery = FeatureFlags.isEnabled(context, automaticDeliverySettingKey);
    }

    /**
     * check if it is secondary order dealer view
     *
     * @return {@code true} when it is secondary order dealer view
     */
    public boolean isDealer() {
        // Reflects only what setDealer last stored; false before any call.
        return dealer;
    }

    /**
     * check if automatic delivery is enabled
     *
     * @return {@code true} when automatic delivery is enabled
     */
    public boolean isAutomaticDelivery() {
        // Reads false until loadOrderSettings has run, whatever the stored setting is.
        return automaticDelivery;
    }

    /**
     * check if transportModeWithPrimaryOrder is enabled
     *
     * @return {@code true} when transportModeWithPrimaryOrder is enabled
     */
    public boolean isTransportModeWithPrimaryOrder() {
        return transportModeWithPrimaryOrder;
    }

    /**
     * Convert {@link FenroBexDTO} to {@link FenroBexDto}
     */
    public FenroBexDto toFenroBexDto(FenroBexDTO dto) {
        // A null input gives a null result instead of an empty FenroBexDto.
        if (dto == null) {
            return null;
        }

        // Builds a new object field by field and reads none of the view model's flags, so the same
        // input gives the same result in every view.
        FenroBexDto result = new FenroBexDto();

        result.setId(dto.getId());

        // distributor
        if (dto.getDistributor() != null) {
            // A nested object is built only when its source is non-null; otherwise the matching
            // field of the result is left unset rather than filled with an empty object.
            FenroBexDto.DistributorDto distributor = new FenroBexDto.DistributorDto();
            distributor.setId(dto.getDistributor().getId());
            distributor.setName(dto.getDistributor().getName());
            distributor.setCode(dto.getDistributor().getCode());
            result.setDistributor(distributor);
        }

        // customer
        if (dto.getCustomer() != null) {
            FenroBexDto.CustomerDto customer = new FenroBexDto.CustomerDto();
            customer.setId(dto.getCustomer().getId());
            // The customer's name and code come from getCustomerName and getCustomerCode, unlike
            // the distributor, which uses getName and getCode.
            customer.setName(dto.getCustomer().getCustomerName());
            customer.setCode(dto.getCustomer().getCustomerCode());
            customer.setAddress(dto.getCustomer().getAddress());
            result.setCustomer(customer);
        }

        // market
        if (dto.getMarket() != null) {
            FenroBexDto.MarketDto market = new FenroBexDto.MarketDto();
            market.setId(dto.getMarket().getId());
            // The market likewise maps from getMarketName and getMarketCode into the plain name
            // and code fields.
            market.setName(dto.getMarket().getMarketName());
            market.setCode(dto.getMarket().getMarketCode());
            result.setMarket(market);
        }

        // paymentType
        result.setPaymentType(dto.getPaymentType());
        // remarks
        result.setRemarks(dto.getRemarks());
        // complete
        result.setComplete(dto.getIsComplete());
        // sub total
        result.setSubTotal(dto.getSubTotal());
        // vat total
        result.setVatTotal(dto.getVatTotal());
        // discount total
        result.setDiscountTotal(dto.getDiscountTotal());
        // total amount
        result.setTotalAmount(dto.getTotalAmount());


        // items
        if (dto.getFenroBexDetailList() != null) {
            // A new list is built, so the result does not share the list object returned by
            // getFenroBexDetailList; a null detail list leaves items unset, while an empty one
            // gives an empty list.
            List<FenroBexDto.FenroBexItemDto> items = new ArrayList<>();
            for (FenroBexDetailDTO detailDTO : dto.getFenroBexDetailList()) {
                FenroBexDto.FenroBexItemDto item = new FenroBexDto.FenroBexItemDto();
                // Per-line amounts are copied as given; no totals are recomputed here, so the line
                // values and order totals are only as consistent as the source.
                item.setId(detailDTO.getId());
                // quantity
                item.setQuantity(detailDTO.getQuantity());
                // price
                item.setPrice(detailDTO.getPrice());
                // discount
                item.setDiscount(detailDTO.getDiscount());
                // vat
                item.setVat(detailDTO.getVat());
                // sub total
                item.setSubTotal(detailDTO.getSubTotal());
                // vat total
                item.setVatTotal(detailDTO.getVatTotal());
                // discount total
                item.setDiscountTotal(detailDTO.getDiscountTotal());
                // total amount
                item.setTotalAmount(detailDTO.getTotalAmount());

                // product
                if (detailDTO.getProduct() != null) {
                    // A line without a product still gets added to items, just with no product
                    // set.
                    FenroBexDto.FenroBexItemDto.ProductDto product = new FenroBexDto.FenroBexItemDto.ProductDto();
                    product.setId(detailDTO.getProduct().getId());
                    product.setName(detailDTO.getProduct().getName());
                    product.setCode(detailDTO.getProduct().getCode());
                    item.setProduct(product);
                }

                items.add(item);
            }
            result.setItems(items);
        }

        // orderCreatedBy
        if (dto.getCreatedBy() != null) {
            // The creator's name and code map from getUserName and getUserCode.
            FenroBexDto.UserDto user = new FenroBexDto.UserDto();
            user.setId(dto.getCreatedBy().getId());
            user.setName(dto.getCreatedBy().getUserName());
            user.setCode(dto.getCreatedBy().getUserCode());
            // userRoleId falls back to null when the creator has no role, so a missing role does
            // not stop the user from being mapped.
            user.setUserRoleId(dto.getCreatedBy().getUserRole() != null ? dto.getCreatedBy().getUserRole().getId() : null);
            result.setOrderCreatedBy(user);
        }
        // approved
        result.setApproved(dto.getIsApproved());
        // createdAt
        result.setCreatedAt(dto.getCreatedAt());
        // status
        result.setStatus(dto.getStatus());
        // returnList
        result.setReturnList(dto.getReturnList());
        // totalReturnAmount
        result.setTotalReturnAmount(dto.getTotalReturnAmount());

        return result;
    }

    /**
     * Refresh order settings
     */
    public void refreshOrderSettings() {
        // Re-reads every order setting using the current dealer and retailer flags; it needs to
        // run again whenever either flag changes, as setDealer does.
        this.loadOrderSettings(this.getApplication().getApplicationContext());
    }

    /**
     * Post {@link CustomerDTO} to the user interface
     *
     * @param customerDto {@link CustomerDTO}
     */
    public void postCustomer(CustomerDTO customerDto) {
        // postValue hands the value to the main thread, so this can be called from a background
        // thread; if several posts arrive before the main thread runs, observers see only the last
        // one.
        this.customer.postValue(customerDto);
    }

    /**
     * Post order list
     *
     * @param orderList {@link List <? extends OrderBaseDTO>}
     */
    public void postOrderList(List<? extends OrderBaseDTO> orderList) {
        // Same postValue behaviour as postCustomer: it can be called off the main thread, and only
        // the latest of quickly repeated posts reaches observers.
        this.orderList.postValue(orderList);
    }

    /**
     * Post order to the UI
     */
    public void postOrder(OrderBaseDTO order) {
        // Same posting rules as the other post methods.
        this.order.postValue(order);
    }

    /**
     * Set Secondary order id
     */
    public void setOrderId(Long orderId) {
        // Stored without notifying anyone; getOrderId returns it, and it is null until set.
        this.orderId = orderId;
    }

    /**
     * Set as Secondary order dealer view
     *
     * @param dealer {@code true} when it is Secondary order dealer view
     */
    public void setDealer(boolean dealer) {
        // The flag is stored before the refresh because loadOrderSettings reads it to choose each
        // setting key; swapping the two lines would load the settings of the previous view.
        this.dealer = dealer;
        this.refreshOrderSettings();
    }

    // region get
    public LiveData<CustomerDTO> getCustomer() {
        // Exposed as LiveData so callers can observe but not set the value; updates go through
        // postCustomer.
        return customer;
    }

    public LiveData<List<? extends OrderBaseDTO>> getOrderList() {
        return orderList;
    }

    public LiveData<OrderBaseDTO> getOrder() {
        return order;
    }

    public Long getOrderId() {
        return orderId;
    }

    /**
     * The privilege getters below return the values read once in the constructor.
     */
    public boolean isFenroBexResetApproval() {
        return fenroBexResetApproval;
    }

    public boolean isPrimaryOrderClosable() {
        return primaryOrderClosable;
    }

    public boolean isFenroBexClosable() {
        return fenroBexClosable;
    }

    public boolean isDistributorDeliveryCreatable() {
        return distributorDeliveryCreatable;
    }

    public boolean isDistributorInvoiceCreatable() {
        return distributorInvoiceCreatable;
    }

    public boolean isCustomerDeliveryCreatable() {
        return customerDeliveryCreatable;
    }

    public boolean isSecondaryInvoiceCreatable() {
        return secondaryInvoiceCreatable;
    }

    public boolean isPrimaryOrderEditable() {
        return primaryOrderEditable;
    }

    public boolean isFenroBexApprovable() {
        return fenroBexApprovable;
    }

    public boolean isFenroBexEditable() {
        return fenroBexEditable;
    }

    public boolean isCampaignEnabled() {
        return campaignEnabled;
    }

    public boolean isDistributorInvoiceViewable() {
        return distributorInvoiceViewable;
    }

    public boolean isCustomerInvoiceViewable() {
        return customerInvoiceViewable;
    }

    // endregion
}

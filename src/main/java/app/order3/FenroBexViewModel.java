/*
 * Keeps one order's state between the order screen and its preview dialog: the request to send,
 * the priced order to show, the id the server returns, and LiveData flags for the send outcome. A
 * dealer flag and a primary flag pick which setting keys loadSettings reads for percentage
 * discount, additional discount and adjustment. setOrderResult posts its value, so it can run off
 * the main thread, while the other LiveData setters use setValue and need the main thread.
 */
package app.order3;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;

import app.model.SettingKey;

import app.visit2.StringUtils2;

import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

public class FenroBexViewModel extends AndroidViewModel {
    /**
     * Null until the preview dialog stores the id from a successful add; the export file name is
     * built from it.
     */
    private Long orderId;
    private final MutableLiveData<Boolean> dealerFlag;
    private final MutableLiveData<Boolean> primaryFlag;
    /**
     * Plain field, not observable: the dialog reads it once when submitting.
     */
    private FenroBexAddRequestDto addRequest;
    private final MutableLiveData<FenroBexDto> orderResult;
    private final ObservableField<String> orderNumber;
    private final ObservableField<Double> discountValue;
    private final ObservableField<String> remarks;
    private final ObservableField<Double> adjustmentValue;
    private final ObservableField<Double> subTotal;
    private final MutableLiveData<Boolean> pending;
    private final MutableLiveData<Boolean> sendSuccess;
    private final MutableLiveData<Boolean> sendFailure;
    private final MutableLiveData<Boolean> submitting;

    // settings
    private boolean percentDiscount;
    /**
     * These settings are written only by loadSettings and reflect the two flags as they stood at
     * that call.
     */
    private boolean additionalDiscountEnabled;
    private boolean adjustmentEnabled;
    private boolean transportTagEnabled;

    public FenroBexViewModel(Application application) {
        super(application);
        this.primaryFlag = new MutableLiveData<>();
        this.dealerFlag = new MutableLiveData<>();
        this.orderResult = new MutableLiveData<>();
        this.orderNumber = new ObservableField<>();
        this.discountValue = new ObservableField<>();
        this.remarks = new ObservableField<>();
        this.adjustmentValue = new ObservableField<>();
        this.subTotal = new ObservableField<>();
        this.pending = new MutableLiveData<>();
        this.sendSuccess = new MutableLiveData<>();
        this.sendFailure = new MutableLiveData<>();
        this.submitting = new MutableLiveData<>();

        // Both flags are still unset here, so this first load uses whatever key an unset flag
        // selects; setting the flags later does not reload, so loadSettings must be called again
        // for them to take effect.
        loadSettings(application.getApplicationContext());
    }

    public LiveData<Boolean> getSubmitting() {
        return submitting;
    }

    public LiveData<FenroBexDto> getOrderResult() {
        return orderResult;
    }

    public FenroBexAddRequestDto getAddRequest() {
        return addRequest;
    }

    public LiveData<Boolean> getSendSuccess() {
        return sendSuccess;
    }

    public LiveData<Boolean> getSendFailure() {
        return sendFailure;
    }

    public Long getOrderId() {
        return orderId;
    }

// region Settings

    public void loadSettings(Context context) {
        SettingKey key;
        if (StringUtils2.isTrue(dealerFlag.getValue())) {
            key = StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE
                    : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        } else {
            key = StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE
                    : SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
        }
        percentDiscount = FeatureFlags.isEnabled(context, key);

        // Nested ternary: a true dealer flag picks DEALER when primary, else RETAILER_TO_DEALER;
        // otherwise PRIMARY or SECONDARY by the primary flag. The adjustment key below follows the
        // same pattern.
        key = StringUtils2.isTrue(dealerFlag.getValue()) ? StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER
                : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER
                : StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER
                : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER;
        additionalDiscountEnabled = FeatureFlags.isEnabled(context, key);

        key = StringUtils2.isTrue(dealerFlag.getValue()) ? StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER
                : SettingKey.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER
                : StringUtils2.isTrue(primaryFlag.getValue()) ? SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER
                : SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER;
        adjustmentEnabled = FeatureFlags.isEnabled(context, key);

        // Read with a fixed key, independent of both flags.
        transportTagEnabled = FeatureFlags.isEnabled(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
    }
    // endregion

    public void resetState() {
        // addRequest and orderId are not cleared here and keep their last values. The order result
        // is posted, so it turns null slightly later than the flags do.
        setPrimaryFlag(null);
        setDealerFlag(null);
        setOrderResult(null);
        setSendSuccess(null);
        setSendFailure(null);
        setSubmitting(null);
    }

    public void setPrimaryFlag(Boolean flag) {
        this.primaryFlag.setValue(flag);
    }

    /** Whether the order held is a primary (distributor) order. */
    public boolean isPrimary() {
        // A null, unset flag counts as not primary.
        return Boolean.TRUE.equals(primaryFlag.getValue());
    }

    public void setDealerFlag(Boolean flag) {
        this.dealerFlag.setValue(flag);
    }

    public void setSubmitting(Boolean submitting) {
        this.submitting.setValue(submitting);
    }

    public void setOrderResult(FenroBexDto orderResult) {
        // postValue hands the value to the main thread later; if several posts happen before
        // delivery, observers see only the last one.
        this.orderResult.postValue(orderResult);
    }

    public void setAddRequest(FenroBexAddRequestDto addRequest) {
        this.addRequest = addRequest;
    }

    public void setSendSuccess(Boolean sendSuccess) {
        this.sendSuccess.setValue(sendSuccess);
    }

    public void setSendFailure(Boolean sendFailure) {
        this.sendFailure.setValue(sendFailure);
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}

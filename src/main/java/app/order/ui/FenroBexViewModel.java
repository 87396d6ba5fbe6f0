/*
 * Holds the state of one add-request form. The dealer and retailer flags, the current FenroBexDto
 * and the adjustment, discount and saved flags are kept as LiveData. The add request, the order id
 * and a separate saved boolean are plain fields. On construction, loadSettings reads four boolean
 * settings from FeatureFlags and picks most of the keys from the current dealer and retailer
 * flags. Setting those flags later does not change the cached settings until loadSettings is
 * called again.
 */
package app.order.ui;

import android.app.Application;
import android.content.Context;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.FeatureFlags;

import com.dalveno.generic.dto.akijPlastics.FenroBexAddRequestDto;
import com.dalveno.generic.dto.akijFlour.FenroBexDto;

import app.model.SettingKey;

import app.visit2.StringUtils2;

public class FenroBexViewModel extends AndroidViewModel {

    private final MutableLiveData<Boolean> dealerFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> retailerFlag = new MutableLiveData<>();
    private final MutableLiveData<FenroBexDto> fenroBexLive = new MutableLiveData<>();
    private final ObservableField<String> remarks = new ObservableField<>();
    private final ObservableField<Double> quantity = new ObservableField<>();
    private final ObservableField<String> note = new ObservableField<>();
    private final ObservableField<Double> price = new ObservableField<>();
    private final ObservableField<Double> amount = new ObservableField<>();
    private final MutableLiveData<Boolean> transportFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> adjustmentFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> discountFlag = new MutableLiveData<>();
    private final MutableLiveData<Boolean> savedFlag = new MutableLiveData<>();
    private boolean percentageDiscount;
    private boolean additionalDiscount;
    private boolean adjustmentEnabled;
    private boolean transportTagged;
    private Long orderId;
    private FenroBexAddRequestDto addRequest;

    /**
     * This is a plain field, separate from savedFlag. setSaved changes only this field and
     * setSavedFlag changes only the LiveData, so a caller that needs both must call both.
     */
    private boolean saved;

    public FenroBexViewModel(Application application) {
        super(application);
        // A no-argument MutableLiveData starts with no value, so both flags are still null here.
        // The keys chosen now depend on how StringUtils2.isTrue treats null.
        loadSettings(application.getApplicationContext());
    }

    public LiveData<Boolean> getSavedFlagLive() {
        return savedFlag;
    }

    public LiveData<FenroBexDto> getFenroBexLive() {
        return fenroBexLive;
    }

    public FenroBexAddRequestDto getAddRequest() {
        return addRequest;
    }

    public LiveData<Boolean> getAdjustmentFlagLive() {
        return this.adjustmentFlag;
    }

    public LiveData<Boolean> getDiscountFlagLive() {
        return this.discountFlag;
    }

    public Long getOrderId() {
        return orderId;
    }


    /**
     * Retailer and dealer both true picks the dealer key. Retailer alone picks the
     * retailer-to-dealer key, which is the customer key for the percentage setting. Dealer alone
     * picks the primary key, which is the distributor key for the percentage setting. Neither
     * picks the secondary key, or the customer key again. For example, retailer true and dealer
     * false gives APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER for adjustmentEnabled.
     */
    public void loadSettings(Context context) {
        this.percentageDiscount =
                FeatureFlags.getBooleanValueForInternal(context,
                        StringUtils2.isTrue(retailerFlag.getValue())
                                ? (StringUtils2.isTrue(dealerFlag.getValue()) ?
                                SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE :
                                SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE)
                                : StringUtils2.isTrue(dealerFlag.getValue()) ?
                                SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE :
                                SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE
                );
        this.additionalDiscount = FeatureFlags.getBooleanValueForInternal(context,
                StringUtils2.isTrue(retailerFlag.getValue())
                        ? (StringUtils2.isTrue(dealerFlag.getValue()) ?
                        SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_DEALER_ORDER : SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_RETAILER_TO_DEALER_ORDER)
                        : StringUtils2.isTrue(dealerFlag.getValue()) ?
                        SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_PRIMARY_ORDER :
                        SettingKey.APPLY_ADDITIONAL_DISCOUNT_ON_SECONDARY_ORDER
        );
        this.adjustmentEnabled = FeatureFlags.getBooleanValueForInternal(context, StringUtils2.isTrue(retailerFlag.getValue())
                ? (StringUtils2.isTrue(dealerFlag.getValue()) ? SettingKey.APPLY_ADJUSTMENT_ON_DEALER_ORDER : SettingKey.APPLY_ADJUSTMENT_ON_RETAILER_TO_DEALER_ORDER)
                : StringUtils2.isTrue(dealerFlag.getValue()) ?
                SettingKey.APPLY_ADJUSTMENT_ON_PRIMARY_ORDER :
                SettingKey.APPLY_ADJUSTMENT_ON_SECONDARY_ORDER);
        // This key is fixed and does not depend on either flag.
        this.transportTagged = FeatureFlags.getBooleanValueForInternal(context, SettingKey.TAG_TRANSPORT_MODE_WITH_PRIMARY_ORDER);
    }


    public boolean isSaved() {
        return saved;
    }

    /**
     * setValue needs the main thread, so this must run there. The DTO is cleared through postValue
     * and reaches observers later. saved, addRequest and orderId keep their values.
     */
    public void resetState() {
        setDealerFlag(null);
        setRetailerFlag(null);
        setFenroBex(null);
        setAdjustmentFlag(null);
        setDiscountFlag(null);
        setSavedFlag(null);
    }

    // Setters

    public void setSavedFlag(Boolean data) {
        savedFlag.setValue(data);
    }

    public void setRetailerFlag(Boolean data) {
        // Changing this flag does not reload the settings; loadSettings reads it only when it is
        // called.
        this.retailerFlag.setValue(data);
    }

    public void setDealerFlag(Boolean data) {
        this.dealerFlag.setValue(data);
    }

    public void setFenroBex(FenroBexDto data) {
        // postValue can be called from any thread and delivers on the main thread later. getValue
        // right after this call may still return the old DTO, and several quick posts can collapse
        // into only the last one.
        this.fenroBexLive.postValue(data);
    }

    public void setSaved(boolean saved) {
        this.saved = saved;
    }

    public void setAddRequest(FenroBexAddRequestDto addRequest) {
        this.addRequest = addRequest;
    }

    public void setAdjustmentFlag(Boolean data) {
        this.adjustmentFlag.setValue(data);
    }

    public void setDiscountFlag(Boolean data) {
        this.discountFlag.setValue(data);
    }

    public void setOrderId(Long orderId) {
        this.orderId = orderId;
    }
}

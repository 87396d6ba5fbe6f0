/*
 * Holds the dashboard's target, amount and count figures, each in its own LiveData, together with
 * five permission flags read once at construction. Callers push values through the setters, and
 * views observe them through getters typed as read-only LiveData. Most setters use postValue, so
 * the value reaches observers later on the main thread, while setVisitDayCount uses setValue and
 * must run on the main thread. The constructor also derives the days left in the current month,
 * countEnabledTargets turns the flags into a count, and resetTargets zeroes a subset of the
 * figures.
 */
package app.dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;
import app.core.UserSession;

import app.databinding.DateMarketState;

import app.model.Permission;

import app.visit2.StringUtils2;

import java.util.Calendar;

public class DashboardTargetViewModel extends AndroidViewModel {

    private DateMarketState listener;
    /**
     * Permission flags, fixed for the lifetime of the view model once loadFlags runs in the
     * constructor; countEnabledTargets reads four of them.
     */
    private boolean orderDayEnabled;
    private boolean deliveryDayEnabled;
    private boolean collectionDayEnabled;
    private boolean orderMonthEnabled;
    private boolean fenroBexViewEnabled;

    /**
     * Counts pushed from outside through setRetailerCount, setSecondaryCount and setMarketCount;
     * resetTargets leaves them untouched.
     */
    private MutableLiveData<Integer> retailerCount;
    private MutableLiveData<Integer> secondaryCount;
    private MutableLiveData<Integer> marketCount;
    private final int gridSpan = 4;

    /**
     * Each figure has its own LiveData, created empty in the constructor, so an observer sees no
     * value until the matching setter or resetTargets supplies one.
     */
    private MutableLiveData<Integer> dayTarget;
    private MutableLiveData<Double> dayOrderAmount;
    private MutableLiveData<Double> dayDeliveryAmount;
    private MutableLiveData<Double> dayCollectionAmount;
    private MutableLiveData<Double> monthOrderAmount;
    private MutableLiveData<Double> monthDeliveryAmount;
    private MutableLiveData<Integer> dayOrderCount;
    private MutableLiveData<Integer> dayDeliveryCount;
    private MutableLiveData<Integer> dayCollectionCount;
    private MutableLiveData<Integer> monthOrderCount;
    private MutableLiveData<Integer> monthDeliveryCount;
    private MutableLiveData<Integer> monthCollectionCount;
    private MutableLiveData<Integer> visitTarget;
    private MutableLiveData<Integer> visitCount;
    private MutableLiveData<Integer> orderValueCount;

    private MutableLiveData<Double> orderTargetAmount;
    private MutableLiveData<Boolean> marketSelected;
    private MutableLiveData<Boolean> stateFlag;
    private MutableLiveData<Double> collectionAmount;

    private MutableLiveData<Double> monthTargetAmount;
    private MutableLiveData<Integer> monthVisitTarget;
    private MutableLiveData<Double> dayVisitAmount;
    private MutableLiveData<Double> monthVisitAmount;
    private MutableLiveData<Integer> visitCollectionCount;

    private MutableLiveData<Double> retailerAmount;
    private MutableLiveData<Double> retailerTargetAmount;
    private MutableLiveData<Integer> saleCount;

    private MutableLiveData<Double> deliveryAmount;
    private MutableLiveData<Double> deliveryTargetAmount;
    private MutableLiveData<Integer> collectionCount;
    /**
     * Computed once in the constructor and not refreshed if the view model outlives the day.
     */
    private MutableLiveData<Integer> daysLeftInMonth;

    private MutableLiveData<Double> pendingAmount;
    private MutableLiveData<Double> pendingTarget;
    private MutableLiveData<Integer> visitDayCount;
    private MutableLiveData<Integer> pendingCount;

    public DashboardTargetViewModel(@NonNull Application application) {
        super(application);

        // Every holder is created here before daysLeftInMonth is posted below and before any
        // getter hands a field out, since the getters return these fields directly.
        retailerCount = new MutableLiveData<>();
        secondaryCount = new MutableLiveData<>();
        marketCount = new MutableLiveData<>();

        dayTarget = new MutableLiveData<>();
        dayOrderAmount = new MutableLiveData<>();
        dayDeliveryAmount = new MutableLiveData<>();
        dayCollectionAmount = new MutableLiveData<>();
        monthOrderAmount = new MutableLiveData<>();
        monthDeliveryAmount = new MutableLiveData<>();
        dayOrderCount = new MutableLiveData<>();
        dayDeliveryCount = new MutableLiveData<>();
        dayCollectionCount = new MutableLiveData<>();
        monthOrderCount = new MutableLiveData<>();
        monthDeliveryCount = new MutableLiveData<>();
        monthCollectionCount = new MutableLiveData<>();
        visitTarget = new MutableLiveData<>();
        visitCount = new MutableLiveData<>();
        orderValueCount = new MutableLiveData<>();
        orderTargetAmount = new MutableLiveData<>();
        marketSelected = new MutableLiveData<>();
        stateFlag = new MutableLiveData<>();
        collectionAmount = new MutableLiveData<>();

        monthTargetAmount = new MutableLiveData<>();
        monthVisitTarget = new MutableLiveData<>();
        dayVisitAmount = new MutableLiveData<>();
        monthVisitAmount = new MutableLiveData<>();
        visitCollectionCount = new MutableLiveData<>();

        retailerAmount = new MutableLiveData<>();
        retailerTargetAmount = new MutableLiveData<>();
        saleCount = new MutableLiveData<>();
        deliveryAmount = new MutableLiveData<>();
        deliveryTargetAmount = new MutableLiveData<>();
        collectionCount = new MutableLiveData<>();
        daysLeftInMonth = new MutableLiveData<>();
        pendingAmount = new MutableLiveData<>();
        pendingTarget = new MutableLiveData<>();
        visitDayCount = new MutableLiveData<>();
        pendingCount = new MutableLiveData<>();

        // Runs once, so the flags stay fixed even if permissions change while the view model
        // lives.
        loadFlags(application.getApplicationContext());

        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        // getActualMaximum gives the length of the current month, so the result excludes today:
        // day 12 of a 30-day month gives 18, and the last day of any month gives 0.
        int numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        daysLeftInMonth.postValue(numberOfDays - currentDate);
    }

    /**
     * Each flag is one PermissionChecker lookup with the given context; fenroBexViewEnabled
     * follows VIEW_SECONDARY_ORDER and is not counted by countEnabledTargets.
     */
    private void loadFlags(Context context) {
        orderDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_DAY);
        deliveryDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_DELIVERY_TARGET_AMOUNT_OF_DAY);
        collectionDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_COLLECTION_TARGET_AMOUNT_OF_DAY);
        orderMonthEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_MONTH);
        fenroBexViewEnabled = PermissionChecker.hasPermission(context, Permission.VIEW_SECONDARY_ORDER);
    }

    /**
     * Getters return the MutableLiveData field typed as LiveData, so observers cannot write back,
     * and each call hands out the same instance.
     */
    public LiveData<Integer> getMonthCollectionCount() {
        return monthCollectionCount;
    }

    /**
     * With postValue the value reaches observers on a later main-thread pass, and if several
     * values are posted before then, only the last one is delivered.
     */
    public void setRetailerAmount(Double amount) {
        this.retailerAmount.postValue(amount);
    }

    public LiveData<Integer> getMonthVisitTarget() {
        return monthVisitTarget;
    }

    public void setRetailerTargetAmount(Double amount) {
        this.retailerTargetAmount.postValue(amount);
    }

    /**
     * Holds the constructor's numberOfDays - currentDate; there is no setter for it.
     */
    public LiveData<Integer> getDaysLeftInMonth() {
        return daysLeftInMonth;
    }

    public void setMonthVisitAmount(Double amount) {
        this.monthVisitAmount.postValue(amount);
    }

    public LiveData<Integer> getVisitTarget() {
        return visitTarget;
    }

    public void setDayVisitAmount(Double amount) {
        this.dayVisitAmount.postValue(amount);
    }

    public LiveData<Integer> getDayTarget() {
        return dayTarget;
    }

    /**
     * Unlike the other setters this uses setValue, so it must run on the main thread, where
     * LiveData throws IllegalStateException otherwise; observers receive the value at once.
     */
    public void setVisitDayCount(Integer count) {
        visitDayCount.setValue(count);
    }

    public LiveData<Integer> getMarketCount() {
        return marketCount;
    }

    public void setMonthOrderCount(Integer count) {
        this.monthOrderCount.postValue(count);
    }

    public LiveData<Integer> getSecondaryCount() {
        return secondaryCount;
    }

    public void setRetailerCount(Integer count) {
        this.retailerCount.postValue(count);
    }

    public LiveData<Double> getOrderTargetAmount() {
        return orderTargetAmount;
    }

    public void setMonthDeliveryCount(Integer count) {
        this.monthDeliveryCount.postValue(count);
    }

    public LiveData<Double> getMonthTargetAmount() {
        return monthTargetAmount;
    }

    public LiveData<Double> getRetailerAmount() {
        return retailerAmount;
    }

    public LiveData<Double> getRetailerTargetAmount() {
        return retailerTargetAmount;
    }

    public LiveData<Double> getMonthVisitAmount() {
        return monthVisitAmount;
    }

    public LiveData<Double> getDayVisitAmount() {
        return dayVisitAmount;
    }

    /**
     * Adds one each for the day order, delivery and collection flags, two for the month order flag
     * and one when UserSession reports subordinates, then the fixed four: with every flag on and
     * subordinates the result is 1+1+1+2+1+4 = 10, and with none it is 4. The context is used only
     * for the subordinate lookup.
     */
    public int countEnabledTargets(Context context) {
        int counter = 0;
        if (orderDayEnabled) {
            counter++;
        }
        if (deliveryDayEnabled) {
            counter++;
        }
        if (collectionDayEnabled) {
            counter++;
        }
        if (orderMonthEnabled) {
            counter += 2;
        }

        // Looked up on every call, unlike the permission flags fixed at construction.
        Boolean hasSubordinate = UserSession.hasSubordinate(context);
        if (StringUtils2.isTrue(hasSubordinate)) {
            counter++;
        }

        // fixed count added regardless of permissions
        counter += 4;

        return counter;
    }

    public LiveData<Integer> getVisitDayCount() {
        return visitDayCount;
    }

    public LiveData<Integer> getMonthOrderCount() {
        return monthOrderCount;
    }

    public LiveData<Integer> getRetailerCount() {
        return retailerCount;
    }

    public LiveData<Integer> getMonthDeliveryCount() {
        return monthDeliveryCount;
    }

    /**
     * Each flag getter returns the value read in loadFlags at construction.
     */
    public boolean isCollectionDayEnabled() {
        return collectionDayEnabled;
    }

    public boolean isDeliveryDayEnabled() {
        return deliveryDayEnabled;
    }

    public boolean isOrderMonthEnabled() {
        return orderMonthEnabled;
    }

    public boolean isOrderDayEnabled() {
        return orderDayEnabled;
    }

    public boolean isFenroBexViewEnabled() {
        return fenroBexViewEnabled;
    }

    /**
     * Zeroes the sixteen figures whose setters are called here; others, such as dayOrderCount,
     * monthOrderCount, monthDeliveryCount, visitCount, pendingCount, the retailer, market and
     * secondary counts and the retailer, delivery, visit and month target amounts, keep their
     * current values.
     */
    public void resetTargets() {
        Double zeroInDouble = 0d;
        Integer zeroInInteger = 0;
        setOrderTargetAmount(zeroInDouble);
        setDayOrderAmount(zeroInDouble);
        setDayTarget(zeroInInteger);
        setMonthOrderAmount(zeroInDouble);
        setDayCollectionAmount(zeroInDouble);
        setVisitTarget(zeroInInteger);
        setDayCollectionCount(zeroInInteger);
        setMonthDeliveryAmount(zeroInDouble);
        setDayDeliveryCount(zeroInInteger);
        setMonthCollectionCount(zeroInInteger);
        setDayDeliveryAmount(zeroInDouble);
        setVisitTarget(zeroInInteger);
        setMonthVisitTarget(zeroInInteger);
        setVisitCollectionCount(zeroInInteger);
        setSaleCount(zeroInInteger);
        setCollectionCount(zeroInInteger);
        // The only setValue in the sequence, so visitDayCount reads 0 as soon as the method
        // returns while the posted zeros arrive on a later main-thread pass; the method therefore
        // has to run on the main thread.
        setVisitDayCount(zeroInInteger);
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount.postValue(pendingCount);
    }

    public void setDayCollectionAmount(Double amount) {
        this.dayCollectionAmount.postValue(amount);
    }

    public void setMonthDeliveryAmount(Double amount) {
        this.monthDeliveryAmount.postValue(amount);
    }

    public void setDayOrderAmount(Double amount) {
        this.dayOrderAmount.postValue(amount);
    }

    public void setMonthOrderAmount(Double amount) {
        this.monthOrderAmount.postValue(amount);
    }

    public void setDayDeliveryAmount(Double amount) {
        this.dayDeliveryAmount.postValue(amount);
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount.postValue(saleCount);
    }

    public LiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public void setCollectionAmount(Double amount) {
        this.collectionAmount.postValue(amount);
    }

    public LiveData<Double> getDayCollectionAmount() {
        return dayCollectionAmount;
    }

    public void setMarketSelected(Boolean selected) {
        this.marketSelected.postValue(selected);
    }

    public LiveData<Double> getMonthDeliveryAmount() {
        return monthDeliveryAmount;
    }

    public void setVisitCollectionCount(Integer count) {
        this.visitCollectionCount.postValue(count);
    }

    public LiveData<Double> getDayOrderAmount() {
        return dayOrderAmount;
    }

    /**
     * Not touched by resetTargets, so a count posted here survives a reset.
     */
    public void setOrderValueCount(Integer orderValueCount) {
        this.orderValueCount.postValue(orderValueCount);
    }

    public LiveData<Double> getMonthOrderAmount() {
        return monthOrderAmount;
    }

    public void setVisitCount(Integer count) {
        this.visitCount.postValue(count);
    }

    public LiveData<Double> getDayDeliveryAmount() {
        return dayDeliveryAmount;
    }

    public void setListener(DateMarketState listener) {
        this.listener = listener;
    }

    public LiveData<Integer> getSaleCount() {
        return saleCount;
    }

    public void setDeliveryTargetAmount(Double amount) {
        this.deliveryTargetAmount.postValue(amount);
    }

    public LiveData<Double> getCollectionAmount() {
        return collectionAmount;
    }

    public void setDeliveryAmount(Double amount) {
        this.deliveryAmount.postValue(amount);
    }

    public LiveData<Boolean> getMarketSelected() {
        return marketSelected;
    }

    /**
     * resetTargets zeroes dayOrderAmount but not this count, so after a reset the amount can read
     * 0 while the count keeps its last value.
     */
    public void setDayOrderCount(Integer count) {
        this.dayOrderCount.postValue(count);
    }

    public LiveData<Integer> getVisitCollectionCount() {
        return visitCollectionCount;
    }

    public void setDayCollectionCount(Integer count) {
        this.dayCollectionCount.postValue(count);
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount.postValue(collectionCount);
    }

    public LiveData<Integer> getOrderValueCount() {
        return orderValueCount;
    }

    public void setDayDeliveryCount(Integer count) {
        this.dayDeliveryCount.postValue(count);
    }

    public LiveData<Integer> getVisitCount() {
        return visitCount;
    }

    public void setMonthCollectionCount(Integer count) {
        this.monthCollectionCount.postValue(count);
    }

    public DateMarketState getListener() {
        return listener;
    }

    public void setMonthVisitTarget(Integer target) {
        this.monthVisitTarget.postValue(target);
    }

    public LiveData<Double> getDeliveryTargetAmount() {
        return deliveryTargetAmount;
    }

    /**
     * resetTargets calls this twice with 0; the second post replaces the first before delivery, so
     * observers see a single 0.
     */
    public void setVisitTarget(Integer target) {
        visitTarget.postValue(target);
    }

    public LiveData<Double> getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDayTarget(Integer target) {
        dayTarget.postValue(target);
    }

    public LiveData<Integer> getDayOrderCount() {
        return dayOrderCount;
    }

    public void setMarketCount(Integer count) {
        this.marketCount.postValue(count);
    }

    public LiveData<Integer> getDayCollectionCount() {
        return dayCollectionCount;
    }

    public void setSecondaryCount(Integer count) {
        this.secondaryCount.postValue(count);
    }

    public LiveData<Integer> getCollectionCount() {
        return collectionCount;
    }

    public void setOrderTargetAmount(Double amount) {
        this.orderTargetAmount.postValue(amount);
    }

    public LiveData<Integer> getDayDeliveryCount() {
        return dayDeliveryCount;
    }

    public void setMonthTargetAmount(Double amount) {
        this.monthTargetAmount.postValue(amount);
    }
}

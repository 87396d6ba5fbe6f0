package app.dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.r_2;

import app.core.PermissionChecker;
import app.core.UserSession;

import app.databinding.DateMarketState;

import app.model.Permission;

import app.visit2.StringUtils2;

import java.util.Calendar;

/**
 * Holds the dashboard's target and achievement figures for observers, plus permission flags read
 * once at construction. Values are written through the setters and exposed only as LiveData, so
 * callers cannot write them through the getters.
 */
public class DashboardTargetViewModel extends AndroidViewModel {

    private DateMarketState listener;
    private boolean orderDayEnabled;
    private boolean deliveryDayEnabled;
    private boolean collectionDayEnabled;
    private boolean orderMonthEnabled;
    private boolean fenroBexViewEnabled;

    private r_2<Integer> retailerCount;
    private r_2<Integer> secondaryCount;
    private r_2<Integer> marketCount;
    private final int gridSpan = 4;

    private r_2<Integer> dayTarget;
    private r_2<Double> dayOrderAmount;
    private r_2<Double> dayDeliveryAmount;
    private r_2<Double> dayCollectionAmount;
    private r_2<Double> monthOrderAmount;
    private r_2<Double> monthDeliveryAmount;
    private r_2<Integer> dayOrderCount;
    private r_2<Integer> dayDeliveryCount;
    private r_2<Integer> dayCollectionCount;
    private r_2<Integer> monthOrderCount;
    private r_2<Integer> monthDeliveryCount;
    private r_2<Integer> monthCollectionCount;
    private r_2<Integer> visitTarget;
    private r_2<Integer> visitCount;
    private r_2<Integer> orderValueCount;

    private r_2<Double> orderTargetAmount;
    private r_2<Boolean> marketSelected;
    private r_2<Boolean> stateFlag;
    private r_2<Double> collectionAmount;

    private r_2<Double> monthTargetAmount;
    private r_2<Integer> monthVisitTarget;
    private r_2<Double> dayVisitAmount;
    private r_2<Double> monthVisitAmount;
    private r_2<Integer> visitCollectionCount;

    private r_2<Double> retailerAmount;
    private r_2<Double> retailerTargetAmount;
    private r_2<Integer> saleCount;

    private r_2<Double> deliveryAmount;
    private r_2<Double> deliveryTargetAmount;
    private r_2<Integer> collectionCount;
    private r_2<Integer> daysLeftInMonth;

    private r_2<Double> pendingAmount;
    private r_2<Double> pendingTarget;
    private r_2<Integer> visitDayCount;
    private r_2<Integer> pendingCount;

    public DashboardTargetViewModel(@NonNull Application application) {
        super(application);

        retailerCount = new r_2<>();
        secondaryCount = new r_2<>();
        marketCount = new r_2<>();

        dayTarget = new r_2<>();
        dayOrderAmount = new r_2<>();
        dayDeliveryAmount = new r_2<>();
        dayCollectionAmount = new r_2<>();
        monthOrderAmount = new r_2<>();
        monthDeliveryAmount = new r_2<>();
        dayOrderCount = new r_2<>();
        dayDeliveryCount = new r_2<>();
        dayCollectionCount = new r_2<>();
        monthOrderCount = new r_2<>();
        monthDeliveryCount = new r_2<>();
        monthCollectionCount = new r_2<>();
        visitTarget = new r_2<>();
        visitCount = new r_2<>();
        orderValueCount = new r_2<>();
        orderTargetAmount = new r_2<>();
        marketSelected = new r_2<>();
        stateFlag = new r_2<>();
        collectionAmount = new r_2<>();

        monthTargetAmount = new r_2<>();
        monthVisitTarget = new r_2<>();
        dayVisitAmount = new r_2<>();
        monthVisitAmount = new r_2<>();
        visitCollectionCount = new r_2<>();

        retailerAmount = new r_2<>();
        retailerTargetAmount = new r_2<>();
        saleCount = new r_2<>();
        deliveryAmount = new r_2<>();
        deliveryTargetAmount = new r_2<>();
        collectionCount = new r_2<>();
        daysLeftInMonth = new r_2<>();
        pendingAmount = new r_2<>();
        pendingTarget = new r_2<>();
        visitDayCount = new r_2<>();
        pendingCount = new r_2<>();

        // The flags must be loaded before anything reads the is...Enabled getters or
        // countEnabledTargets. Until this call they are all false.
        loadFlags(application.getApplicationContext());

        // Days remaining after today, with today excluded. On the 10th of a 31-day month this
        // gives 31 - 10 = 21, and on the last day it gives 0. It uses the default time zone and is
        // computed only once here, so it does not change if the view model outlives midnight.
        Calendar calendar = Calendar.getInstance();
        int currentDate = calendar.get(Calendar.DAY_OF_MONTH);
        int numberOfDays = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
        daysLeftInMonth.l(numberOfDays - currentDate);
    }

    /**
     * Each flag maps to exactly one permission. The flags are read only from the constructor and
     * never refreshed, so a permission change takes effect only in a new view model.
     */
    private void loadFlags(Context context) {
        orderDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_DAY);
        deliveryDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_DELIVERY_TARGET_AMOUNT_OF_DAY);
        collectionDayEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_COLLECTION_TARGET_AMOUNT_OF_DAY);
        orderMonthEnabled = PermissionChecker.hasPermission(context, Permission.MARKET_SECONDARY_ORDER_TARGET_AMOUNT_OF_MONTH);
        fenroBexViewEnabled = PermissionChecker.hasPermission(context, Permission.VIEW_SECONDARY_ORDER);
    }

    public LiveData<Integer> getMonthCollectionCount() {
        return monthCollectionCount;
    }

    public void setRetailerAmount(Double amount) {
        this.retailerAmount.l(amount);
    }

    public LiveData<Integer> getMonthVisitTarget() {
        return monthVisitTarget;
    }

    public void setRetailerTargetAmount(Double amount) {
        this.retailerTargetAmount.l(amount);
    }

    /**
     * Set once in the constructor. There is no setter for this value.
     */
    public LiveData<Integer> getDaysLeftInMonth() {
        return daysLeftInMonth;
    }

    public void setMonthVisitAmount(Double amount) {
        this.monthVisitAmount.l(amount);
    }

    public LiveData<Integer> getVisitTarget() {
        return visitTarget;
    }

    public void setDayVisitAmount(Double amount) {
        this.dayVisitAmount.l(amount);
    }

    public LiveData<Integer> getDayTarget() {
        return dayTarget;
    }

    public void setVisitDayCount(Integer count) {
        visitDayCount.n(count);
    }

    public LiveData<Integer> getMarketCount() {
        return marketCount;
    }

    public void setMonthOrderCount(Integer count) {
        this.monthOrderCount.l(count);
    }

    public LiveData<Integer> getSecondaryCount() {
        return secondaryCount;
    }

    public void setRetailerCount(Integer count) {
        this.retailerCount.l(count);
    }

    public LiveData<Double> getOrderTargetAmount() {
        return orderTargetAmount;
    }

    public void setMonthDeliveryCount(Integer count) {
        this.monthDeliveryCount.l(count);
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
     * Counts target entries from the flags cached at construction plus a fixed 4. Each day flag
     * adds 1, the monthly order flag adds 2 and having subordinates adds 1. The result ranges from
     * 4 with nothing granted to 1+1+1+2+1+4 = 10 with everything granted.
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
            // The monthly order permission counts as two entries, not one.
            counter += 2;
        }

        // Unlike the permission flags, this is read from the session on every call.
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
     * Zeroes only the values listed below. Retailer, secondary and market counts, pendingCount,
     * visitCount, orderValueCount, dayOrderCount, monthOrderCount, monthDeliveryCount and
     * daysLeftInMonth keep their values. So do amounts such as monthTargetAmount,
     * collectionAmount, dayVisitAmount and the delivery, retailer and pending amounts.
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
        setVisitDayCount(zeroInInteger);
    }

    public void setPendingCount(Integer pendingCount) {
        this.pendingCount.l(pendingCount);
    }

    public void setDayCollectionAmount(Double amount) {
        this.dayCollectionAmount.l(amount);
    }

    public void setMonthDeliveryAmount(Double amount) {
        this.monthDeliveryAmount.l(amount);
    }

    public void setDayOrderAmount(Double amount) {
        this.dayOrderAmount.l(amount);
    }

    public void setMonthOrderAmount(Double amount) {
        this.monthOrderAmount.l(amount);
    }

    public void setDayDeliveryAmount(Double amount) {
        this.dayDeliveryAmount.l(amount);
    }

    public void setSaleCount(Integer saleCount) {
        this.saleCount.l(saleCount);
    }

    public LiveData<Integer> getPendingCount() {
        return pendingCount;
    }

    public void setCollectionAmount(Double amount) {
        this.collectionAmount.l(amount);
    }

    public LiveData<Double> getDayCollectionAmount() {
        return dayCollectionAmount;
    }

    public void setMarketSelected(Boolean selected) {
        this.marketSelected.l(selected);
    }

    public LiveData<Double> getMonthDeliveryAmount() {
        return monthDeliveryAmount;
    }

    public void setVisitCollectionCount(Integer count) {
        this.visitCollectionCount.l(count);
    }

    public LiveData<Double> getDayOrderAmount() {
        return dayOrderAmount;
    }

    public void setOrderValueCount(Integer orderValueCount) {
        this.orderValueCount.l(orderValueCount);
    }

    public LiveData<Double> getMonthOrderAmount() {
        return monthOrderAmount;
    }

    public void setVisitCount(Integer count) {
        this.visitCount.l(count);
    }

    public LiveData<Double> getDayDeliveryAmount() {
        return dayDeliveryAmount;
    }

    /**
     * The listener is only stored here and handed back by getListener. Nothing in this class calls
     * it.
     */
    public void setListener(DateMarketState listener) {
        this.listener = listener;
    }

    public LiveData<Integer> getSaleCount() {
        return saleCount;
    }

    public void setDeliveryTargetAmount(Double amount) {
        this.deliveryTargetAmount.l(amount);
    }

    public LiveData<Double> getCollectionAmount() {
        return collectionAmount;
    }

    public void setDeliveryAmount(Double amount) {
        this.deliveryAmount.l(amount);
    }

    public LiveData<Boolean> getMarketSelected() {
        return marketSelected;
    }

    public void setDayOrderCount(Integer count) {
        this.dayOrderCount.l(count);
    }

    public LiveData<Integer> getVisitCollectionCount() {
        return visitCollectionCount;
    }

    public void setDayCollectionCount(Integer count) {
        this.dayCollectionCount.l(count);
    }

    public void setCollectionCount(Integer collectionCount) {
        this.collectionCount.l(collectionCount);
    }

    public LiveData<Integer> getOrderValueCount() {
        return orderValueCount;
    }

    public void setDayDeliveryCount(Integer count) {
        this.dayDeliveryCount.l(count);
    }

    public LiveData<Integer> getVisitCount() {
        return visitCount;
    }

    public void setMonthCollectionCount(Integer count) {
        this.monthCollectionCount.l(count);
    }

    public DateMarketState getListener() {
        return listener;
    }

    public void setMonthVisitTarget(Integer target) {
        this.monthVisitTarget.l(target);
    }

    public LiveData<Double> getDeliveryTargetAmount() {
        return deliveryTargetAmount;
    }

    public void setVisitTarget(Integer target) {
        visitTarget.l(target);
    }

    public LiveData<Double> getDeliveryAmount() {
        return deliveryAmount;
    }

    public void setDayTarget(Integer target) {
        dayTarget.l(target);
    }

    public LiveData<Integer> getDayOrderCount() {
        return dayOrderCount;
    }

    public void setMarketCount(Integer count) {
        this.marketCount.l(count);
    }

    public LiveData<Integer> getDayCollectionCount() {
        return dayCollectionCount;
    }

    public void setSecondaryCount(Integer count) {
        this.secondaryCount.l(count);
    }

    public LiveData<Integer> getCollectionCount() {
        return collectionCount;
    }

    public void setOrderTargetAmount(Double amount) {
        this.orderTargetAmount.l(amount);
    }

    public LiveData<Integer> getDayDeliveryCount() {
        return dayDeliveryCount;
    }

    public void setMonthTargetAmount(Double amount) {
        this.monthTargetAmount.l(amount);
    }
}

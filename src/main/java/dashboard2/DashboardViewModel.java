/*
 * Holds the dashboard's data and visibility switches for one screen lifetime. Loaders push results
 * in through the setters, which wrap each value in its own MutableLiveData. Views observe the
 * matching getters, which hand the same holders back typed as LiveData. Boolean flags, each read
 * once from PermissionChecker while the constructor runs, tell callers which sections the user may
 * see, and nothing in this class changes them afterwards. A DashboardCallback listener is also
 * stored for whoever sets or reads it, with no logic of its own here.
 */
package dashboard2;

import android.app.Application;
import android.content.Context;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.PermissionChecker;
import app.databinding.DashboardCallback;
import app.model.Permission;

import com.dalveno.generic.dto.CustomerVisitSummaryDTO;
import com.dalveno.generic.dto.DailyCountDTO;
import com.dalveno.generic.dto.DailyOrderPaymentInfoDTO;

/**
 * Extends AndroidViewModel rather than ViewModel so the Application is at hand for permission
 * checks; the instance outlives configuration changes, so its LiveData values and flags survive a
 * rotation.
 */
public class DashboardViewModel extends AndroidViewModel {
    /**
     * Each holder starts with no value: observers are not called until the first set, and getValue
     * returns null until then.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> visitSummary = new MutableLiveData<>();
    /**
     * Counts are boxed Integers, so a null passed to the setter reaches observers as null, not 0,
     * and a view must check before unboxing.
     */
    private final MutableLiveData<Integer> customerCount = new MutableLiveData<>();
    /**
     * Same DTO type as visitSummary but a separate holder, so setting the detail never notifies
     * observers of the summary, and the reverse.
     */
    private final MutableLiveData<CustomerVisitSummaryDTO> visitSummaryDetail = new MutableLiveData<>();

    private final MutableLiveData<Integer> distributorCount = new MutableLiveData<>();

    private final MutableLiveData<DailyCountDTO> dailyCount = new MutableLiveData<>();

    /**
     * Seven holders share DailyOrderPaymentInfoDTO; because the type is the same, the compiler
     * cannot catch a value pushed through the wrong setter, and each one is observed on its own.
     */
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorOrderPaymentInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> distributorOrderPaymentCompareInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerOrderPaymentInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> customerOrderPaymentCompareInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> targetOrderPaymentInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> productOrderPaymentInfo = new MutableLiveData<>();
    private final MutableLiveData<DailyOrderPaymentInfoDTO> galriMexPaymentInfo = new MutableLiveData<>();
    // customer visit summary
    private boolean customerVisitSummary;
    // new customer count
    private boolean newCustomerCount;

    // distributor visit summary
    private boolean distributorVisitSummary;
    /**
     * Paired with distributorVisitSummary, but each comes from its own permission, so either can
     * be true without the other.
     */
    private boolean newDistributorCount;
    // attended count
    private boolean attendedCount;

    /**
     * Unlike most flags here, this one is read from the general VIEW_LOCATION permission rather
     * than a DASHBOARD_ one.
     */
    private boolean location;

    // distributor order payment info
    private boolean distributorOrderInvoicePayment;
    /**
     * The compare chart has its own permission, independent of distributorOrderInvoicePayment, so
     * a user may see one without the other.
     */
    private boolean distributorOrderPaymentCompare;

    private boolean targetForMarket;
    /**
     * productWiseTargetForMarket and miscSalesTarget come from permissions separate from
     * targetForMarket, so product-wise or misc targets can show without the market target.
     */
    private boolean productWiseTargetForMarket;
    private boolean miscSalesTarget;

    // customer order payment info
    private boolean customerDailyOrderChart;
    private boolean customerOrderPaymentCompare;

    // user target and achievement
    private boolean userTargetAndAchievement;

    /**
     * User-level target flags are split the same way as the market ones: overall, per product and
     * misc, each with its own permission.
     */
    private boolean userProductTargetAndAchievement;
    private boolean userMiscTargetAndAchievement;

    /**
     * Four target-achievement splits, by product line, group, type and brand, each gated by its
     * own DASHBOARD_TARGET_ACHIEVEMENT_OF_ permission.
     */
    private boolean productLineTargetAchievement;
    private boolean productGroupTargetAchievement;
    private boolean productTypeTargetAchievement;
    private boolean productBrandTargetAchievement;
    /**
     * The market-wise flags form a three-by-three grid: level (market, market plus product group,
     * market plus product) by channel (primary, secondary, dealer). Each of the nine cells has its
     * own permission, so any subset may be true.
     */
    private boolean marketWisePrimaryTargetAchievement;
    private boolean marketWiseSecondaryTargetAchievement;
    private boolean marketWiseDealerTargetAchievement;

    private boolean marketProductGroupWisePrimaryTargetAchievement;
    private boolean marketProductGroupWiseSecondaryTargetAchievement;
    private boolean marketProductGroupWiseDealerTargetAchievement;

    private boolean marketProductWisePrimaryTargetAchievement;
    private boolean marketProductWiseSecondaryTargetAchievement;
    private boolean marketProductWiseDealerTargetAchievement;

    // listener
    private DashboardCallback listener;

    /**
     * Flags are filled in before the constructor returns, so every is-getter is valid from the
     * first access; a permission granted or revoked later is not seen by this instance.
     */
    public DashboardViewModel(Application application) {
        super(application);
        // getApplication() inside loadFeatureFlags works only because super(application) has
        // already run on the line above.
        loadFeatureFlags(application.getApplicationContext());
    }

    /**
     * Makes one hasPermission call per flag and assigns each result directly, so the calls have no
     * order dependence. The first nine use the passed context and the rest use
     * getApplication().getApplicationContext(), which here is the same application's context.
     */
    private void loadFeatureFlags(Context context) {
        marketWisePrimaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketWiseSecondaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketWiseDealerTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_WISE_DEALER_TARGET_ACHIEVEMENT);

        marketProductGroupWisePrimaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketProductGroupWiseSecondaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketProductGroupWiseDealerTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_GROUP_WISE_DEALER_TARGET_ACHIEVEMENT);

        marketProductWisePrimaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_PRIMARY_TARGET_ACHIEVEMENT);
        marketProductWiseSecondaryTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_SECONDARY_TARGET_ACHIEVEMENT);
        marketProductWiseDealerTargetAchievement = PermissionChecker.hasPermission(context, Permission.VIEW_MARKET_PRODUCT_WISE_DEALER_TARGET_ACHIEVEMENT);

        customerVisitSummary = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_VISIT_SUMMARY);
        newCustomerCount = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_NEW_CUSTOMER_COUNT);

        distributorVisitSummary = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_VISIT_SUMMARY);
        newDistributorCount = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_NEW_DISTRIBUTOR_COUNT);

        attendedCount = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_ATTENDED_COUNT);
        location = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_LOCATION);

        distributorOrderInvoicePayment = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT);
        distributorOrderPaymentCompare = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_DISTRIBUTOR_ORDER_INVOICE_PAYMENT_COMPARE);

        customerDailyOrderChart = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_DAILY_ORDER_CHART);
        customerOrderPaymentCompare = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_CUSTOMER_ORDER_INVOICE_PAYMENT_COMPARE);

        targetForMarket = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_TARGET_FOR_MARKET);
        productWiseTargetForMarket = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_PRODUCT_WISE_TARGET_FOR_MARKET);
        miscSalesTarget = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_MISC_SALES_TARGET);
        userTargetAndAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_TARGET_AND_ACHIEVEMENT);
        userProductTargetAndAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_PRODUCT_TARGET_AND_ACHIEVEMENT);
        userMiscTargetAndAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.VIEW_USER_MISC_TARGET_AND_ACHIEVEMENT);
        productLineTargetAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_LINE);
        productGroupTargetAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_GROUP);
        productTypeTargetAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_TYPE);
        productBrandTargetAchievement = PermissionChecker.hasPermission(getApplication().getApplicationContext(), Permission.DASHBOARD_TARGET_ACHIEVEMENT_OF_PRODUCT_BRAND);
    }

    /**
     * The is-getters only return the stored flags and never recheck PermissionChecker, so repeated
     * calls are cheap and always agree with each other.
     */
    public boolean isDistributorOrderInvoicePayment() {
        return distributorOrderInvoicePayment;
    }

    public boolean isDistributorVisitSummary() {
        return distributorVisitSummary;
    }

    public boolean isProductBrandTargetAchievement() {
        return productBrandTargetAchievement;
    }

    public boolean isProductGroupTargetAchievement() {
        return productGroupTargetAchievement;
    }

    public boolean isProductLineTargetAchievement() {
        return productLineTargetAchievement;
    }

    public boolean isProductTypeTargetAchievement() {
        return productTypeTargetAchievement;
    }

    public boolean isNewCustomerCount() {
        return newCustomerCount;
    }

    public boolean isNewDistributorCount() {
        return newDistributorCount;
    }

    public boolean isLocation() {
        return location;
    }

    public boolean isMarketProductGroupWiseDealerTargetAchievement() {
        return marketProductGroupWiseDealerTargetAchievement;
    }

    public boolean isMarketProductGroupWisePrimaryTargetAchievement() {
        return marketProductGroupWisePrimaryTargetAchievement;
    }

    public boolean isMarketProductGroupWiseSecondaryTargetAchievement() {
        return marketProductGroupWiseSecondaryTargetAchievement;
    }

    public boolean isMarketProductWiseDealerTargetAchievement() {
        return marketProductWiseDealerTargetAchievement;
    }

    public boolean isMarketProductWisePrimaryTargetAchievement() {
        return marketProductWisePrimaryTargetAchievement;
    }

    public boolean isMarketProductWiseSecondaryTargetAchievement() {
        return marketProductWiseSecondaryTargetAchievement;
    }

    public boolean isMarketWiseDealerTargetAchievement() {
        return marketWiseDealerTargetAchievement;
    }

    public boolean isMarketWisePrimaryTargetAchievement() {
        return marketWisePrimaryTargetAchievement;
    }

    public boolean isMarketWiseSecondaryTargetAchievement() {
        return marketWiseSecondaryTargetAchievement;
    }

    public boolean isMiscSalesTarget() {
        return miscSalesTarget;
    }

    public boolean isProductWiseTargetForMarket() {
        return productWiseTargetForMarket;
    }

    public boolean isTargetForMarket() {
        return targetForMarket;
    }

    public boolean isUserMiscTargetAndAchievement() {
        return userMiscTargetAndAchievement;
    }

    public boolean isUserProductTargetAndAchievement() {
        return userProductTargetAndAchievement;
    }

    public boolean isUserTargetAndAchievement() {
        return userTargetAndAchievement;
    }

    /**
     * Setters call setValue, which must run on the main thread (LiveData throws otherwise) and
     * dispatches to active observers at once; setting an equal or even the same object still
     * notifies them.
     */
    public void setDailyCount(DailyCountDTO dailyCount) {
        this.dailyCount.setValue(dailyCount);
    }

    /**
     * Each payment-info setter feeds only its own holder; a DTO pushed into a sibling setter would
     * appear under the wrong chart without any error.
     */
    public void setGalriMexPaymentInfo(DailyOrderPaymentInfoDTO galriMexPaymentInfo) {
        this.galriMexPaymentInfo.setValue(galriMexPaymentInfo);
    }

    public void setProductOrderPaymentInfo(DailyOrderPaymentInfoDTO productOrderPaymentInfo) {
        this.productOrderPaymentInfo.setValue(productOrderPaymentInfo);
    }

    public void setTargetOrderPaymentInfo(DailyOrderPaymentInfoDTO targetOrderPaymentInfo) {
        this.targetOrderPaymentInfo.setValue(targetOrderPaymentInfo);
    }

    /**
     * The DTO is stored by reference; changing its fields later does not notify observers unless
     * it is set again.
     */
    public void setVisitSummary(CustomerVisitSummaryDTO visitSummary) {
        this.visitSummary.setValue(visitSummary);
    }

    public void setCustomerOrderPaymentCompareInfo(DailyOrderPaymentInfoDTO customerOrderPaymentCompareInfo) {
        this.customerOrderPaymentCompareInfo.setValue(customerOrderPaymentCompareInfo);
    }

    public void setCustomerOrderPaymentInfo(DailyOrderPaymentInfoDTO customerOrderPaymentInfo) {
        this.customerOrderPaymentInfo.setValue(customerOrderPaymentInfo);
    }

    public void setDistributorOrderPaymentCompareInfo(DailyOrderPaymentInfoDTO distributorOrderPaymentCompareInfo) {
        this.distributorOrderPaymentCompareInfo.setValue(distributorOrderPaymentCompareInfo);
    }

    /**
     * Getters return the MutableLiveData itself typed as LiveData, so outside code changes values
     * through the setters; each call returns the same instance.
     */
    public LiveData<DailyCountDTO> getDailyCount() {
        return dailyCount;
    }

    public void setDistributorOrderPaymentInfo(DailyOrderPaymentInfoDTO distributorOrderPaymentInfo) {
        this.distributorOrderPaymentInfo.setValue(distributorOrderPaymentInfo);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getGalriMexPaymentInfo() {
        return galriMexPaymentInfo;
    }

    public void setVisitSummaryDetail(CustomerVisitSummaryDTO visitSummaryDetail) {
        this.visitSummaryDetail.setValue(visitSummaryDetail);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getProductOrderPaymentInfo() {
        return productOrderPaymentInfo;
    }

    /**
     * Kept as a plain field, not LiveData, so setting it notifies nobody; it stays referenced
     * across configuration changes until replaced or set to null.
     */
    public void setListener(DashboardCallback listener) {
        this.listener = listener;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getTargetOrderPaymentInfo() {
        return targetOrderPaymentInfo;
    }

    public void setCustomerCount(Integer customerCount) {
        this.customerCount.setValue(customerCount);
    }

    public LiveData<CustomerVisitSummaryDTO> getVisitSummary() {
        return visitSummary;
    }

    /**
     * Same boxed-Integer rule as setCustomerCount: a null reaches observers unchanged.
     */
    public void setDistributorCount(Integer distributorCount) {
        this.distributorCount.setValue(distributorCount);
    }

    public LiveData<DailyOrderPaymentInfoDTO> getCustomerOrderPaymentCompareInfo() {
        return customerOrderPaymentCompareInfo;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getCustomerOrderPaymentInfo() {
        return customerOrderPaymentInfo;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorOrderPaymentCompareInfo() {
        return distributorOrderPaymentCompareInfo;
    }

    public LiveData<DailyOrderPaymentInfoDTO> getDistributorOrderPaymentInfo() {
        return distributorOrderPaymentInfo;
    }

    public LiveData<CustomerVisitSummaryDTO> getVisitSummaryDetail() {
        return visitSummaryDetail;
    }

    /**
     * Returns null until setListener has been called, so callers must check before invoking it.
     */
    public DashboardCallback getListener() {
        return listener;
    }

    /**
     * An observer attached after a value was set receives only the latest value once it becomes
     * active, not the earlier ones.
     */
    public LiveData<Integer> getCustomerCount() {
        return customerCount;
    }

    public LiveData<Integer> getDistributorCount() {
        return distributorCount;
    }

    /**
     * Like the other flags, attendedCount has a getter but no setter; only the constructor's
     * permission read decides it.
     */
    public boolean isAttendedCount() {
        return attendedCount;
    }

    public boolean isCustomerDailyOrderChart() {
        return customerDailyOrderChart;
    }

    public boolean isCustomerOrderPaymentCompare() {
        return customerOrderPaymentCompare;
    }

    public boolean isCustomerVisitSummary() {
        return customerVisitSummary;
    }

    public boolean isDistributorOrderPaymentCompare() {
        return distributorOrderPaymentCompare;
    }
}

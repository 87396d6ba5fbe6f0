/*
 * Gathers the rules for a retailer visit. The constructor reads permissions and feature flags
 * once, then opens a LiveData for the tour-plan key-value entry. Decision methods then combine
 * these with per-call data. Several results depend on an earlier call. getPlanDetails returns null
 * until loadPlanDetails runs, and the retailer and market entries are null until their load
 * methods get a non-null id. isMarketVisitAllowed only finds a retailer after loadMarkets has
 * stored market ids, normally fed with the entity observed from getZaltaRo.
 */
package viewmodel;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import androidx.databinding.ObservableField;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.AppPrefs;
import app.core.FeatureFlags;
import app.core.PermissionChecker;

import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.google.common.reflect.TypeToken;
import com.google.gson.Gson;

import app.repository.LogRepository;
import app.repository.CommentRepository;
import app.repository.VisitTypeRepository2;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import app.model.SettingKey;
import app.model.Permission;

import app.visit2.StringUtils2;

import app.dao.CustomerDataSource;

import app.model2.DistanceRecord;
import app.model2.KeyValueEntity;

public class VisitRulesViewModel extends AndroidViewModel {

    /**
     * evaluateVisit writes this with the smallest non-zero maximum allowed distance. It stays
     * Double.MAX_VALUE when no record has one. It is separate from discountLiveData, which only
     * setDiscount changes.
     */
    private Double discountValue;
    private boolean planned;
    /**
     * An ObservableField for data binding. Layouts bound to it refresh on setDiscount.
     */
    private ObservableField<Double> discountLiveData = new ObservableField<>();
    /**
     * Posted by isMarketVisitAllowed as a side effect of each check.
     */
    private MutableLiveData<Boolean> engagementStatus = new MutableLiveData<>();

    private AppDatabase database;
    private LiveData<KeyValueEntity> zaltaRo;
    private LiveData<List<DistanceRecord>> planDetails;

    /**
     * Null until loadMarkets stores a result; while null, isMarketVisitAllowed treats every
     * retailer as not in the plan.
     */
    private Set<Long> marketIds;
    private boolean oneVisitPerDay;
    private boolean onlyPlannedRetailers;
    private boolean oneOrderPerDay;
    /**
     * Set only through the setters. customerOrder can lift the one-visit-per-day block in
     * isMarketVisitAllowed.
     */
    private boolean customerVisit;
    private boolean customerOrder;
    private boolean createEngagement;

    // old permissions
    private boolean oldCreateOrder;
    private boolean oldViewOrder;
    private boolean discountCreateOrder;
    private boolean noDiscountCreateOrder;
    private boolean sellingPriceCreateOrder;
    private boolean discountViewOrder;
    private boolean noDiscountViewOrder;
    private boolean sellingPriceViewOrder;

    /**
     * Each summary is true when any one of its four related flags is true. For example, only the
     * selling-price create permission still makes secondaryCreate true.
     */
    private boolean secondaryCreate;
    private boolean secondaryView;

    private LiveData<KeyValueEntity> retailerZaltaRo;
    private LiveData<KeyValueEntity> marketZaltaRo;

    public VisitRulesViewModel(Application application) {
        super(application);
        // The database must be assigned before loadZaltaRo, which reads it.
        database = ((DalveNoApplication) application).getDatabase();
        // Context-based lookups run here once, so a permission granted later is not seen through
        // these fields.
        loadPermissions(application.getApplicationContext());
        loadRules(application.getApplicationContext());
        loadZaltaRo();
    }

    private void loadPermissions(Context context) {
        createEngagement = PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);
        oldCreateOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_OLD_CREATE_ORDER);
        discountCreateOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_TP_DISCOUNT_CREATE_ORDER);
        noDiscountCreateOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_CREATE_ORDER);
        sellingPriceCreateOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_CREATE_ORDER);
        secondaryCreate = oldCreateOrder || discountCreateOrder || noDiscountCreateOrder || sellingPriceCreateOrder;

        oldViewOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_OLD_VIEW_ORDER);
        sellingPriceViewOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER);
        discountViewOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER);
        noDiscountViewOrder = PermissionChecker.hasPermission(context, Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER);
        secondaryView = oldViewOrder || sellingPriceViewOrder || discountViewOrder || noDiscountViewOrder;
    }

    private void loadRules(Context context) {
        oneVisitPerDay = FeatureFlags.isEnabled(context, SettingKey.ONE_RETAILER_CAN_BE_VISITED_ONLY_ONCE_A_DAY);
        oneOrderPerDay = FeatureFlags.isEnabled(context, SettingKey.EACH_RETAILER_IS_ALLOWED_ONLY_ONE_ORDER_PER_DAY);
        onlyPlannedRetailers = FeatureFlags.isEnabled(context, SettingKey.ONLY_PLANNED_RETAILERS_CAN_BE_VISITED);
    }

    public boolean isCustomerVisit() {
        return customerVisit;
    }

    public boolean isCustomerOrder() {
        return customerOrder;
    }

    public boolean isOldCreateOrder() {
        return oldCreateOrder;
    }

    public boolean isOldViewOrder() {
        return oldViewOrder;
    }

    public boolean isSellingPriceCreateOrder() {
        return sellingPriceCreateOrder;
    }

    public boolean isSellingPriceViewOrder() {
        return sellingPriceViewOrder;
    }

    public Double getDiscountValue() {
        return discountValue;
    }

    public boolean isOneOrderPerDay() {
        return oneOrderPerDay;
    }

    public boolean isOneVisitPerDay() {
        return oneVisitPerDay;
    }

    /**
     * Each call replaces the LiveData object. Observers attached to the earlier object stay on it
     * and get no values from the new one.
     */
    public void loadZaltaRo() {
        zaltaRo = CommentRepository.getInstance(database).getById("TOUR_PLAN_DATE_AND_TIME");
    }

    public LiveData<KeyValueEntity> getZaltaRo() {
        return zaltaRo;
    }

    public void loadPlanDetails() {
        planDetails = VisitTypeRepository2.getInstance(database).getVisitTypes();
    }

    public LiveData<List<DistanceRecord>> getPlanDetails() {
        return planDetails;
    }

    public boolean isPlanned() {
        return planned;
    }

    public void setPlanned(boolean planned) {
        this.planned = planned;
    }

    public boolean isSecondaryCreate() {
        return secondaryCreate;
    }

    public boolean isSecondaryView() {
        return secondaryView;
    }

    public boolean isDiscountCreateOrder() {
        return discountCreateOrder;
    }

    public boolean isNoDiscountCreateOrder() {
        return noDiscountCreateOrder;
    }

    public boolean isDiscountViewOrder() {
        return discountViewOrder;
    }

    public boolean isNoDiscountViewOrder() {
        return noDiscountViewOrder;
    }

    public boolean isCreateEngagement() {
        return createEngagement;
    }

    /**
     * Does nothing for a null entity. When the entity's value has text, it is parsed as a JSON
     * array of details. The market id of each detail is collected, skipping null details and
     * details without a market, and the set removes duplicates. Details with markets 4, 4 and none
     * give {4}. The ids then go to CustomerDataSource.getMarketIds.
     */
    public void loadMarkets(Context context, KeyValueEntity zaltaRo) {
        if (zaltaRo == null) return;
        Set<Long> marketIds = null;
        String details = zaltaRo.getValue();
        if (StringUtils2.hasText(details)) {
            Gson gson = new Gson();
            marketIds = new HashSet<>();
            // The anonymous TypeToken subclass captures the generic list type, so Gson builds
            // ZaltaRoDetailDTO objects rather than generic maps.
            List<ZaltaRoDetailDTO> planDetails = gson.fromJson(details, new TypeToken<ArrayList<ZaltaRoDetailDTO>>() {
            }.getType());
            for (ZaltaRoDetailDTO planDetail : planDetails) {
                if (planDetail == null || planDetail.getMarket() == null) continue;
                marketIds.add(planDetail.getMarket().getId());
            }
        }
        // The local set is still null when the value had no text, so previously loaded market ids
        // are kept. An empty array yields an empty set, which is still passed on.
        if (marketIds != null) {
            CustomerDataSource customerDataSource = new CustomerDataSource(context);
            // Stores what getMarketIds returns, not the parsed set itself.
            this.marketIds = customerDataSource.getMarketIds(new ArrayList<>(marketIds));
        }
    }

    public ObservableField<Double> getDiscountLiveData() {
        return discountLiveData;
    }

    public LiveData<Boolean> getEngagementStatus() {
        return engagementStatus;
    }

    public void setDiscount(Double discount) {
        discountLiveData.set(discount);
    }

    public void setCustomerVisit(boolean customerVisit) {
        this.customerVisit = customerVisit;
    }

    public void setCustomerOrder(boolean customerOrder) {
        this.customerOrder = customerOrder;
    }

    public void setEngagementStatus(Boolean engagementStatus) {
        // postValue may be called from any thread. Observers get the value later on the main
        // thread, and several posts made before delivery collapse into the last one.
        this.engagementStatus.postValue(engagementStatus);
    }

    public void setDiscountValue(Double discountValue) {
        this.discountValue = discountValue;
    }

    /**
     * Blocks the visit when one-visit-per-day is on and the customer-order flag is off. Otherwise
     * it allows the visit when the retailer is in marketIds or the planned-only rule is off. With
     * oneVisitPerDay off, onlyPlannedRetailers on and marketIds {3, 5}, id 3 gives true and id 7
     * gives false. The engagement status is posted before either return.
     */
    public boolean isMarketVisitAllowed(Long retailerId) {
        boolean engagementStatus = marketIds != null && retailerId != null && marketIds.contains(retailerId);
        setEngagementStatus(engagementStatus);
        boolean canOrder = !isOneVisitPerDay() || isCustomerOrder();
        if (canOrder == false) return false;
        return engagementStatus || onlyPlannedRetailers == false;
    }

    public void scheduleWork(String username) {
        LogRepository.getInstance(database).log(username);
    }

    /**
     * The double negation reduces to: the second entry, parsed as a Long, is non-null and
     * StringUtils2.isEqual matches it to retailerId. For example, ["x", "42"] with 42 gives true.
     * A non-empty list needs at least two entries with a numeric second one, or get or parseLong
     * throws.
     */
    private boolean isRetailerPlanned(List<String> distance, Long retailerId) {
        Long visitedRetailerId = null;
        if (StringUtils2.isNotEmpty(distance)) {
            visitedRetailerId = Long.parseLong(distance.get(1));
        }
        return ((visitedRetailerId == null) || StringUtils2.isEqual(visitedRetailerId, retailerId) == false) == false;
    }

    /**
     * Returns the pair (new engagement, has plan). When the distance list fails isNotEmpty, it
     * returns (false, false) at once and leaves discountValue untouched.
     */
    public Pair<Boolean, Boolean> evaluateVisit(Context context, List<DistanceRecord> distances, CustomerDTO customer, List<String> hasDistance) {
        boolean newEngagement = false;
        boolean hasPlan = true;
        if (StringUtils2.isNotEmpty(distances) == false) return new Pair<>(newEngagement, false);

        // Null and zero limits are skipped. From [null, 0.0, 250.0, 120.0] the minimum is 120.0,
        // and with only nulls and zeros it stays Double.MAX_VALUE.
        double nearestDistance = Double.MAX_VALUE;
        for (int index = 0; index < distances.size(); index++) {
            Double currentDistance = distances.get(index).getMaxAllowedDistance();
            if (currentDistance == null || currentDistance.doubleValue() == 0.0) continue;
            if (nearestDistance > currentDistance.doubleValue()) {
                nearestDistance = currentDistance.doubleValue();
            }
        }
        setDiscountValue(nearestDistance);
        // Read from the context on every call, not from the createEngagement field set at
        // construction.
        boolean hasEngagementRole = PermissionChecker.hasPermission(context, Permission.CREATE_CUSTOMER_ENGAGEMENT);
        // When there is no usable distance limit, the engagement permission alone decides.
        // Otherwise the customer also needs an approval flag and a known location.
        if (nearestDistance == Double.MAX_VALUE) {
            newEngagement = hasEngagementRole;
        } else if (customer.getIsApproved() != null && StringUtils2.isLocationMissing(customer.getLatitude(), customer.getLongitude()) == false) {
            if (hasEngagementRole) {
                newEngagement = true;
            }
        }

        // hasPlan keeps its default of true when no visit data is given.
        if (StringUtils2.isEmpty(hasDistance) == false) {
            hasPlan = isRetailerPlanned(hasDistance, customer.getId());
        }
        return new Pair<>(newEngagement, hasPlan);
    }

    public void loadRetailerZaltaRo(Long customerId) {
        // A null id leaves the previously loaded LiveData in place; the same holds in
        // loadMarketZaltaRo.
        if (customerId == null) return;
        String key = AppPrefs.orderedCustomerKey(customerId);
        retailerZaltaRo = CommentRepository.getInstance(database).getById(key);
    }

    public LiveData<KeyValueEntity> getRetailerZaltaRo() {
        return retailerZaltaRo;
    }

    public void loadMarketZaltaRo(Long marketId) {
        if (marketId == null) return;
        String key = AppPrefs.visitedCustomerKey(marketId);
        marketZaltaRo = CommentRepository.getInstance(database).getById(key);
    }

    public LiveData<KeyValueEntity> getMarketZaltaRo() {
        return marketZaltaRo;
    }
}

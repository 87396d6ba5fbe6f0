/*
 * Builds the data behind the order summary screens by grouping orders into per-party, per-product
 * and per-creator totals, publishing each grouping through its own LiveData, and choosing which
 * tabs the screen shows. The setters setPrimary, setDealer and setRetailerToDealer each call
 * refresh. refresh rereads permissions and settings, rebuilds the tabs and, in order mode 1,
 * rebuilds the summaries from stored orders. Orders supplied through setOrders or read back by
 * loadCachedOrders go through loadOrderSummaries instead; in retailer-to-dealer mode, each batch
 * is folded into two running caches that last until clearCaches. setOrderMode triggers nothing by
 * itself, so the mode must be set before the setter whose refresh is meant to use it.
 */
package app.order2;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;

import app.core.DiscountCalculator;
import app.core.FeatureFlags;
import app.core.PermissionChecker;
import app.core.ProductUtils;
import app.core.UserSession;

import app.databinding.DateRangeFilter;

import app.dao.CustomerDataSource;
import app.dao.DistributorDataSource;
import app.dao.OrderDataSource;
import app.dao.ProductDataSource;
import app.dao.RetailerDataSource;

import app.model.OrgType;
import app.model.Permission;
import app.model.SettingKey;
import app.model.SummaryUnit;

import app.model2.OrderRecord;

import app.repository.SubordinateRepository;

import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.dto.OrderBaseDTO;
import com.dalveno.generic.dto.OrderDetailsBaseDTO;
import com.dalveno.generic.dto.OrderedProductSummaryDTO;
import com.dalveno.generic.dto.PrimaryOrderDTO;
import com.dalveno.generic.dto.ProductDTO;
import com.dalveno.generic.dto.RetailerOrderByBrandDto;
import com.dalveno.generic.dto.RetailerToGalriMexDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.microservice.RetailerOrderByCollectorDto;
import com.dalveno.generic.dto.microservice.RetailerOrderByProductDto;
import com.dalveno.generic.dto.microservice.RetailerOrderByRetailerDto;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

import app.model.OrderEntity;
import data.SummaryItem;
import data.SummaryTab;

import mapper.CreatorMapper;

/**
 * {@link AndroidViewModel} to hold data and business logic of the order summary screens
 */
public class OrderSummaryViewModel extends AndroidViewModel {
    /**
     * Replaced with a new list on every buildTabs call, so a caller holding an earlier getTabs
     * result keeps the old tabs.
     */
    private List<SummaryTab> tabs;
    private DateRangeFilter callback;
    /**
     * Five summary streams. All but orderSummaries are updated with postValue, so observers see
     * the new list on a later main-thread pass. orderSummaries uses setValue, which updates at
     * once and must run on the main thread.
     */
    private final MutableLiveData<List<SummaryItem>> retailerSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<SummaryItem>> customerSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<SummaryItem>> distributorSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<SummaryItem>> productSummaries = new MutableLiveData<>();
    private final MutableLiveData<List<SummaryItem>> orderSummaries = new MutableLiveData<>();
    /**
     * Relays each list the repository's subordinate LiveData emits; attachCustomerSummaries reads
     * its latest value to find subordinates that have no orders.
     */
    private final MediatorLiveData<List<OrderRecord>> customerList = new MediatorLiveData<>();
    /**
     * Obtained in the constructor from the application's database and used only as the source of
     * the subordinate list.
     */
    private final SubordinateRepository repository;
    /**
     * Filled by setCustomers and keyed by each record's parent id. It stays null until
     * setCustomers accepts a list, and attachCustomerSummaries adds nothing while it is null.
     */
    private Map<Long, OrderRecord> customerMap; // map<userId, orderRecord>
    /**
     * Starts as an empty list; setSelectedIds replaces the reference with the caller's list
     * instead of copying into it.
     */
    private ArrayList<Long> selectedIds;
    /**
     * Together with isDealer this selects one of four order kinds: dealer primary, dealer to
     * customer, primary to distributor, and secondary to customer. loadFlags,
     * loadDiscountSettings, loadSummaries and buildTabs each branch on this pair.
     */
    private boolean isPrimary;
    private boolean isDealer;
    /**
     * These four settings are read by loadDiscountSettings and passed to DiscountCalculator when
     * loadSummaries prices each order line.
     */
    private boolean vatOnDeclaredPrice;
    private boolean vatOnDiscountedPrice;
    private boolean setDiscountPercentage;
    private boolean subTotalWithDiscount;
    /**
     * The show flags are set from permissions by loadFlags (showOrderVolumeWithAmount from a
     * setting by loadDiscountSettings) and steer which tabs buildTabs adds.
     */
    private boolean showOrderedSummary;
    private boolean isRetailerToDealer;
    private boolean showCombinedSummary;
    private boolean showSalesPerformance;
    private boolean showOrderVolumeWithAmount;
    private final MutableLiveData<List<RetailerOrderByRetailerDto>> retailerOrdersByRetailer = new MutableLiveData<>();
    private final MutableLiveData<List<RetailerOrderByProductDto>> retailerOrdersByProduct = new MutableLiveData<>();
    private final MutableLiveData<List<RetailerOrderByBrandDto>> retailerOrdersByBrand = new MutableLiveData<>();
    private final MutableLiveData<List<RetailerOrderByCollectorDto>> retailerOrdersByCollector = new MutableLiveData<>();
    /**
     * Only the values 1, 2 and 3 are tested. Any other value, including the initial 0, turns off
     * every mode-dependent tab and keeps refresh from calling loadSummaries.
     */
    private int orderMode;
    private boolean showDashboardCards;
    /**
     * Latest batch from setOrders or loadCachedOrders, read by loadOrderSummaries.
     */
    private List<OrderBaseDTO> orders;
    /**
     * Running totals kept across loadOrderSummaries calls while isRetailerToDealer is true; they
     * grow with each batch until clearCaches empties them.
     */
    private Map<Long, SummaryItem> customerCache = new HashMap<>();
    private Map<Long, SummaryItem> orderCache = new HashMap<>();
    /**
     * Stored orders fetched by loadSummaries; the products on their order details are replaced in
     * place with looked-up products.
     */
    private List<OrderEntity> orderList;

    /**
     * At construction every flag is false and orderMode is 0, so buildTabs yields a single
     * Customer tab backed by CustomerFragment. Each mode test fails, the dealer branch is skipped,
     * and without dashboard cards the non-primary branch picks the plain fragment.
     */
    public OrderSummaryViewModel(Application application) {
        super(application);
        // The application must be a DalveNoApplication, otherwise this cast throws
        // ClassCastException.
        repository = SubordinateRepository.getInstance(((DalveNoApplication) getApplication()).getDatabase());
        selectedIds = new ArrayList<>();
        // Subscribes customerList to the repository before any summary work, so later
        // attachCustomerSummaries calls can see subordinates once the repository emits.
        observeCustomers();
        buildTabs(application.getApplicationContext());
    }

    /**
     * load permissions
     */
    private void loadFlags(Context context) {
        // Picks the permission that gates the ordered-product summary from the dealer and primary
        // flags. For a non-dealer secondary order no branch assigns one and the variable stays
        // null.
        Permission performanceSummaryPermission = null;
        if (isDealer) {
            if (isPrimary) {
                performanceSummaryPermission = Permission.DEALER_ORDER_ORDERED_PRODUCT_SUMMARY;
            } else {
                performanceSummaryPermission = Permission.RETAILER_TO_DEALER_ORDER_ORDERED_PRODUCT_SUMMARY;
            }
        } else {
            if (isPrimary) {
                performanceSummaryPermission = Permission.PRIMARY_ORDER_ORDERED_PRODUCT_SUMMARY;
            }
        }
        // The ordered summary and the combined summary exclude each other through
        // isRetailerToDealer: the first needs it false, the second needs it true. For example,
        // with isRetailerToDealer true and both permissions granted, only showCombinedSummary ends
        // up true.
        this.showOrderedSummary = PermissionChecker.hasPermission(context, performanceSummaryPermission) && !this.isRetailerToDealer;

        this.showCombinedSummary = PermissionChecker.hasPermission(context, Permission.PRODUCT_SUMMARY_OF_RETAILER_ORDER_COMBINED) && this.isRetailerToDealer;

        // Sales performance applies only to non-primary orders, whatever the dealer flag.
        this.showSalesPerformance = !this.isPrimary && PermissionChecker.hasPermission(context, Permission.REPORT_RETAILER_SALES_PERFORMANCE);

        // Either of the two dashboard permissions is enough to show dashboard cards.
        this.showDashboardCards = PermissionChecker.hasAnyPermission(context, Permission.APP_DASH_ORDER_CARD, Permission.APP_DASH_VISIT_AND_ORDER_CARD);
    }

    /**
     * load summaries
     */
    private void loadSummaries() {
        // fetch orders
        OrderDataSource orderDataSource = new OrderDataSource(getApplication().getApplicationContext());
        // Reads the stored orders that match the current primary and dealer flags. This method
        // runs only from refresh in order mode 1.
        orderList = orderDataSource.getOrders(this.isPrimary, this.isDealer);
        // initialize DAO
        RetailerDataSource retailerDataSource = new RetailerDataSource(getApplication().getApplicationContext());
        CustomerDataSource customerDataSource = new CustomerDataSource(getApplication().getApplicationContext());
        DistributorDataSource distributorDataSource = new DistributorDataSource(getApplication().getApplicationContext());
        ProductDataSource productDataSource = new ProductDataSource(getApplication().getApplicationContext());
        // initialize maps
        Map<Long, SummaryItem> retailerSummaryMap = new HashMap<>();
        // Each order adds 1 to the quantity and its total to the amount of one party map, chosen
        // by the dealer and primary flags, then adds each of its lines to the product map. For
        // example, two dealer primary orders for dealer 7 totalling 100 and 250 give one dealer
        // entry with quantity 2 and amount 350.
        Map<Long, SummaryItem> distributorSummaryMap = new HashMap<>();
        Map<Long, SummaryItem> customerSummaryMap = new HashMap<>();
        Map<Long, SummaryItem> productSummaryMap = new HashMap<>();
        // loop through orders
        if (StringUtils2.isNotEmpty(orderList)) {
            for (OrderEntity orderObj : orderList) {
                // An exception inside one order, such as a missing dealer, customer or product
                // reference, is printed and the loop moves on to the next order. Totals already
                // put into a map for that order stay there.
                try {
                    if (orderObj == null) {
                        continue;
                    }
                    if (this.isDealer) {
                        if (this.isPrimary) {
                            // Order for Dealer
                            Long distributorId = orderObj.getDealer().getId();
                            SummaryItem distributorSummary = distributorSummaryMap.get(distributorId);
                            // The party record is looked up only the first time its id appears;
                            // later orders for the same id reuse the map entry.
                            if (distributorSummary == null) {
                                distributorSummary = new SummaryItem();
                                distributorSummary.setDealer(distributorDataSource.findById(distributorId));
                            }
                            distributorSummary.setQuantity(distributorSummary.getQuantity() + 1);
                            distributorSummary.setAmount(distributorSummary.getAmount() + orderObj.getTotalAmount());
                            distributorSummaryMap.put(distributorId, distributorSummary);
                        } else {
                            // Order for Customer by Dealer
                            // customer summary map
                            Long customerId = orderObj.getCustomer().getId();
                            SummaryItem customerSummary = customerSummaryMap.get(customerId);
                            if (customerSummary == null) {
                                customerSummary = new SummaryItem();
                                customerSummary.setCustomer(customerDataSource.findById(customerId));
                            }
                            customerSummary.setQuantity(customerSummary.getQuantity() + 1);
                            customerSummary.setAmount(customerSummary.getAmount() + orderObj.getTotalAmount());
                            customerSummaryMap.put(customerId, customerSummary);
                        }
                    } else {
                        if (this.isPrimary) {
                            // Order for Distributor
                            Long retailerId = orderObj.getDistributor().getId();
                            SummaryItem retailerSummary = retailerSummaryMap.get(retailerId);
                            if (retailerSummary == null) {
                                retailerSummary = new SummaryItem();
                                retailerSummary.setDistributor(retailerDataSource.findById(retailerId));
                            }
                            retailerSummary.setQuantity(retailerSummary.getQuantity() + 1);
                            retailerSummary.setAmount(retailerSummary.getAmount() + orderObj.getTotalAmount());
                            retailerSummaryMap.put(retailerId, retailerSummary);
                        } else {
                            // Order for Customer by Retailer
                            // customer summary map
                            Long customerId = orderObj.getCustomer().getId();
                            SummaryItem customerSummary = customerSummaryMap.get(customerId);
                            if (customerSummary == null) {
                                customerSummary = new SummaryItem();
                                customerSummary.setCustomer(customerDataSource.findById(customerId));
                            }
                            customerSummary.setQuantity(customerSummary.getQuantity() + 1);
                            customerSummary.setAmount(customerSummary.getAmount() + orderObj.getTotalAmount());
                            customerSummaryMap.put(customerId, customerSummary);
                        }
                    }
                    // Product totals are built for every order kind, after the party total has
                    // been updated.
                    List<OrderDetailsBaseDTO> orderDetails = orderObj.getOrderDetails();
                    if(StringUtils2.isNotEmpty(orderDetails)){
                        // product summary map
                        for (OrderDetailsBaseDTO orderDetailsObj : orderDetails) {
                            if (orderDetailsObj == null) {
                                continue;
                            }
                            // Each line's product is replaced with the stored product for its id,
                            // which changes the order detail itself, so DiscountCalculator below
                            // works with the stored product.
                            Long productId = orderDetailsObj.getProduct().getId();
                            ProductDTO product = productDataSource.findById(productId);
                            orderDetailsObj.setProduct(product);
                            SummaryItem productSummary = productSummaryMap.get(productId);
                            if (productSummary == null) {
                                productSummary = new SummaryItem();
                                productSummary.setProduct(orderDetailsObj.getProduct());
                            }
                            // A null line quantity adds nothing to the product quantity, but the
                            // line's amount is still added.
                            if (orderDetailsObj.getQuantity() != null) {
                                productSummary.setQuantity(productSummary.getQuantity() + orderDetailsObj.getQuantity());
                            }
                            productSummary.setAmount(productSummary.getAmount() + DiscountCalculator.calculateAmount(orderDetailsObj, this.isPrimary, this.isDealer, this.setDiscountPercentage, this.vatOnDeclaredPrice,
                                    this.vatOnDiscountedPrice, this.subTotalWithDiscount));
                            productSummaryMap.put(productId, productSummary);
                        }
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        // set retailer summary map
        List<SummaryItem> retailerSummaryList = new ArrayList<>(retailerSummaryMap.values());
        // A map with no entries still publishes an empty list, so every stream is overwritten on
        // each load.
        setRetailerSummaries(retailerSummaryList);

        // set distributor summary map
        List<SummaryItem> distributorSummaryList = new ArrayList<>(distributorSummaryMap.values());
        setCustomerSummaries(distributorSummaryList);

        // set retailer summary map
        setDistributorSummaries(new ArrayList<>(customerSummaryMap.values()));

        // set product category
        List<SummaryItem> productSummaryList = new ArrayList<>(productSummaryMap.values());
        // Products are keyed by product id across all orders, so the same product in several
        // orders yields one summed entry.
        setProductSummaries(productSummaryList);
    }

    /**
     * add empty summaries for subordinates that have no order summary yet
     *
     * @param orderSummaryMap order summaries keyed by user id
     */
    private void attachCustomerSummaries(Map<Long, SummaryItem> orderSummaryMap) {
        // Collects the parent ids of subordinates that are missing from orderSummaryMap; a null
        // orderSummaryMap adds none. Repeated parent ids in the subordinate list are not merged,
        // so each repeat yields its own empty item.
        List<Long> userIds = new ArrayList<>();
        List<SummaryItem> finalCustomerSummary = new ArrayList<>();
        if (StringUtils2.isNotEmpty(customerList.getValue())) {
            for (OrderRecord record : customerList.getValue()) {
                if (record != null && orderSummaryMap != null && orderSummaryMap.get(record.getParentId()) == null) {
                    userIds.add(record.getParentId());
                }
            }
        }
        if (StringUtils2.isNotEmpty(userIds)) {
            for (Long userId : userIds) {
                // Empty items are created only when customerMap is set. A subordinate with no
                // matching record still gets an item, just without a user.
                if (customerMap != null) {
                    SummaryItem customerSummary = new SummaryItem();
                    OrderRecord orderRecord = customerMap.get(userId);
                    if (orderRecord != null) {
                        customerSummary.setUser(orderRecord);
                    }
                    finalCustomerSummary.add(customerSummary);
                }
            }
        }
        if (finalCustomerSummary.size() > 0) {
            // Reads the value that loadOrderSummaries has just set with the synchronous setValue,
            // so the empty items are appended to that same list and the list is set again. For
            // example, two creators with orders plus one idle subordinate give a list of three.
            List<SummaryItem> oldCustomerSummary = this.getOrderSummaries().getValue();
            if (StringUtils2.isEmpty(oldCustomerSummary)) {
                oldCustomerSummary = new ArrayList<>();
            }
            oldCustomerSummary.addAll(finalCustomerSummary);
            setOrderSummaries(oldCustomerSummary);
        }
    }

    /**
     * reset screen data
     */
    private void refresh() {
        // The order of these calls matters: flags must be loaded before buildTabs reads them, and
        // discount settings before loadSummaries prices the order lines.
        loadFlags(getApplication().getApplicationContext());
        buildTabs(getApplication().getApplicationContext());
        loadDiscountSettings();
        // Only order mode 1 recomputes from stored orders here; the other modes depend on
        // setOrders or loadCachedOrders.
        if (this.orderMode == 1) {
            loadSummaries();
        }
    }

    /**
     * @param orderMap   map to update summary
     * @param orderItems order to add
     */
    private void accumulateOrder(Map<Long, SummaryItem> orderMap, OrderBaseDTO orderItems) {
        // Groups orders by the id of their creator. An order without a creator goes under the null
        // key, and a null order is ignored.
        if (orderItems == null) {
            return;
        }
        try {
            Long userId = null;
            if (orderItems.getCreatedBy() != null) {
                userId = orderItems.getCreatedBy().getId();
            }
            SummaryItem summaryItem = orderMap.get(userId);
            if (summaryItem == null) {
                summaryItem = new SummaryItem();

                // The creator is converted to an OrderRecord only when its entry is first created.
                summaryItem.setUser(CreatorMapper.toOrderRecord(orderItems.getCreatedBy()));
            }
            // A HashSet drops repeats, so this set counts distinct customers per creator.
            if (summaryItem.getCustomerIds() == null) {
                summaryItem.setCustomerIds(new HashSet<>());
            }
            // Only these two DTO types add to the customer set and item count, and only when a
            // customer is present; any other order changes just quantity and amount.
            if (orderItems instanceof FenroBexDTO) {
                if (((FenroBexDTO) orderItems).getCustomer() != null) {
                    summaryItem.getCustomerIds().add(((FenroBexDTO) orderItems).getCustomer().getId());
                    summaryItem.setItemCount(summaryItem.getItemCount() + ((FenroBexDTO) orderItems).getItemCount());
                }
            } else if (orderItems instanceof RetailerToGalriMexDTO) {
                if (((RetailerToGalriMexDTO) orderItems).getCustomer() != null) {
                    summaryItem.getCustomerIds().add(((RetailerToGalriMexDTO) orderItems).getCustomer().getId());
                    summaryItem.setItemCount(summaryItem.getItemCount() + ((RetailerToGalriMexDTO) orderItems).getItemCount());
                }
            }

            // Example: a creator with orders of 40 and 60 for the same customer, with item counts
            // 3 and 2, ends with quantity 2, amount 100, one customer id and item count 5.
            summaryItem.setQuantity(summaryItem.getQuantity() + 1);
            summaryItem.setAmount(summaryItem.getAmount() + orderItems.getTotalAmount());
            orderMap.put(userId, summaryItem);
        } catch (Exception ex) {
            // The exception is printed and swallowed, so one bad order does not stop
            // loadOrderSummaries from finishing the batch.
            ex.printStackTrace();
        }
    }

    /**
     * add fragments to tabs
     *
     * @param context context
     */
    private void buildTabs(Context context) {
        // initialize tabs
        tabs = new ArrayList<>();
        // Tabs are added in a fixed order: User, ordered-product summary, product report, brand or
        // category report, and finally the party tab, which is always added. The User tab needs a
        // non-primary order in mode 2 or 3, dashboard cards, and a user session with subordinates.
        if (!isPrimary && (orderMode == 2
                || orderMode == 3) && showDashboardCards) {
            if (UserSession.hasSubordinate(context)) {
                SummaryTab tabItem = new SummaryTab(context.getResources().getString(R.string.user), new UserTabFragment());
                tabs.add(tabItem);
            }
        }
        // The ProductTabFragment tab shows for primary orders in mode 1, or in modes 2 and 3 when
        // the ordered-summary flag is on; mode 3 also accepts the combined-summary flag.
        if ((isPrimary && orderMode == 1)
                || (orderMode == 2 && showOrderedSummary)
                || (orderMode == 3 && showOrderedSummary)
                || (orderMode == 3 && showCombinedSummary)) {
            SummaryTab productSummaryTabItem = new SummaryTab(context.getResources().getString(R.string.product), new ProductTabFragment());
            tabs.add(productSummaryTabItem);

        }
        // Because && binds tighter than ||, this reads as a non-primary order in mode 1, or mode 2
        // or 3 with dashboard cards. The product report and the brand tab use the same test, so
        // they always appear together.
        if (!isPrimary && orderMode == 1 || ((orderMode == 2 || orderMode == 3) && showDashboardCards)) {
            SummaryTab reportByProductTabItem = new SummaryTab(context.getResources().getString(R.string.product), new ProductFragment());
            tabs.add(reportByProductTabItem);
        }
        if (!isPrimary && orderMode == 1 || ((orderMode == 2 || orderMode == 3) && showDashboardCards)) {
            // The label is the category title when the organisation code matches the one tested
            // constant, and the brand title for every other code.
            String brandOrCategoryName = (OrgType.isOrgCodeMatched(context, OrgType.AKIJ_FLOUR)) ? context.getResources().getString(R.string.product_category_title) : context.getResources().getString(R.string.product_brand_title);
            SummaryTab reportByBrandTabItem = new SummaryTab(brandOrCategoryName, new CategoryFragment());
            tabs.add(reportByBrandTabItem);
        }
        // Exactly one party tab ends the list: Dealer or Customer for dealer orders, Distributor
        // or Customer otherwise.
        if (this.isDealer) {
            SummaryTab tabItem;
            if (isPrimary) {
                tabItem = new SummaryTab(context.getResources().getString(R.string.dealer), new DealerFragment());
            } else {
                tabItem = new SummaryTab(context.getResources().getString(R.string.customer), new CustomerFragment());
            }
            tabs.add(tabItem);
        } else {
            SummaryTab summaryTabItem;
            if (isPrimary) {
                summaryTabItem = new SummaryTab(context.getResources().getString(R.string.distributor), new DistributorFragment());
            } else {
                // With dashboard cards, modes 2 and 3 pass different arguments to
                // CustomerSummaryFragment.newInstance, and any other mode keeps the no-argument
                // instance. Example: a non-primary, non-dealer order in mode 2 with dashboard
                // cards and subordinates, but no ordered-summary permission, gives four tabs:
                // User, product, brand, Customer.
                if (showDashboardCards) {
                    CustomerSummaryFragment customerSummaryFragment = new CustomerSummaryFragment();
                    if (orderMode == 2) {
                        customerSummaryFragment = CustomerSummaryFragment.newInstance("customer_summary");
                    }
                    else if (orderMode == 3) {
                        customerSummaryFragment = CustomerSummaryFragment.newInstance("customer_summary_from_dashboard");
                    }
                    Log.d("asds", "OrderSummaryByRetailerFragment");
                    summaryTabItem = new SummaryTab(context.getResources().getString(R.string.customer), customerSummaryFragment);
                } else {
                    summaryTabItem = new SummaryTab(context.getResources().getString(R.string.customer), new CustomerFragment());
                }
            }
            tabs.add(summaryTabItem);
        }
    }

    /**
     * load discount settings
     */
    private void loadDiscountSettings() {
        // The first three settings are each picked by the same dealer-and-primary matrix. Both
        // non-primary cases share the customer-percentage key for the discount flag, while dealer
        // and non-dealer secondary orders use different VAT keys.
        Context context = getApplication().getApplicationContext();
        SettingKey settingKey = null;
        if (this.isDealer) {
            if (this.isPrimary) {
                settingKey = SettingKey.SET_DISCOUNT_FOR_DEALER_IN_PERCENTAGE;
            } else {
                settingKey = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        } else {
            if (this.isPrimary) {
                settingKey = SettingKey.SET_DISCOUNT_FOR_DISTRIBUTOR_IN_PERCENTAGE;
            } else {
                settingKey = SettingKey.SET_DISCOUNT_FOR_CUSTOMER_IN_PERCENTAGE;
            }
        }
        this.setDiscountPercentage = FeatureFlags.isEnabled(context, settingKey);
        settingKey = null;
        if (this.isDealer) {
            if (this.isPrimary) {
                settingKey = SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            } else {
                settingKey = SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            }
        } else {
            if (this.isPrimary) {
                settingKey = SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            } else {
                settingKey = SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DECLARED_PRICE;
            }
        }
        this.vatOnDeclaredPrice = FeatureFlags.isEnabled(context, settingKey);
        settingKey = null;
        if (this.isDealer) {
            if (this.isPrimary) {
                settingKey = SettingKey.FOR_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            } else {
                settingKey = SettingKey.FOR_RETAILER_TO_DEALER_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            }
        } else {
            if (this.isPrimary) {
                settingKey = SettingKey.FOR_PRIMARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            } else {
                settingKey = SettingKey.FOR_SECONDARY_ORDER_CALCULATE_VAT_ON_DISCOUNTED_PRICE;
            }
        }
        this.vatOnDiscountedPrice = FeatureFlags.isEnabled(context, settingKey);
        // The subtotal-with-discount and order-volume flags each use one key, whatever the order
        // kind.
        this.subTotalWithDiscount = FeatureFlags.isEnabled(context, SettingKey.CALCULATE_SUB_TOTAL_WITH_DISCOUNT);

        // is show order volume with amount
        this.showOrderVolumeWithAmount = FeatureFlags.isEnabled(context, SettingKey.FOR_SECONDARY_ORDER_SHOW_ORDER_VOLUME_WITH_ORDER_AMOUNT);
    }


    public boolean isDealer() {
        return isDealer;
    }


    /**
     * Reflects the last refresh, so it stays false until one of the three mode setters has run.
     */
    public boolean getShowDashboardCards() {
        return showDashboardCards;
    }

    public boolean getShowOrderedSummary() {
        return showOrderedSummary;
    }

    public boolean getShowCombinedSummary() {
        return showCombinedSummary;
    }

    public boolean isRetailerToDealer() {
        return isRetailerToDealer;
    }

    public boolean isPrimary() {
        return isPrimary;
    }

    public boolean getShowOrderVolumeWithAmount() {
        return showOrderVolumeWithAmount;
    }

    /**
     * observe customers
     */
    public void observeCustomers() {
        // Each list the repository emits is forwarded through postValue, so customerList's value
        // changes on a later main-thread pass rather than at once.
        customerList.addSource(repository.getAllSubordinates(), customerList::postValue);
    }

    /**
     * @param summary     summary-map to join
     * @param cachedValue cached-summary-map to update
     * @return cachedValue
     */
    public Map<Long, SummaryItem> mergeSummaries(Map<Long, SummaryItem> summary, Map<Long, SummaryItem> cachedValue) {
        // Adds summary into cachedValue key by key and returns cachedValue itself, so cachedValue
        // must not be null. A key new to the cache takes the incoming item object, so later merges
        // change that object. Example: cached quantity 2 and amount 50 plus incoming quantity 1
        // and amount 20 give 3 and 70.
        if (summary != null) {
            for (Long key : summary.keySet()) {
                SummaryItem cachedItem = cachedValue.get(key);
                SummaryItem summaryItem = summary.get(key);
                if (cachedItem == null) {
                    cachedValue.put(key, summaryItem);
                } else {
                    if (summaryItem != null) {
                        cachedItem.setQuantity(cachedItem.getQuantity() + summaryItem.getQuantity());
                        cachedItem.setAmount(cachedItem.getAmount() + summaryItem.getAmount());

                        // Customer ids are combined only when both items have a set; the union
                        // keeps the customers distinct.
                        if (summaryItem.getCustomerIds() != null && cachedItem.getCustomerIds() != null) {
                            cachedItem.getCustomerIds().addAll(summaryItem.getCustomerIds());
                        }
                        cachedItem.setItemCount(cachedItem.getItemCount() + summaryItem.getItemCount());
                    }
                }
            }
        }
        return cachedValue;
    }

    /**
     * clear caches
     */
    public void clearCaches() {
        // Without this call, retailer-to-dealer loads keep adding to earlier totals, and loading
        // the same batch twice would double every count.
        this.customerCache.clear();
        this.orderCache.clear();
    }

    //
    // Getters and Setters
    //

    /**
     * @param dealer <code>true</code> to set order for dealer
     */
    public void setDealer(boolean dealer) {
        // Each of the three mode setters runs a full refresh, so setting primary, dealer and
        // retailer-to-dealer one after another refreshes three times, and only the last refresh
        // sees all the flags.
        isDealer = dealer;
        refresh();
    }

    /**
     *
     * @param isRetailerToDealer set the isRetailerToDealer
     */
    public void setRetailerToDealer(boolean isRetailerToDealer) {
        this.isRetailerToDealer = isRetailerToDealer;
        refresh();
    }


    /**
     * @param callback to set filter-callback
     */
    public void setCallback(DateRangeFilter callback) {
        this.callback = callback;
    }

    /**
     * @param distributorSummaries to set by {@link List} of {@link SummaryItem}
     */
    public void setDistributorSummaries(List<SummaryItem> distributorSummaries) {
        this.distributorSummaries.postValue(distributorSummaries);
    }

    /**
     * @param customerSummaries to set by {@link List} of {@link SummaryItem}
     */
    public void setCustomerSummaries(List<SummaryItem> customerSummaries) {
        this.customerSummaries.postValue(customerSummaries);
    }

    /**
     * @param retailerSummaries to set by {@link List} of {@link SummaryItem}
     */
    public void setRetailerSummaries(List<SummaryItem> retailerSummaries) {
        this.retailerSummaries.postValue(retailerSummaries);
    }

    /**
     * @param productSummaries to set by {@link List} of {@link SummaryItem}
     */
    public void setProductSummaries(List<SummaryItem> productSummaries) {
        this.productSummaries.postValue(productSummaries);
    }

    /**
     * @param orderSummaries to set by {@link List} of {@link SummaryItem}
     */
    public void setOrderSummaries(List<SummaryItem> orderSummaries) {
        // Unlike the other summary setters, this uses setValue, so it must run on the main thread.
        // The new value can be read straight away, which attachCustomerSummaries relies on.
        this.orderSummaries.setValue(orderSummaries);
    }

    /**
     * set for primary order
     *
     * @param primary <code>true</code> to set order as primary
     */
    public void setPrimary(boolean primary) {
        this.isPrimary = primary;
        refresh();
    }

    /**
     * @param selectedIds ids to hold
     */
    public void setSelectedIds(ArrayList<Long> selectedIds) {
        this.selectedIds = selectedIds;
    }

    /**
     * @param retailerOrdersByBrand {@link List} of {@link RetailerOrderByBrandDto} to hold
     */
    public void setRetailerOrdersByBrand(List<RetailerOrderByBrandDto> retailerOrdersByBrand) {
        // The four retailer report setters also use setValue and so must be called on the main
        // thread.
        this.retailerOrdersByBrand.setValue(retailerOrdersByBrand);
    }

    /**
     * @param retailerOrdersByCollector {@link List} of {@link RetailerOrderByCollectorDto} to hold
     */
    public void setRetailerOrdersByCollector(List<RetailerOrderByCollectorDto> retailerOrdersByCollector) {
        this.retailerOrdersByCollector.setValue(retailerOrdersByCollector);
    }

    /**
     * @param retailerOrdersByProduct {@link List} of {@link RetailerOrderByProductDto} to hold
     */
    public void setRetailerOrdersByProduct(List<RetailerOrderByProductDto> retailerOrdersByProduct) {
        this.retailerOrdersByProduct.setValue(retailerOrdersByProduct);
    }

    /**
     * @param retailerOrdersByRetailer {@link List} of {@link RetailerOrderByRetailerDto} to hold
     */
    public void setRetailerOrdersByRetailer(List<RetailerOrderByRetailerDto> retailerOrdersByRetailer) {
        this.retailerOrdersByRetailer.setValue(retailerOrdersByRetailer);
    }

    /**
     * set order
     *
     * @param orders {@link List} of {@link OrderBaseDTO} to hold
     */
    public void setOrders(List<OrderBaseDTO> orders) {
        // Summaries are rebuilt at once from the new list using the current flags, so those flags
        // should be set before this call.
        this.orders = orders;
        loadOrderSummaries(this.isPrimary, this.isDealer);
    }

    /**
     * set order Mode
     *
     * @param orderMode {@link Integer}
     */
    public void setOrderMode(int orderMode) {
        // Changes no tabs or summaries by itself; the new mode takes effect at the next refresh.
        this.orderMode = orderMode;
    }

    /**
     * hold {@link OrderRecord} order-map
     *
     * @param customers {@link List} of {@link OrderRecord} to hold
     */
    public void setCustomers(List<OrderRecord> customers) {
        // customerMap is replaced only when the list passes the check; otherwise the earlier map
        // is kept. Records without a parent id are skipped, and for a repeated parent id the last
        // record wins.
        if (StringUtils2.isNotEmpty(customers)) {
            this.customerMap = new HashMap<>();
            for (OrderRecord customer : customers) {
                if (customer != null && customer.getParentId() != null) {
                    this.customerMap.put(customer.getParentId(), customer);
                }
            }
        }
    }

    /**
     * load order Summaries
     *
     * @param isPrimary     <code>true</code> to calculate primary order-summaries
     * @param isGalriMex <code>true</code> to calculate for dealer's order
     */
    public void loadOrderSummaries(boolean isPrimary, boolean isGalriMex) {
        // Primary orders are grouped by distributor and published as retailer summaries. Other
        // orders are grouped by customer, and also by creator through accumulateOrder.
        Map<Long, SummaryItem> distributorSummaryMap = new HashMap<>(); // map<distributorId, SummaryItem>
        Map<Long, SummaryItem> customerSummaryMap = new HashMap<>(); // map<customerId, SummaryItem>
        Map<Long, SummaryItem> orderSummaryMap = new HashMap<>(); // map<orderBy userId, SummaryItem>
        if (StringUtils2.isNotEmpty(orders)) {
            for (OrderBaseDTO orderObj : orders) {
                try {
                    if (orderObj == null) {
                        continue;
                    }
                    if (isPrimary) {

                        // The entry keeps the distributor object from the first order with that
                        // id; no database lookup is made.
                        Long distributorId = orderObj.getDistributor().getId();
                        SummaryItem distributorSummary = distributorSummaryMap.get(distributorId);
                        if (distributorSummary == null) {
                            distributorSummary = new SummaryItem();
                            distributorSummary.setDistributor(orderObj.getDistributor());
                        }

                        distributorSummary.setQuantity(distributorSummary.getQuantity() + 1);
                        distributorSummary.setAmount(distributorSummary.getAmount() + orderObj.getTotalAmount());
                        distributorSummaryMap.put(distributorId, distributorSummary);
                    } else {

                        // Only FenroBexDTO orders carry a customer key. Every other order
                        // type falls into one entry under the null key, which HashMap allows, with
                        // no customer set. For example, three RetailerToGalriMexDTO orders
                        // totalling 10, 20 and 30 give one entry with quantity 3 and amount 60.
                        Long customerId = null;
                        if (orderObj instanceof FenroBexDTO) {
                            customerId = ((FenroBexDTO) orderObj).getCustomer().getId();
                        }
                        SummaryItem customerSummary = customerSummaryMap.get(customerId);
                        if (customerSummary == null) {
                            customerSummary = new SummaryItem();
                            if (orderObj instanceof FenroBexDTO) {
                                customerSummary.setCustomer(((FenroBexDTO) orderObj).getCustomer());
                            }
                        }
                        customerSummary.setQuantity(customerSummary.getQuantity() + 1);
                        customerSummary.setAmount(customerSummary.getAmount() + orderObj.getTotalAmount());
                        customerSummaryMap.put(customerId, customerSummary);
                        // Runs after the customer entry is updated, so each non-primary order is
                        // counted once in both maps.
                        accumulateOrder(orderSummaryMap, orderObj);
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        }
        List<SummaryItem> retailerSummaryList = new ArrayList<>(distributorSummaryMap.values());
        // For primary orders the customer and order maps stay empty, so the lists published below
        // are empty as well.
        setRetailerSummaries(retailerSummaryList);
        // In retailer-to-dealer mode the batch is folded into the caches, and the cumulative
        // caches are published instead of this batch alone.
        if (this.isRetailerToDealer) {
            // from cache update maps
            customerSummaryMap = mergeSummaries(customerSummaryMap, this.customerCache);
            orderSummaryMap = mergeSummaries(orderSummaryMap, this.orderCache);
        }
        // attach customer with order summary
        List<SummaryItem> distributorSummaryList = new ArrayList<>(customerSummaryMap.values());
        this.setDistributorSummaries(distributorSummaryList);
        List<SummaryItem> finalOrderSummaries = new ArrayList<>(orderSummaryMap.values());
        setOrderSummaries(finalOrderSummaries);
        // Must follow setOrderSummaries, because it appends to the list that call has just set.
        attachCustomerSummaries(orderSummaryMap);
    }

    /**
     * @param productSummaries to calculate
     */
    public void buildProductSummaries(List<OrderedProductSummaryDTO> productSummaries) {
        // Turns server-side product totals into items, one per non-null entry, without merging
        // repeated products.
        ProductDataSource productDataSource = new ProductDataSource(getApplication().getApplicationContext());
        List<SummaryItem> finalResult = new ArrayList<>();
        if (StringUtils2.isNotEmpty(productSummaries)) {
            for (OrderedProductSummaryDTO item : productSummaries) {
                if (item == null) {
                    continue;
                }
                SummaryItem summaryItem = new SummaryItem();
                summaryItem.setProduct(item.getProduct());
                ProductDTO product = null;
                if (item.getProduct() != null) {
                    product = productDataSource.findById(item.getProduct().getId());
                }
                // The stored product replaces the entry's own product only when the lookup finds
                // one.
                if (product != null) {
                    summaryItem.setProduct(product);
                }
                // The product's quantity type picks which measure becomes the item quantity.
                // Example: if the type matches the volume unit name, an entry with volume 12.5 and
                // unit 50 gets quantity 12.5. A type that matches none of the three names falls
                // back to the entry's plain quantity.
                String productQuantityType = ProductUtils.getOrderQuantityType(product, isPrimary, isDealer);
                Double productTotalAmount;
                if (StringUtils2.isEqual(productQuantityType, SummaryUnit.VOLUME.getName())) {
                    productTotalAmount = item.getVolume();
                } else if (StringUtils2.isEqual(productQuantityType, SummaryUnit.UNIT.getName())) {
                    productTotalAmount = item.getUnit();
                } else if (StringUtils2.isEqual(productQuantityType, SummaryUnit.PACK.getName())) {
                    productTotalAmount = item.getPack();
                } else {
                    productTotalAmount = item.getQuantity();
                }
                summaryItem.setQuantity(productTotalAmount);
                summaryItem.setAmount(item.getAmount());
                finalResult.add(summaryItem);
            }
        }
        // Publishes even an empty list, replacing any earlier product summaries.
        setProductSummaries(finalResult);
    }

    /**
     * load cached order list for cached summary
     */
    public void loadCachedOrders() {
        // Both branches read the same preference key and differ only in the element type Gson
        // builds. A missing value gives the null default, and Gson returns null for null input,
        // which leaves orders null.
        Gson gson = new Gson();
        if (isPrimary) {
            String orderListObj = PrefsHelper.getString2(getApplication().getApplicationContext(), "ORDER_LIST", null);
            Type primaryOrderObj = new TypeToken<ArrayList<PrimaryOrderDTO>>() {
            }.getType();
            orders = gson.fromJson(orderListObj, primaryOrderObj);
        } else {
            String orderListObj = PrefsHelper.getString2(getApplication().getApplicationContext(), "ORDER_LIST", null);
            Type orderList = new TypeToken<ArrayList<FenroBexDTO>>() {
            }.getType();
            orders = gson.fromJson(orderListObj, orderList);
        }
        // Uses the current isPrimary, so the type Gson builds depends on the flag at the time of
        // the call, not at the time the list was saved.
        loadOrderSummaries(this.isPrimary, this.isDealer);
    }

    // getters
    public LiveData<List<OrderRecord>> getCustomerList() {
        return customerList;
    }

    public DateRangeFilter getCallback() {
        return callback;
    }

    public LiveData<List<SummaryItem>> getDistributorSummaries() {
        return distributorSummaries;
    }

    public LiveData<List<SummaryItem>> getCustomerSummaries() {
        return customerSummaries;
    }

    public LiveData<List<SummaryItem>> getRetailerSummaries() {
        return retailerSummaries;
    }

    public LiveData<List<SummaryItem>> getProductSummaries() {
        return productSummaries;
    }

    public LiveData<List<SummaryItem>> getOrderSummaries() {
        return orderSummaries;
    }

    /**
     * Returns the held list itself, so changes the caller makes are seen by every later caller.
     */
    public ArrayList<Long> getSelectedIds() {
        return selectedIds;
    }

    /**
     * @return {@link List} of {@link RetailerOrderByBrandDto}
     */
    public LiveData<List<RetailerOrderByBrandDto>> getRetailerOrdersByBrand() {
        return retailerOrdersByBrand;
    }

    /**
     * @return {@link List} of {@link RetailerOrderByCollectorDto}
     */
    public LiveData<List<RetailerOrderByCollectorDto>> getRetailerOrdersByCollector() {
        return retailerOrdersByCollector;
    }

    /**
     * @return {@link List} of {@link RetailerOrderByProductDto}
     */
    public LiveData<List<RetailerOrderByProductDto>> getRetailerOrdersByProduct() {
        return retailerOrdersByProduct;
    }

    /**
     * @return {@link List} of {@link RetailerOrderByRetailerDto}
     */
    public LiveData<List<RetailerOrderByRetailerDto>> getRetailerOrdersByRetailer() {
        return retailerOrdersByRetailer;
    }

    /**
     * @return {@link List} of {@link SummaryTab}
     */
    public List<SummaryTab> getTabs() {
        // Returns the list built by the last buildTabs call, not a copy.
        return tabs;
    }

    /**
     * @return order mode
     */
    public int getOrderMode() {
        return orderMode;
    }
}

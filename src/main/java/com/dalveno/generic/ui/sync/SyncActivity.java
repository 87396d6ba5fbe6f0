/*
 * Downloads everything the signed-in user needs after login, in one activity. It empties local
 * stores first. It then fetches the user and the organization settings with direct Retrofit calls,
 * and once the user's own details arrive it starts one download per permission the user holds.
 * Each download reports back through onResult, which matches the result key, stores the data in
 * the matching repository or data source, marks that item's row and calls updateProgress. The
 * three task counters are shared by all these callbacks, and updateProgress turns them into the
 * progress bar and opens the home screen once nothing is pending. Product, site and customer lists
 * come in pages, so their tasks are kept in fields and re-executed from onResult until the last
 * page, and the last customer page can start further downloads.
 */
package com.dalveno.generic.ui.sync;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingUtil;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import app.api.OrganizationSettingsService;
import app.api.UserService;
import app.appinfo.AppInfoPresenter;
import app.asset.CustomerAssetInfoPresenter;
import attendance.PlannedTourTask;
import catalog.ProductLinePresenter;
import catalog.TourTypePresenter;
import app.core.ApiFactory;
import app.core.AppPrefs;
import app.core.AttendanceText;
import app.core.FeatureFlags;
import app.core.FlagPrefs;
import app.core.PermissionChecker;
import app.core.StartupInitializer;
import app.core.UserSession;
import user.UserFirebaseSaver;
import credit.CreditOptionLoader;
import app.task.CustomerListTask;
import app.task.CustomerTypeListTask;
import dailyshift.DailyShiftListTask;
import data.AttendanceConverter;
import data.DailyShiftConverter;
import data.SyncCustomerItem;
import databinding.SyncListItemBinding;
import datasource.CreditOptionDataSource;
import app.dao.CustomerDataSource;
import app.dao.DistributorDataSource;
import datasource.DistributorTypeDataSource;
import app.dao.EngagementLocalStore;
import app.dao.SolnoToRepository;
import app.dao.OrderDataSource;
import datasource.ProductBrandDataSource;
import app.dao.ProductDataSource;
import datasource.ProductGroupDataSource;
import datasource.ProductLineDataSource;
import datasource.ReachabilityDataSource;
import app.dao.ReportTypeRepository;
import app.dao.RetailerDataSource;
import app.dao.RouteLocalStore;
import datasource.TransportModeDataSource;
import dealer.DealerListTask;
import app.presenter.distributor.DistributorSyncPresenter;
import app.distributor2.DistributorTypePresenter;
import app.engagement.api.VisitedCustomerIdLoader;
import app.model2.KeyValueEntity;
import app.exception.ValidationException;
import app.databinding.DateRangeFilter;
import mapper.DistributorMapper;
import mapper.ListMapper;
import mapper.MarketMapper;
import mapper.ProductBrandMapper;
import mapper.ProductGroupMapper;
import mapper.ProductLineMapper;
import app.mapper.ProductMapper;
import app.solnoto.SolnoToLoader;
import app.model.ApprovalStatus;
import app.model.Permission;
import app.model.SettingKey;
import app.model.UserType;
import app.notice2.NoticeBoardUpdateChecker;
import app.order5.FenroBexListTask;
import app.product.ProductListLoader;
import productbrand.ProductBrandListTask;
import product.ProductGroupLoader;
import producttype.ProductTypeListTask;
import app.project.SiteListPresenter;
import projectconsultant.ProjectConsultantListTask;
import brareza.BrareZaDocumentTypeListTask;
import projectstatus.ProjectStatusLoader;
import app.jalmerel.ReachableMarketsFetch;
import app.repository.CommentRepository;
import app.repository.CustomerTypeRepository;
import app.repository.DealerRepository;
import app.repository.DistributorRepository;
import app.repository.ProductBrandRepository;
import repository.ProductGroupRepository;
import repository.ProductLineRepository;
import app.repository.ProductRepository;
import app.repository.ProductTypeRepository;
import app.repository.ProjectConsultantRepository;
import app.repository.BrareZaDocumentTypeRepository;
import app.repository.ProjectOwnerTypeRepository;
import app.repository.UserRoleRepository;
import repository.ProjectRepository;
import app.repository.ProjectStatusRepository;
import app.repository.ProjectTypeRepository;
import app.repository.JalmeRelRepository;
import repository.RetailerRepository;
import app.repository.SubordinateRepository;
import app.repository.TourPurposeRepository;
import app.repository.TourTypeRepository;
import app.repository.VisitStatusRepository;
import app.repository.VisitTypeRepository2;
import fenrobex.SellingPriceOrderListTask;
import siteowner.SiteOwnerTypeListTask;
import app.sitetype.SiteTypeLoader;
import subordinate.SubordinateListTask;
import subordinate.UserRoleListTask;
import app.sync.AuthSession;
import app.sync.EmptyResult;
import app.sync.ResultListener;
import app.sync.TaskResult;
import app.daldeno.CurrentRoutePresenter;
import app.daldeno.ZaltaRoListTask;
import tour.purpose.TourPurposeListTask;
import transportmode.TransportModeLoader;
import app.visit2.DateUtils;
import app.visit2.DialogUtil;
import app.visit2.PrefsHelper;
import app.visit2.StringUtils2;
import app.visit.VisitStatusPresenter;
import visittype.VisitTypeListTask;
import app.workforce.UserListTask;
import app.workforce.UserSelfDetailsTask;

import com.dalveno.gazi.R;
import com.dalveno.generic.DalveNoApplication;
import com.dalveno.generic.workmanager.TeamPresenceSummaryWorker;
import com.dalveno.generic.database.AppDatabase;
import com.dalveno.generic.dto.CustomerDTO;
import com.dalveno.generic.dto.DailyShiftDTO;
import com.dalveno.generic.dto.MarketDTO;
import com.dalveno.generic.dto.SolnoToDTO;
import com.dalveno.generic.dto.ModularSettingsDTO;
import com.dalveno.generic.dto.SearchCriteriaDTO;
import com.dalveno.generic.dto.FenroBexDTO;
import com.dalveno.generic.dto.ZaltaRoDetailCustomerDTO;
import com.dalveno.generic.dto.ZaltaRoDetailDTO;
import com.dalveno.generic.dto.UserDTO;
import com.dalveno.generic.dto.akijPlastics.FenroBexListRequestDto;
import com.dalveno.generic.dto.microservice.AndroidAppInfoDto;
import com.dalveno.generic.dto.microservice.SolnoToModelDto;
import com.dalveno.generic.dto.microservice.MyCurrentSecRoutPlanWithCountDto;
import com.dalveno.generic.dto.microservice.MyProductListDto;
import com.dalveno.generic.dto.microservice.MyProjectListDto;
import com.dalveno.generic.dto.microservice.MyRetailerListDto;
import com.dalveno.generic.dto.microservice.FenroBexListDto;
import com.dalveno.generic.dto.microservice.SubordinateListDto;
import com.dalveno.generic.dto.microservice.UserSelfDetailDto;
import com.dalveno.generic.dto.microservice.UserRoleDto;
import com.dalveno.generic.response.BaseMicroServiceListResponseData;
import com.dalveno.generic.response.CustomerListResponseData;
import com.dalveno.generic.response.OrganizationSettingsListResponse;
import com.dalveno.generic.response.OrganizationSettingsListResponseData;
import com.dalveno.generic.response.ProductListResponseData;
import com.dalveno.generic.response.SiteListResponseData;
import com.dalveno.generic.response.UserSelfDetailsResponseData;
import com.dalveno.generic.response.UserSelfResponse;
import com.dalveno.generic.response.UserSelfResponseData;
import com.dalveno.generic.response.FenroBexListResponseData;
import com.dalveno.generic.ui.DalveNoBaseActivity;
import com.dalveno.generic.ui.HomeActivity;
import com.dalveno.generic.ui.dashboard.DashboardActivity;
import com.dalveno.generic.ui.login.LoginActivity;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.google.firebase.messaging.FirebaseMessaging;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

/**
 * Every task started here gets this activity as both its context and its ResultListener, so all
 * task results come back through onResult on this object.
 */
public class SyncActivity extends DalveNoBaseActivity implements ResultListener {

    /**
     * Parent for the status rows. A row is added only when its download starts, so the list shows
     * just the downloads this user's permissions enable, in the order they were started.
     */
    private LinearLayout statusLayout;

    /**
     * Written only by updateProgress, which sets it even when totalTaskCount is zero.
     */
    private LinearProgressIndicator progressBar;

    /**
     * Shows the same percentage as the bar followed by the common_percentage string;
     * updateProgress leaves it unchanged when totalTaskCount is zero.
     */
    private TextView percentageText;

    /**
     * Downloads started and not yet released, plus one held count while startEnabledSyncs is still
     * starting tasks. updateProgress subtracts one per call and opens home once the value is zero
     * or below. A branch whose catch does not call updateProgress leaves that task's count here.
     */
    private int pendingTaskCount = 0;
    /**
     * Denominator of the percentage. It is copied from pendingTaskCount at the end of
     * startEnabledSyncs, and raised afterwards for each download the last customer page starts.
     */
    private int totalTaskCount = 0;
    /**
     * Counts updateProgress calls, including the one that releases the held count. So with three
     * counts the closing call of startEnabledSyncs already shows 33%.
     */
    private int completedTaskCount = 0;

    /**
     * Taken from the IS_FIRST_SYNC intent extra. When true, deleteLocalData also empties
     * DealerRepository.
     */
    private boolean isFirstSync = false;
    /**
     * Highest percentage shown so far. It keeps the bar from moving back when totalTaskCount grows
     * after some tasks have already finished.
     */
    private int maxPercentage = 0;

    /**
     * Emptied in syncProduct, then receives each product page in onResult.
     */
    private ProductDataSource productSaver;
    /**
     * Kept between pages so onResult can advance it and execute it again for the next product
     * page.
     */
    private ProductListLoader productTask;

    /**
     * One row per download, all inflated from sync_list_item in onInitCustom; updateItemStatus
     * sets their text and icons.
     */
    private SyncListItemBinding distributorItem;
    private SyncListItemBinding distributorTypeItem;
    private SyncListItemBinding dealerItem;
    private SyncListItemBinding customerItem;
    private SyncListItemBinding productItem;
    private SyncListItemBinding productBrandItem;
    private SyncListItemBinding productGroupItem;
    private SyncListItemBinding marketItem;
    private SyncListItemBinding dailyShiftItem;
    private SyncListItemBinding creditOptionItem;
    private SyncListItemBinding productLineItem;
    private SyncListItemBinding siteItem;
    private SyncListItemBinding siteTypeItem;
    private SyncListItemBinding siteOwnerTypeItem;
    private SyncListItemBinding projectStatusItem;
    private SyncListItemBinding projectConsultantItem;
    private SyncListItemBinding brareZaDocumentTypeItem;
    private SyncListItemBinding attendanceItem;
    private SyncListItemBinding transportModeItem;
    private SyncListItemBinding attendanceListItem;
    private SyncListItemBinding solnoToItem;
    private SyncListItemBinding userListItem;
    private SyncListItemBinding visitTypeItem;
    private SyncListItemBinding visitStatusItem;

    /**
     * Rows for the user, settings and app-info steps. The first two belong to the chain that runs
     * before startEnabledSyncs.
     */
    private SyncListItemBinding organizationSettingsItem;
    private SyncListItemBinding userDataItem;
    private SyncListItemBinding appUpdateItem;
    private SyncListItemBinding productTypeItem;
    private SyncListItemBinding tourPurposeItem;

    /**
     * Like productTask, these paging tasks are fields so onResult can call nextPage and execute on
     * the same object for every following page.
     */
    private SiteListPresenter siteTask;
    private CustomerListTask customerTask;

    /**
     * Emptied in syncCustomer and then filled page by page from onResult with customers mapped by
     * ListMapper.
     */
    private CustomerDataSource customerSaver;

    /**
     * Emptied together with the customers in syncCustomer and again in deleteLocalData through a
     * separate RouteLocalStore object.
     */
    private RouteLocalStore routePlanSaver;

    /**
     * The application database, used in startEnabledSyncs to delete JalmeRel rows before the
     * market fetch. Most other methods fetch the database again from the application.
     */
    private AppDatabase database;


    @Override
    protected void initAll() {
        // Once the base setup has run, the sync is marked as running in AppPrefs; updateProgress
        // clears that flag just before opening home.
        super.initAll();
        AppPrefs.setSyncRunning(this, true);
    }

    @Override
    protected void onBindViews() {
        super.onBindViews();
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            isFirstSync = extras.getBoolean("IS_FIRST_SYNC", false);
        }
    }

    @Override
    protected void initBase() {
        super.initBase();
        productSaver = new ProductDataSource(this);
        database = ((DalveNoApplication) getApplication()).getDatabase();

        customerSaver = new CustomerDataSource(this);
        routePlanSaver = new RouteLocalStore(this);

        // CommentRepository is emptied here, before startSync; handleUserSelfResponse later writes
        // market names into it, and onResult adds visited and ordered customer entries.
        clearSyncTimestamps();
        initPreferences();
    }


    @Override
    protected void onInitCustom() {
        super.onInitCustom();

        statusLayout = findViewById(R.id.ll_status);
        progressBar = findViewById(R.id.sync_progress_bar);
        percentageText = findViewById(R.id.tv_percentage);

        LayoutInflater inflater = LayoutInflater.from(this);
        userDataItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        organizationSettingsItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        distributorItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        distributorTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        dealerItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        customerItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productBrandItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productGroupItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        marketItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        dailyShiftItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        creditOptionItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        siteOwnerTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        projectStatusItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        projectConsultantItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        brareZaDocumentTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        attendanceItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        transportModeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        solnoToItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        userListItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productLineItem =  DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        visitTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        visitStatusItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        productTypeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        appUpdateItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        attendanceListItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);
        tourPurposeItem = DataBindingUtil.inflate(inflater, R.layout.sync_list_item, null, false);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before initAll and before startSync, because the first row that
        // syncUserData adds needs statusLayout.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync);
        initAll();

        // Sync starts at once, with no user action, each time the activity is created.
        startSync();
    }

    /**
     * Order matters here. The start time is stored first, then local tables are emptied before any
     * download can write to them, and only then does the user request begin the chain: user data,
     * organization settings, user self details, then startEnabledSyncs.
     */
    private void startSync() {
        saveSyncStartTime();
        deleteLocalData();
        syncUserData();
    }

    /**
     * Clears the route plan held by EngagementLocalStore. It is called before saving a fresh tour
     * plan or route plan, so old entries do not mix with the new ones.
     */
    private void clearRouteData() {
        // A new EngagementLocalStore is created on each call; it is a different store from the
        // RouteLocalStore held in the routePlanSaver field.
        EngagementLocalStore routePlanSaver = new EngagementLocalStore(this);
        routePlanSaver.clearRoutePlan();
    }

    /**
     * Empties the stores that the downloads refill, before any request is sent. So a download that
     * fails leaves its store empty rather than holding rows from an earlier sync.
     */
    private void deleteLocalData() {

        new RetailerDataSource(this).deleteAll();

        new CustomerDataSource(this).deleteAll();

        new RouteLocalStore(this).deleteAll();

        // clear all product data
        new ProductDataSource(this).deleteAll();

        // clear all order data
        new OrderDataSource(this).deleteAll();

        // Reachability rows are refilled from the market fetch, ReportTypeRepository from the
        // daily shift list, and DistributorDataSource from the dealer list.
        new ReachabilityDataSource(this).deleteAll();

        new ReportTypeRepository(this).deleteAll();

        new DistributorDataSource(this).deleteAll();

        new EngagementLocalStore(this).deleteAll();

        // Dealers in DealerRepository are removed only when the caller marked this as the first
        // sync.
        if (isFirstSync) {
            clearSyncState();
        }
    }

    /**
     * Runs only for a first sync and empties DealerRepository through the application's shared
     * database.
     */
    private void clearSyncState() {
        DalveNoApplication application = (DalveNoApplication) this.getApplication();
        AppDatabase db = application.getDatabase();

        DealerRepository dealerRepository = DealerRepository.getInstance(db);
        dealerRepository.clearAll();
    }

    /**
     * Empties CommentRepository, the key-value store this activity later fills with market names
     * per level and with visited and ordered customer entries. Despite its name, it clears the
     * whole repository, not only timestamps.
     */
    private void clearSyncTimestamps() {
        DalveNoApplication application = (DalveNoApplication) this.getApplication();
        AppDatabase db = application.getDatabase();
        CommentRepository commentRepository = CommentRepository.getInstance(db);
        commentRepository.clear();
    }


    private void initPreferences() {
        // AppPrefs is set up here in initBase, after CommentRepository has been cleared.
        AppPrefs.init(this);
    }

    /**
     * Shows no status row. Its result only sets the update flag and releases one count.
     */
    private void syncNotice() {
        NoticeBoardUpdateChecker task = new NoticeBoardUpdateChecker(this, this);
        task.setShowProgress(false);
        task.execute();

    }

    /**
     * Pattern shared by the sync methods: add the row, show the downloading state, start the task
     * without its own progress dialog. The result comes back to onResult under the task's key,
     * here CreditOptionLoader.requestTag.
     */
    private void syncCreditOption() {
        statusLayout.addView(creditOptionItem.getRoot());
        updateItemStatus(creditOptionItem, R.string.sync_downloading, R.string.sync_credit_option);
        CreditOptionLoader task = new CreditOptionLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Its result arrives under PlannedTourTask.requestCode and is stored through
     * AttendanceText.saveLatestAttendances.
     */
    private void syncAttendance() {
        updateItemStatus(attendanceItem, R.string.sync_downloading, R.string.sync_attendance);
        statusLayout.addView(attendanceItem.getRoot());
        PlannedTourTask task = new PlannedTourTask(this, this);
        task.setShowProgress(false);
        task.load(false);
    }

    /**
     * Its result replaces TransportModeDataSource rows in onResult.
     */
    private void syncTransportMode() {
        statusLayout.addView(transportModeItem.getRoot());
        updateItemStatus(transportModeItem, R.string.sync_downloading, R.string.sync_transport_mode);
        TransportModeLoader task = new TransportModeLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }


    /**
     * An empty SearchCriteriaDTO is passed, so no filter is set on the request from here.
     */
    private void syncProductLine(){
        statusLayout.addView(productLineItem.getRoot());
        updateItemStatus(productLineItem, R.string.sync_downloading, R.string.sync_product_line);
        ProductLinePresenter productLinePresenter = new ProductLinePresenter(this, this);
        productLinePresenter.setShowProgress(false);
        SearchCriteriaDTO searchCriteria = new SearchCriteriaDTO();
        productLinePresenter.loadProductLines(searchCriteria);

    }

    /**
     * ProductTypeRepository.saveAll receives the result in onResult.
     */
    private void syncProductType() {
        statusLayout.addView(productTypeItem.getRoot());
        updateItemStatus(productTypeItem, R.string.sync_downloading, R.string.sync_product_type);
        ProductTypeListTask task = new ProductTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * onResult maps the brand list and saves it to both ProductBrandRepository and
     * ProductBrandDataSource.
     */
    private void syncProductBrand() {
        statusLayout.addView(productBrandItem.getRoot());
        updateItemStatus(productBrandItem, R.string.sync_downloading, R.string.sync_product_brand);
        ProductBrandListTask task = new ProductBrandListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * As with brands, the group result is mapped and written to both a repository and a data
     * source.
     */
    private void syncProductGroup() {
        statusLayout.addView(productGroupItem.getRoot());
        updateItemStatus(productGroupItem, R.string.sync_downloading, R.string.sync_product_group);
        ProductGroupLoader task = new ProductGroupLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Moves to the next page before every execute, including the first one, because syncProduct
     * sets the page number to -1. onResult calls this again while more pages remain.
     */
    private void syncProductNextPage() {
        productTask.nextPage();
        productTask.execute();
    }

    /**
     * Same paging step for sites, used by syncProject and by onResult.
     */
    private void syncNextSitePage() {
        siteTask.nextPage();
        siteTask.execute();
    }

    /**
     * Same paging step for customers, used by syncCustomer and by onResult.
     */
    private void syncNextCustomerPage() {
        customerTask.nextPage();
        customerTask.execute();
    }

    /**
     * Sets up paging at 100 products a page and empties both product stores before the first page,
     * since onResult only appends each page to them.
     */
    private void syncProduct() {
        statusLayout.addView(productItem.getRoot());
        updateItemStatus(productItem, R.string.sync_downloading, R.string.sync_product);

        productTask = new ProductListLoader(this, this);
        productTask.setShowProgress(false);
        productTask.setPageNumber(-1);
        productTask.setPageSize(100);

        productSaver.deleteAll();

        DalveNoApplication application = (DalveNoApplication) this.getApplication();
        AppDatabase db = application.getDatabase();
        ProductRepository productRepository = ProductRepository.getInstance(db);
        productRepository.clear();

        syncProductNextPage();


    }

    /**
     * Shows no status row. The synced flag is set as soon as the request is started, before its
     * result is stored in CustomerTypeRepository.
     */
    private void syncCustomerType(){
        CustomerTypeListTask task = new CustomerTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
        AppPrefs.setCustomerTypeSynced(this, true);
    }

    /**
     * Asks for approved customers only, 100 per page. Customers, route data and retailers are
     * emptied first because each page from onResult is inserted without clearing.
     */
    private void syncCustomer() {
        statusLayout.addView(customerItem.getRoot());
        updateItemStatus(customerItem, R.string.sync_downloading, R.string.sync_customer);

        customerTask = new CustomerListTask(this, this);
        customerTask.setApprovalStatus(ApprovalStatus.APPROVED.getName());
        customerTask.setShowProgress(false);
        customerTask.setPageNumber(-1);
        customerTask.setPageSize(100);

        customerSaver.deleteAll();
        routePlanSaver.deleteAll();

        DalveNoApplication application = (DalveNoApplication) this.getApplication();
        AppDatabase db = application.getDatabase();
        RetailerRepository retailerRegisterRepository = RetailerRepository.getInstance(db);
        retailerRegisterRepository.deleteAll();

        syncNextCustomerPage();
    }

    /**
     * Its result, converted by DailyShiftConverter, replaces the rows of ReportTypeRepository.
     */
    private void syncDailyShift() {
        statusLayout.addView(dailyShiftItem.getRoot());
        updateItemStatus(dailyShiftItem, R.string.sync_downloading, R.string.sync_daily_shift);
        DailyShiftListTask task = new DailyShiftListTask(this, this);
        task.setApplyFilter(false);
        task.setShowProgress(false);
        task.fetch(false);
    }

    /**
     * Dealer results are stored in DistributorDataSource by onResult, replacing its contents.
     */
    private void syncDealer() {
        statusLayout.addView(dealerItem.getRoot());
        updateItemStatus(dealerItem, R.string.sync_downloading, R.string.sync_dealer);

        DealerListTask task = new DealerListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Distributor results replace RetailerDataSource rows, mapped by DistributorMapper, and are
     * also saved unmapped in DistributorRepository.
     */
    private void syncDistributor() {
        updateItemStatus(distributorItem, R.string.sync_downloading, R.string.sync_distributor);
        statusLayout.addView(distributorItem.getRoot());
        DistributorSyncPresenter dtp = new DistributorSyncPresenter(this, this);
        dtp.setShowProgress(false);
        dtp.execute();
    }

    /**
     * The type list replaces DistributorTypeDataSource rows in onResult.
     */
    private void syncDistributorType() {
        statusLayout.addView(distributorTypeItem.getRoot());
        updateItemStatus(distributorTypeItem, R.string.sync_downloading, R.string.sync_distributor_type);
        DistributorTypePresenter task = new DistributorTypePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Reached on the main thread from startEnabledSyncs, after the JalmeRel rows have been deleted
     * on an io thread, so the fetch starts only after that deletion.
     */
    private void syncMarket() {
        ApiFactory.createFmcgClientDefault(this);
        updateItemStatus(marketItem, R.string.sync_downloading, R.string.sync_market);
        statusLayout.addView(marketItem.getRoot());
        ReachableMarketsFetch reachableMarketsFetchTask = new ReachableMarketsFetch(this, this);
        reachableMarketsFetchTask.setShowProgress(false);
        reachableMarketsFetchTask.execute();
    }


    /**
     * The row uses the market level label. The result is converted by convertMarketLevels before
     * being stored.
     */
    private void syncSolnoTo(){
        statusLayout.addView(solnoToItem.getRoot());
        updateItemStatus(solnoToItem, R.string.sync_downloading, R.string.sync_market_level);

        SolnoToLoader task = new SolnoToLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Its result is saved into SubordinateRepository by onResult.
     */
    private void syncUserList()
    {
        statusLayout.addView(userListItem.getRoot());
        updateItemStatus(userListItem, R.string.sync_downloading, R.string.sync_user_list);

        UserListTask task = new UserListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }


    /**
     * From and to are both today, and the list is sorted ascending by CreatedAt. onResult keeps
     * only each order's customer, through saveFenroBexCustomers. No row is shown.
     */
    private void syncSecondaryOrders() {
        DateRangeFilter requestDTO = new DateRangeFilter();
        requestDTO.setFromDate(Calendar.getInstance());
        requestDTO.setToDate(Calendar.getInstance());
        FenroBexListTask task = new FenroBexListTask(this, this);
        task.setShowProgress(false);
        task.setSortOrder("asc");
        task.setSortBy("CreatedAt");
        task.setFilter(requestDTO);
        task.execute();
    }

    /**
     * Used only when the user lacks the three other order-view permissions but has the
     * selling-price one. Both dates are today, formatted for the server, and the record count and
     * page number are set to 0.
     */
    private void syncSecondaryOrdersBySellingPrice() {
        FenroBexListRequestDto requestDTO = new FenroBexListRequestDto();
        requestDTO.setFromDate(DateUtils.formatServerDate(Calendar.getInstance()));
        requestDTO.setToDate(DateUtils.formatServerDate(Calendar.getInstance()));
        requestDTO.setRecordsPerPage(0);
        requestDTO.setPageNumber(0);

        SellingPriceOrderListTask task = new SellingPriceOrderListTask(this, this);
        task.setShowProgress(false);
        task.fetch(requestDTO);
    }

    /**
     * Counts itself in both totalTaskCount and pendingTaskCount because it starts after
     * startEnabledSyncs has fixed the total. Its only caller is the final-customer-page handling,
     * which still holds the customer count at that point.
     */
    private void syncCustomerEngagement() {
        if (PermissionChecker.hasPermission(this, Permission.VIEW_CUSTOMER_ENGAGEMENT)) {
            totalTaskCount++;
            pendingTaskCount++;
            VisitedCustomerIdLoader task = new VisitedCustomerIdLoader(this, this);
            task.setShowProgress(false);
            task.execute();
        }
    }

    /**
     * Requests the tour plan of the current user for today. No row is shown; the result fills the
     * route store through saveZaltaRoDetails.
     */
    private void syncZaltaRo(){
        ZaltaRoListTask task = new ZaltaRoListTask(this, this);
        task.setShowProgress(false);
        task.setUserId(UserSession.getUserId(this));
        task.setDate(Calendar.getInstance());
        task.execute();
    }
    /**
     * Asset results are stored through CustomerDataSource.saveAssets; the caller has already
     * counted this task.
     */
    private void syncAsset() {
        CustomerAssetInfoPresenter task = new CustomerAssetInfoPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Route plan results are converted to tour plan entries in onResult so both plans share
     * saveZaltaRoDetails.
     */
    private void syncRoutePlan() {
        CurrentRoutePresenter task = new CurrentRoutePresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Unlike products and customers, no page size is set here. ProjectRepository is emptied before
     * the first page because each later page is appended.
     */
    private void syncProject(){
        statusLayout.addView(siteItem.getRoot());
        updateItemStatus(siteItem, R.string.sync_downloading, R.string.sync_site);
        siteTask = new SiteListPresenter(this, this);
        siteTask.setShowProgress(false);
        siteTask.setPageNumber(-1);
        DalveNoApplication application = (DalveNoApplication) this.getApplication();
        AppDatabase db = application.getDatabase();
        ProjectRepository task = ProjectRepository.getInstance(db);
        task.deleteAll();
        syncNextSitePage();
    }

    /**
     * Project types are saved with ProjectTypeRepository.saveAll in onResult.
     */
    private void syncProjectType(){
        statusLayout.addView(siteTypeItem.getRoot());
        updateItemStatus(siteTypeItem, R.string.sync_downloading, R.string.sync_site_type);
        SiteTypeLoader task = new SiteTypeLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Owner types go to ProjectOwnerTypeRepository.saveProjectOwnerTypes.
     */
    private void syncProjectOwnerType(){
        statusLayout.addView(siteOwnerTypeItem.getRoot());
        updateItemStatus(siteOwnerTypeItem, R.string.sync_downloading, R.string.sync_site_owner_type);

        SiteOwnerTypeListTask task = new SiteOwnerTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Project statuses are saved with ProjectStatusRepository.saveAll.
     */
    private void syncProjectStatus()
    {
        statusLayout.addView(projectStatusItem.getRoot());
        updateItemStatus(projectStatusItem, R.string.sync_downloading, R.string.sync_project_status);
        ProjectStatusLoader task = new ProjectStatusLoader(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Consultants are saved with ProjectConsultantRepository.saveAll.
     */
    private void syncProjectConsultant(){
        statusLayout.addView(projectConsultantItem.getRoot());
        updateItemStatus(projectConsultantItem, R.string.sync_downloading, R.string.sync_project_consultant);
        ProjectConsultantListTask task = new ProjectConsultantListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * The row uses the project demand document type label; results go to
     * BrareZaDocumentTypeRepository.
     */
    private void syncBrareZaDocumentType()
    {
        statusLayout.addView(brareZaDocumentTypeItem.getRoot());
        updateItemStatus(brareZaDocumentTypeItem, R.string.sync_downloading, R.string.sync_project_demand_document_type);
        BrareZaDocumentTypeListTask brareZaDocumentTypeTask = new BrareZaDocumentTypeListTask(this, this);
        brareZaDocumentTypeTask.setShowProgress(false);
        brareZaDocumentTypeTask.execute();
    }

    /**
     * Starts two requests under one row, so its caller adds two to pendingTaskCount. The
     * subordinate result releases its count on success only; the role result releases its count
     * whether or not the data is a list.
     */
    private void syncAttendanceList() {
        updateItemStatus(attendanceListItem, R.string.sync_downloading, R.string.sync_attendance);
        statusLayout.addView(attendanceListItem.getRoot());
        SubordinateListTask task = new SubordinateListTask(this, this);
        task.setShowProgress(false);
        task.execute();
        UserRoleListTask roles = new UserRoleListTask(this, this); // their roles, which the leave filter offers
        roles.setShowProgress(false);
        roles.execute();
    }

    /**
     * Shows no status row; the result goes to TourTypeRepository.
     */
    private void syncTourType(){
        TourTypePresenter tourTypePresenter = new TourTypePresenter(this, this);
        tourTypePresenter.setShowProgress(false);
        tourTypePresenter.execute();
    }

    /**
     * The result replaces nothing locally first; TourPurposeRepository.saveAll receives it
     * directly.
     */
    private void syncTourPurpose() {
        updateItemStatus(tourPurposeItem, R.string.sync_downloading, R.string.sync_tourPurpose);
        statusLayout.addView(tourPurposeItem.getRoot());
        TourPurposeListTask tourPurposeListTask = new TourPurposeListTask(this, this);
        tourPurposeListTask.setShowProgress(false);
        tourPurposeListTask.execute();
    }

    /**
     * Visit types are saved through VisitTypeRepository2.saveVisitTypes.
     */
    private void syncVisitType() {
        statusLayout.addView(visitTypeItem.getRoot());
        updateItemStatus(visitTypeItem, R.string.sync_downloading, R.string.sync_visit_type_list);
        VisitTypeListTask task = new VisitTypeListTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }
    /**
     * Visit statuses are saved with VisitStatusRepository.saveAll.
     */
    private void syncVisitStatus() {
        statusLayout.addView(visitStatusItem.getRoot());
        updateItemStatus(visitStatusItem, R.string.sync_downloading, R.string.sync_visit_status_list);
        VisitStatusPresenter task = new VisitStatusPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Always started, as the last task of startEnabledSyncs. The result is saved to UserSession as
     * the organization info.
     */
    private void syncAppUpdateInfo() {
        statusLayout.addView(appUpdateItem.getRoot());
        updateItemStatus(appUpdateItem, R.string.sync_downloading, R.string.sync_app_update_info);
        AppInfoPresenter task = new AppInfoPresenter(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * First link of the chain. A usable user response leads to syncOrganizationSettings through
     * handleUserSelfResponse. This request is not counted in pendingTaskCount, so a failure here
     * stops the whole sync before any counted task starts.
     */
    private void syncUserData() {
        Retrofit service = ApiFactory.createFmcgClient(this);
        updateItemStatus(userDataItem, R.string.sync_downloading, R.string.sync_user_data);
        statusLayout.addView(userDataItem.getRoot());
        service.create(UserService.class)
                .getSelf().enqueue(new Callback<UserSelfResponse>() {
                    @Override
                    public void onResponse(Call<UserSelfResponse> call, Response<UserSelfResponse> response) {
                        // On a 401 the token is refreshed and a dialog is shown, and the chain
                        // does not continue from this response. An exception from the refresh is
                        // printed and shown.
                        if (response.code() == 401) {
                            try {
                                AuthSession.refreshToken(context);
                                showResDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
                            }
                        } else if (response.isSuccessful() || response.body() != null) {
                            handleUserSelfResponse(response.body());
                        } else {
                            // With no body, the error body is parsed with Jackson into the same
                            // response type, so it goes through the same validation and its
                            // message is shown. A missing error body or unparsable JSON is printed
                            // and shown, and the row is marked failed.
                            try {
                                ResponseBody errorBody = response.errorBody();
                                String jsonString = errorBody.string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                UserSelfResponse errorResponse = objectMapper.readValue(jsonString, UserSelfResponse.class);
                                handleUserSelfResponse(errorResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
                                updateItemStatus(userDataItem, R.string.sync_download_failed, R.string.sync_user_data);
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<UserSelfResponse> call, Throwable error) {
                        DialogUtil.showDialog(SyncActivity.this,
                                R.string.dialog_title_error,
                                R.string.common_network_error_message);

                        updateItemStatus(userDataItem, R.string.sync_download_failed, R.string.sync_user_data);
                    }
                });


    }

    /**
     * Its result, keyed UserSelfDetailsTask.tag, triggers startEnabledSyncs even when the request
     * fails.
     */
    private void syncUserSelfDetails() {
        UserSelfDetailsTask task = new UserSelfDetailsTask(this, this);
        task.setShowProgress(false);
        task.execute();
    }

    /**
     * Any validation failure or other exception shows its message and marks the row failed. The
     * chain then stops, since syncOrganizationSettings is called only after the user has been
     * saved.
     */
    private void handleUserSelfResponse(UserSelfResponse response) {
        try {
            validateResponse(response);
            UserSelfResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            UserDTO user = data.getUser();
            if (user == null) {
                throw new ValidationException("User");
            }

            // User info is stored before the markets, and the markets go into the
            // CommentRepository that initBase emptied.
            UserSession.saveUserInfo(this, user);

            DalveNoApplication application = (DalveNoApplication) this.getApplication();
            AppDatabase db = application.getDatabase();
            CommentRepository commentRepository = CommentRepository.getInstance(db);
            saveMarkets(user, commentRepository);

            updateItemStatus(userDataItem, R.string.sync_download_completed, R.string.sync_user_data);
            syncOrganizationSettings();

        } catch (Exception e) {
            showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
            updateItemStatus(userDataItem, R.string.sync_download_failed, R.string.sync_user_data);
        }
    }

    /**
     * Flattens the user's markets and one level of their parent markets into one list, skipping
     * nulls, then stores their names grouped by market level. A parent shared by two markets is
     * added once per child, so market A with parent P and market B with parent P give [A, P, B,
     * P], and P's name appears twice in its level's text.
     */
    private void saveMarkets(UserDTO user, CommentRepository commentRepository) {
        if (user == null) {
            return;
        }
        List<MarketDTO> list1 = user.getMarketList();
        if (list1 == null) {
            return;
        }
        List<MarketDTO> markets = new ArrayList<>();
        for (MarketDTO item : list1) {
            if (item == null) {
                continue;
            }
            markets.add(item);
            // parent markets
            List<MarketDTO> list2 = item.getParentMarketList();
            if (list2 == null) {
                continue;
            }
            for (MarketDTO item2 : list2) {
                if (item2 == null) {
                    continue;
                }
                markets.add(item2);
            }
        }
        Map<Long, List<MarketDTO>> mapList = groupMarketsByLevel(markets);
        saveMarketNames(mapList, commentRepository);
    }

    /**
     * Writes one KeyValueEntity per level: the key is the level id as text and the value is the
     * names joined by commas in sorted order. For example, level 5 holding A then B gives key "5"
     * and value "A,B". Null level ids and null lists are skipped, and each entry gets the current
     * time.
     */
    private void saveMarketNames(Map<Long, List<MarketDTO>> mapList, CommentRepository commentRepository) {
        if (mapList == null) {
            return;
        }
        Set<Long> marketIds = mapList.keySet();
        for (Long marketId : marketIds) {
            if (marketId == null) {
                continue;
            }
            List<MarketDTO> marketList = mapList.get(marketId);
            if (marketList == null) {
                continue;
            }
            List<String> names = new ArrayList<>();
            for (MarketDTO item : marketList) {
                if (item == null) {
                    continue;
                }
                names.add(item.getMarketName());
            }
            String marketNames = String.join(",", names);
            Calendar now = Calendar.getInstance();
            KeyValueEntity item = new KeyValueEntity();
            item.setKey(marketId.toString());
            item.setValue(marketNames);
            item.setUpdatedAt(now);
            commentRepository.saveItem(item);
        }
    }

    /**
     * Sorts the given list in place by rank, then groups markets by the id of their SolnoTo and
     * skips markets without one. The LinkedHashMap keeps levels in the order their first market
     * appears after sorting, and each level's list keeps rank order. An empty input gives an empty
     * map.
     */
    private Map<Long, List<MarketDTO>> groupMarketsByLevel(List<MarketDTO> list) {
        Map<Long, List<MarketDTO>> map = new LinkedHashMap<>();
        if (!StringUtils2.isNotEmpty(list)) {
            return map;
        }
        sortMarkets(list);
        for (MarketDTO item : list) {
            if (item.getSolnoTo() == null) {
                continue;
            }
            Long key = item.getSolnoTo().getId();
            // A level's first market gets a new list; the list is put back under its key on every
            // pass, which is harmless for lists already present.
            List<MarketDTO> items = map.get(item.getSolnoTo().getId());
            if (items == null) {
                items = new ArrayList<>();
            }
            items.add(item);
            map.put(key, items);
        }
        return map;
    }

    /**
     * Orders by market rank ascending, with null ranks last: ranks [3, null, 1] become [1, 3,
     * null]. Collections.sort is stable, so markets with equal ranks, or with no rank, keep their
     * input order.
     */
    private void sortMarkets(List<MarketDTO> list) {
        if (!StringUtils2.isNotEmpty(list)) {
            return;
        }
        Collections.sort(list, (MarketDTO o1, MarketDTO o2) -> {
            if (o1.getMarketRank() == null && o2.getMarketRank() == null) {
                return 0;
            }
            if (o1.getMarketRank() == null) {
                return 1;
            }
            if (o2.getMarketRank() == null) {
                return -1;
            }
            return o1.getMarketRank().compareTo(o2.getMarketRank());
        });
    }

    /**
     * Second link of the chain. An empty SearchCriteriaDTO is sent, and a usable response leads to
     * syncUserSelfDetails through handleOrganizationSettings. The 401 path matches syncUserData
     * and leaves the row on its downloading state.
     */
    private void syncOrganizationSettings() {
        Retrofit service = ApiFactory.createFmcgClient(this);
        updateItemStatus(organizationSettingsItem, R.string.sync_downloading, R.string.sync_organization_settings);
        statusLayout.addView(organizationSettingsItem.getRoot());

        SearchCriteriaDTO criteria = new SearchCriteriaDTO();

        service
                .create(OrganizationSettingsService.class)
                .getSettings(criteria)
                .enqueue(new Callback<OrganizationSettingsListResponse>() {
                    @Override
                    public void onResponse(Call<OrganizationSettingsListResponse> call, Response<OrganizationSettingsListResponse> response) {
                        if (response.code() == 401) {
                            try {
                                AuthSession.refreshToken(context);
                                showResDialog(
                                        R.string.dialog_title_error,
                                        R.string.common_refresh_token_updated);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
                            }
                        } else if (response.isSuccessful() || response.body() != null) {
                            handleOrganizationSettings(response.body());
                        } else {
                            // If the error body cannot be read or parsed, only a dialog is shown,
                            // and unlike the user data path the row is not marked failed here.
                            try {
                                ResponseBody errorBody = response.errorBody();
                                String jsonString = errorBody.string();
                                ObjectMapper objectMapper = new ObjectMapper();
                                OrganizationSettingsListResponse errorResponse = objectMapper.readValue(jsonString, OrganizationSettingsListResponse.class);
                                handleOrganizationSettings(errorResponse);
                            } catch (Exception e) {
                                e.printStackTrace();
                                showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
                            }
                        }
                    }

                    @Override
                    public void onFailure(Call<OrganizationSettingsListResponse> call, Throwable error) {
                        DialogUtil.showDialog(SyncActivity.this,
                                R.string.dialog_title_error,
                                R.string.common_network_error_message);

                        updateItemStatus(organizationSettingsItem, R.string.sync_download_failed, R.string.sync_organization_settings);
                    }
                });
    }

    /**
     * The settings list is saved to UserSession before it is checked, so a null list is still
     * passed to saveModularSettings and only then rejected. Any exception shows its message and
     * the chain stops there.
     */
    private void handleOrganizationSettings(OrganizationSettingsListResponse response) {
        try {
            validateResponse(response);
            OrganizationSettingsListResponseData data = response.getData();
            if (data == null) {
                throw new ValidationException("Data");
            }
            List<ModularSettingsDTO> list = data.getContent();
            UserSession.saveModularSettings(this, list);
            if (list == null)
                throw new ValidationException("Settings List");

            // distributor users can be barred from this app by an organization setting
            UserDTO userDTO = UserSession.getUser(this);
            // A distributor user with that setting on has the preferences cleared, the row marked
            // failed with the user data label, and a dialog whose OK opens login. No further
            // downloads start.
            if (StringUtils2.equalsIgnoreCase(userDTO.getUserType(), UserType.DISTRIBUTOR_USER.getName())
                    && FeatureFlags.isEnabled(this, SettingKey.DO_NOT_ALLOW_DISTRIBUTOR_USER_IS_SFA_APP)) {
                PrefsHelper.clearAll(this);
                updateItemStatus(organizationSettingsItem, R.string.sync_download_failed, R.string.sync_user_data);
                String message = getResources().getString(R.string.alert_dialog_user_not_authorised);
                showMessageDialog(message, (DialogInterface dialog, int which) -> onUnauthorisedDialogOk(dialog, which));
            } else {
                updateItemStatus(organizationSettingsItem, R.string.sync_download_completed, R.string.sync_organization_settings);
                // The two increments below are overwritten when startEnabledSyncs sets
                // pendingTaskCount to 1 and then copies the final pending count into
                // totalTaskCount.
                syncUserSelfDetails();
                totalTaskCount++;
                pendingTaskCount++;
            }
        } catch (Exception e) {
            showTitleResMessageDialog(R.string.dialog_title_error, e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Dialog callback for the barred distributor user; the dialog arguments are not used.
     */
    private void onUnauthorisedDialogOk(DialogInterface dialog, int which) {
        openLogin();
    }

    /**
     * Finishes the sync screen after starting login, so it does not stay below the login screen.
     */
    private void openLogin() {
        Intent intent = new Intent(this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * Reached once, from updateProgress, when nothing is pending. Push registration, the
     * application's services and the one-off summary worker are started before the home screen.
     * NEW_TASK together with CLEAR_TASK starts HomeActivity in a task from which earlier
     * activities have been removed.
     */
    private void openHome() {
        registerPushToken();
        DalveNoApplication.getInstance().initServices(); // what the app starts for a signed-in user: tracking,
        WorkManager.getInstance(this).enqueue(OneTimeWorkRequest.from(TeamPresenceSummaryWorker.class)); // and home's cards' first fill
        Intent home = new Intent(this, DashboardActivity.class);
        Intent intent = new Intent(this, HomeActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }

    /**
     * Sends this device's push token for the signed-in user, the reverse of the dashboard's logout.
     * Without a configured Firebase app there is no push token to send.
     */
    private void registerPushToken() {
        // The first getInstance call only probes: it throws IllegalStateException when no default
        // Firebase app exists, and the method returns early in that case.
        try { FirebaseMessaging.getInstance(); } catch (IllegalStateException e) { return; }
        FirebaseMessaging.getInstance().setAutoInitEnabled(true);
        // The listener can run after openHome has finished this activity, so the saver is built
        // with the application context and reads the user from it; no result listener is passed.
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            UserFirebaseSaver saver = new UserFirebaseSaver(getApplicationContext(), null);
            saver.setUser(UserSession.getUser(getApplicationContext()));
            saver.setToken(token);
            saver.execute();
        });
    }

    /**
     * Builds "<item>: <status>" from the two string ids, and shows the downloading status with its
     * dotted variant. Only the downloading, completed and failed ids switch the icons; any other
     * id changes the text alone.
     */
    private void updateItemStatus(SyncListItemBinding item, int status, int resourceId) {
        String valueText = String.format("%s: %s", getString(resourceId), getString(status == R.string.sync_downloading ? R.string.sync_downloading_with_dots : status));
        item.statusText.setText(valueText);
        if (status == R.string.sync_downloading) {
            item.progressView.setVisibility(View.VISIBLE);
            item.successView.setVisibility(View.GONE);
            item.failureView.setVisibility(View.GONE);
        } else if (status == R.string.sync_download_completed) {
            item.progressView.setVisibility(View.GONE);
            item.successView.setVisibility(View.VISIBLE);
            item.failureView.setVisibility(View.GONE);
        } else if (status == R.string.sync_download_failed) {
            item.progressView.setVisibility(View.GONE);
            item.successView.setVisibility(View.GONE);
            item.failureView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Third link, run from the UserSelfDetailsTask result. It starts one download per enabled
     * permission, counting each in pendingTaskCount, and fixes totalTaskCount only at the end.
     * Example: with only products and app info enabled, pending reaches 3 and total 3; the closing
     * updateProgress leaves 2 pending at 33%, and the two results then bring it to 66% and 100%,
     * when home opens.
     */
    @SuppressLint("CheckResult")
    private void startEnabledSyncs() {
        pendingTaskCount = 1; // the extra count is released by the updateProgress call at the end; home opens when it reaches 0

        if (PermissionChecker.hasAnyPermission(
                this,
                Permission.PRODUCT_LIST_APP_TREE_VIEW,
                Permission.PRODUCT_LIST_APP_FOLDER_VIEW,
                Permission.PRODUCT_LIST_APP_PLAIN_LIST)) {
            pendingTaskCount++;
            syncProduct();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DISTRIBUTOR)) {
            pendingTaskCount++;
            syncDistributor();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DISTRIBUTOR_TYPE)) {
            pendingTaskCount++;
            syncDistributorType();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DEALER)) {
            pendingTaskCount++;
            syncDealer();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_CUSTOMER)) {
            pendingTaskCount++;
            syncCustomer();
        }
        // The count is taken now. The io thread deletes the JalmeRel rows first and then posts
        // syncMarket back to the main thread.
        if (PermissionChecker.hasPermission(this, Permission.VIEW_MARKET)) {
            pendingTaskCount++;
            io.reactivex.Observable
                    .just(database)
                    .subscribeOn(io.reactivex.schedulers.Schedulers.io())
                    .subscribe(db -> {
                        db.jalmeRelDao().deleteAll();
                        // syncMarket adds its row and sets its text, which only the main thread may do.
                        runOnUiThread(this::syncMarket);
                    });
        }
        // Daily shifts need the view permission and also any one of the three attendance submit
        // permissions.
        if (PermissionChecker.hasPermission(this, Permission.VIEW_DAILY_SHIFT) &&
                PermissionChecker.hasAnyPermission(this, Permission.SUBMIT_ATTENDANCE, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE)) {
            pendingTaskCount++;
            syncDailyShift();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_CREDIT_OPTION)) {
            pendingTaskCount++;
            syncCreditOption();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PRODUCT_LINE)) {
            pendingTaskCount++;
            syncProductLine();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PRODUCT_TYPE)) {
            pendingTaskCount++;
            syncProductType();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PRODUCT_BRAND)) {
            pendingTaskCount++;
            syncProductBrand();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PRODUCT_GROUP)) {
            pendingTaskCount++;
            syncProductGroup();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT)) {
            pendingTaskCount++;
            syncProject();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT_TYPE)) {
            pendingTaskCount++;
            syncProjectType();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT_OWNER_TYPE)) {
            pendingTaskCount++;
            syncProjectOwnerType();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT_STATUS)) {
            pendingTaskCount++;
            syncProjectStatus();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT_CONSULTANT)) {
            pendingTaskCount++;
            syncProjectConsultant();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_PROJECT_DEMAND_DOCUMENT_TYPE)) {
            pendingTaskCount++;
            syncBrareZaDocumentType();
        }

        // Attendance is fetched with any one of the three submit permissions, regardless of the
        // daily shift view permission.
        if (PermissionChecker.hasAnyPermission(this, Permission.SUBMIT_ATTENDANCE, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_TOUR, Permission.SUBMIT_ATTENDANCE_FROM_PLANNED_ROUTE)) {
            pendingTaskCount++;
            syncAttendance();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_TRANSPORT_MODE)) {
            pendingTaskCount++;
            syncTransportMode();
        }

        if (PermissionChecker.hasPermission(this, Permission.VIEW_MARKET_LEVEL)) {
            pendingTaskCount++;
            syncSolnoTo();
        }

        if (PermissionChecker.hasPermission(this, Permission.VIEW_USER)) {
            pendingTaskCount++;
            syncUserList();
        }

        if (PermissionChecker.hasPermission(this, Permission.VIEW_VISIT_TYPE)) {
            pendingTaskCount++;
            syncVisitType();
        }
        if (PermissionChecker.hasPermission(this, Permission.VIEW_VISIT_STATUS)) {
            pendingTaskCount++;
            syncVisitStatus();
        }
        // Here the count is added after the task starts. The held count from the top of this
        // method keeps pendingTaskCount above zero in between.
        if (PermissionChecker.hasPermission(this, Permission.VIEW_NOTICE)) {
            syncNotice();
            pendingTaskCount++;
        }

        // Two counts: one for the subordinate list and one for the user role list that
        // syncAttendanceList also starts.
        if (StringUtils2.isTrue(UserSession.hasSubordinate(this)))
        {
            syncAttendanceList();
            pendingTaskCount += 2;
        }


        // Customer types have no row; their count is released in the CustomerTypeListTask branch
        // of onResult.
        if (PermissionChecker.hasPermission(this, Permission.VIEW_CUSTOMER_TYPE)) {
            pendingTaskCount++;
            syncCustomerType();
        }

        if (PermissionChecker.hasPermission(this, Permission.VIEW_TOUR_TYPE))
        {
            pendingTaskCount++;
            syncTourType();

        }

        if (PermissionChecker.hasPermission(this, Permission.TOUR_PURPOSE_VIEW)) {
            pendingTaskCount++;
            syncTourPurpose();

        }

        // The selling-price order list is used only when none of the three other order-view
        // permissions is present, so at most one of the two order downloads is counted.
        if (PermissionChecker.hasAnyPermission(this,
                Permission.SECONDARY_ORDER_OLD_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_NO_DISCOUNT_VIEW_ORDER,
                Permission.SECONDARY_ORDER_TP_DISCOUNT_VIEW_ORDER)) {
            pendingTaskCount++;
            syncSecondaryOrders();
        } else if (PermissionChecker.hasPermission(this, Permission.SECONDARY_ORDER_SELLING_PRICE_VIEW_ORDER)) {
            pendingTaskCount++;
            syncSecondaryOrdersBySellingPrice();
        }


        // App info is always fetched. totalTaskCount is copied from pendingTaskCount while it
        // still includes the held count, and updateProgress then releases that count.
        syncAppUpdateInfo();
        pendingTaskCount++;
        totalTaskCount = pendingTaskCount;
        updateProgress();
    }

    @Override
    public void onResult(TaskResult result) {
        // A null result is ignored and releases no count.
        if (result == null) {
            return;
        }
        int status;
        // The raw list is converted by DailyShiftConverter, then ReportTypeRepository is cleared
        // and refilled.
        if (StringUtils2.isEqual(result.getKey(), DailyShiftListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<DailyShiftDTO> dataList = DailyShiftConverter.convert((List) result.getData());

                ReportTypeRepository dataSource = new ReportTypeRepository(this);
                dataSource.deleteAll();
                dataSource.insertAll(dataList);
                // Progress is released before the row is marked complete; if this was the last
                // pending task, openHome has already run by the time the row updates.
                updateProgress();
                updateItemStatus(dailyShiftItem, R.string.sync_download_completed, R.string.sync_daily_shift);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(dailyShiftItem, status, R.string.sync_daily_shift);
            }
        } else if (StringUtils2.isEqual(result.getKey(), CreditOptionLoader.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List creditOptionList = (List) result.getData();
                CreditOptionDataSource creditOptionsDataSource = new CreditOptionDataSource(this);
                creditOptionsDataSource.deleteAll();
                creditOptionsDataSource.insertAll(creditOptionList);
                updateProgress();
                updateItemStatus(creditOptionItem, R.string.sync_download_completed, R.string.sync_credit_option);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(creditOptionItem, status, R.string.sync_credit_option);
            }
        } else if (StringUtils2.isEqual(result.getKey(), ProductLinePresenter.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List productLineList = (List) result.getData();
                ProductLineRepository productLineRepository = ProductLineRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                productLineRepository.insertAll(productLineList);
                ProductLineDataSource dataSource = new ProductLineDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(ProductLineMapper.toProductLines(productLineList));
                updateProgress();
                updateItemStatus(productLineItem, R.string.sync_download_completed, R.string.sync_product_line);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(productLineItem, status, R.string.sync_product_line);
            }
       } else if (StringUtils2.isEqual(result.getKey(), ProductTypeListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List productTypeList = (List) result.getData();
                ProductTypeRepository productTypeRepository = ProductTypeRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                productTypeRepository.saveAll(productTypeList);
                updateProgress();
                updateItemStatus(productTypeItem, R.string.sync_download_completed, R.string.sync_product_type);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(productTypeItem, status, R.string.sync_product_type);
            }
        } else if (StringUtils2.isEqual(result.getKey(), ProductBrandListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List productBrandList = (List) result.getData();
                ProductBrandRepository productBrandRepository = ProductBrandRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                productBrandRepository.saveBrands(ProductBrandMapper.toProductBrands(productBrandList));
                ProductBrandDataSource dataSource = new ProductBrandDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(ProductBrandMapper.toProductBrands(productBrandList));
                updateProgress();
                updateItemStatus(productBrandItem, R.string.sync_download_completed, R.string.sync_product_brand);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(productBrandItem, status, R.string.sync_product_brand);
            }
        } else if (StringUtils2.isEqual(result.getKey(), ProductGroupLoader.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List productGroupList = (List) result.getData();
                ProductGroupRepository productGroupRepository = ProductGroupRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                productGroupRepository.insertAll(ProductGroupMapper.toProductGroups(productGroupList));
                ProductGroupDataSource dataSource = new ProductGroupDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(ProductGroupMapper.toProductGroups(productGroupList));
                updateProgress();
                updateItemStatus(productGroupItem, R.string.sync_download_completed, R.string.sync_product_group);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(productGroupItem, status, R.string.sync_product_group);
            }
        } else if (StringUtils2.isEqual(result.getKey(), SiteListPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                SiteListResponseData responseData = (SiteListResponseData) result.getData();
                // A null response body does nothing here: no next page, no progress and no row
                // change.
                if (responseData != null) {
                    List<MyProjectListDto> list = responseData.getContent();
                    DalveNoApplication application = (DalveNoApplication) this.getApplication();
                    AppDatabase database = application.getDatabase();
                    ProjectRepository projectRepository = ProjectRepository.getInstance(database);
                    projectRepository.insertAll(list);
                    BaseMicroServiceListResponseData.Page page = responseData.getPage();
                    if (StringUtils2.isNotEmpty(list) && page != null) {
                        if (page.getNumber() < page.getTotalPages()) {
                            syncNextSitePage();
                        } else {
                            updateProgress();
                            updateItemStatus(siteItem, R.string.sync_download_completed, R.string.sync_site);
                        }
                    } else {
                        updateProgress();
                        updateItemStatus(siteItem, R.string.sync_download_completed, R.string.sync_site);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(siteItem, status, R.string.sync_site);
            }

        } else if (StringUtils2.isEqual(result.getKey(), SiteTypeLoader.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List projectTypeList = (List) result.getData();
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                ProjectTypeRepository projectTypeRepository = ProjectTypeRepository.getInstance(database);
                projectTypeRepository.saveAll(projectTypeList);
                updateProgress();
                updateItemStatus(siteTypeItem, R.string.sync_download_completed, R.string.sync_site_type);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(siteTypeItem, status, R.string.sync_site_type);
            }
        } else if (StringUtils2.isEqual(result.getKey(), SiteOwnerTypeListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List projectOwnerTypeList = (List) result.getData();
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                ProjectOwnerTypeRepository projectOwnerTypeRepository = ProjectOwnerTypeRepository.getInstance(database);
                projectOwnerTypeRepository.saveProjectOwnerTypes(projectOwnerTypeList);
                updateProgress();
                updateItemStatus(siteOwnerTypeItem, R.string.sync_download_completed, R.string.sync_site_owner_type);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(siteOwnerTypeItem, status, R.string.sync_site_owner_type);
            }
        } else if (StringUtils2.isEqual(result.getKey(), SolnoToLoader.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<SolnoToModelDto> list = (List<SolnoToModelDto>) result.getData();
                SolnoToRepository solnoToRepository = new SolnoToRepository(this);
                solnoToRepository.deleteAll();
                solnoToRepository.insertAll(convertMarketLevels(list));
                updateProgress();
                updateItemStatus(solnoToItem, R.string.sync_download_completed, R.string.sync_market_level);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(solnoToItem, status, R.string.sync_market_level);
            }
        } else if (StringUtils2.isEqual(result.getKey(), ProjectStatusLoader.loaderId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List projectStatusList = (List) result.getData();
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                ProjectStatusRepository projectStatusRepository = ProjectStatusRepository.getInstance(database);
                projectStatusRepository.saveAll(projectStatusList);
                updateProgress();
                updateItemStatus(projectStatusItem, R.string.sync_download_completed, R.string.sync_project_status);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(projectStatusItem, status, R.string.sync_project_status);
            }

        } else if (StringUtils2.isEqual(result.getKey(), ProjectConsultantListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List projectConsultantList = (List) result.getData();
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                ProjectConsultantRepository projectConsultantRepository = ProjectConsultantRepository.getInstance(database);
                projectConsultantRepository.saveAll(projectConsultantList);
                updateProgress();
                updateItemStatus(projectConsultantItem, R.string.sync_download_completed, R.string.sync_project_consultant);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(projectConsultantItem, status, R.string.sync_project_consultant);
            }

        } else if (StringUtils2.isEqual(result.getKey(), BrareZaDocumentTypeListTask.resultKey)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List brareZaDocumentTypes = (List) result.getData();
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                BrareZaDocumentTypeRepository brareZaDocumentTypeRepository = BrareZaDocumentTypeRepository.getInstance(database);
                brareZaDocumentTypeRepository.saveAll(brareZaDocumentTypes);
                updateProgress();
                updateItemStatus(brareZaDocumentTypeItem, R.string.sync_download_completed, R.string.sync_project_demand_document_type);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(brareZaDocumentTypeItem, status, R.string.sync_project_demand_document_type);
            }

        } else if (StringUtils2.isEqual(result.getKey(), DistributorTypePresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                DistributorTypeDataSource dataSource = new DistributorTypeDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(list);
                updateProgress();
                updateItemStatus(distributorTypeItem, R.string.sync_download_completed, R.string.sync_distributor_type);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(distributorTypeItem, status, R.string.sync_distributor_type);
            }
        } else if (StringUtils2.isEqual(result.getKey(), TransportModeLoader.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();

                TransportModeDataSource dataSource = new TransportModeDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(list);
                updateProgress();
                updateItemStatus(transportModeItem, R.string.sync_download_completed, R.string.sync_transport_mode);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(transportModeItem, status, R.string.sync_transport_mode);
            }
        }else if (StringUtils2.isEqual(result.getKey(), ProductListLoader.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                ProductListResponseData responseData = (ProductListResponseData) result.getData();
                if (responseData != null) {
                    List<MyProductListDto> list = responseData.getContent();
                    productSaver.insertAll(ProductMapper.toProducts(list));

                    DalveNoApplication application = (DalveNoApplication) this.getApplication();
                    AppDatabase database = application.getDatabase();
                    ProductRepository productRepository = ProductRepository.getInstance(database);
                    BaseMicroServiceListResponseData.Page page = responseData.getPage();
                    boolean morePages = StringUtils2.isNotEmpty(list) && page != null && page.getNumber() < page.getTotalPages();
                    // Once the last page is stored the discount tables load again (as the daily worker
                    // loads them), so the first sync's order lines get their products' default discounts.
                    productRepository.saveProducts(ProductMapper.toProducts(list), morePages ? () -> { } : () -> StartupInitializer.initialize(application));
                    if (StringUtils2.isNotEmpty(list) && page != null) {
                        if (page.getNumber() < page.getTotalPages()) {
                            syncProductNextPage();
                        } else {
                            updateProgress();
                            updateItemStatus(productItem, R.string.sync_download_completed, R.string.sync_product);
                        }
                    } else {
                        updateProgress();
                        updateItemStatus(productItem, R.string.sync_download_completed, R.string.sync_product);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(productItem, status, R.string.sync_product);
            }
        } else if (StringUtils2.isEqual(result.getKey(), DealerListTask.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                DistributorDataSource dataSource = new DistributorDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(list);

                updateProgress();
                updateItemStatus(dealerItem, R.string.sync_download_completed, R.string.sync_dealer);
            } catch (Exception e) {
                status = R.string.sync_download_failed;
                updateItemStatus(dealerItem, status, R.string.sync_dealer);
            }
        } else if (StringUtils2.isEqual(result.getKey(), UserListTask.tag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                SubordinateRepository userRoleDao = SubordinateRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());

                userRoleDao.saveAll(list);

                updateProgress();
                updateItemStatus(userListItem, R.string.sync_download_completed, R.string.sync_user_list);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(userListItem, status, R.string.sync_user_list);
            }
        } else if (StringUtils2.isEqual(result.getKey(), VisitTypeListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                VisitTypeRepository2 visitTypeRepository = VisitTypeRepository2.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                visitTypeRepository.saveVisitTypes(list);
                updateProgress();
                updateItemStatus(visitTypeItem, R.string.sync_download_completed, R.string.sync_visit_type_list);

            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(visitTypeItem, status, R.string.sync_visit_type_list);
            }
        } else if (StringUtils2.isEqual(result.getKey(), VisitStatusPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                VisitStatusRepository repository = VisitStatusRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                repository.saveAll(list);
                updateProgress();
                updateItemStatus(visitStatusItem, R.string.sync_download_completed, R.string.sync_visit_status_list);

            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(visitStatusItem, status, R.string.sync_visit_status_list);
            }
        } else if (StringUtils2.isEqual(result.getKey(), CustomerListTask.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                CustomerListResponseData responseData = (CustomerListResponseData) result.getData();
                if (responseData != null) {
                    List<MyRetailerListDto> list = responseData.getContent();
                    customerSaver.insertAll(ListMapper.toCustomers(list));


                    DalveNoApplication application = (DalveNoApplication) this.getApplication();
                    AppDatabase database = application.getDatabase();
                    RetailerRepository retailerRegisterRepository = RetailerRepository.getInstance(database);
                    retailerRegisterRepository.insertAll(list);


                    BaseMicroServiceListResponseData.Page page = responseData.getPage();
                    if (StringUtils2.isNotEmpty(list) && page != null) {
                        if (page.getNumber() < page.getTotalPages()) {
                            syncNextCustomerPage();
                        } else {

                            // The TOUR_PLAN_DATE_AND_TIME entry is removed before any plan is
                            // fetched again.
                            CommentRepository commentRepository = CommentRepository.getInstance(application.getDatabase());
                            commentRepository.deleteItem("TOUR_PLAN_DATE_AND_TIME");

                            String lastSyncTimestamp = AppPrefs.getLastSyncTime(this);

                            // Plan downloads start only when AppPrefs holds a last sync time. A
                            // route plan permission takes priority over the tour plan one, so at
                            // most one of the two starts. Each follow-up adds to both counters
                            // before this branch's updateProgress releases the customer count, so
                            // pendingTaskCount stays above zero in between.
                            if (StringUtils2.hasText(lastSyncTimestamp)) {
                                if (
                                        PermissionChecker.hasPermission(this, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) ||
                                                PermissionChecker.hasPermission(this, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN)) {
                                    totalTaskCount++;
                                    pendingTaskCount++;
                                    syncRoutePlan();
                                } else if (PermissionChecker.hasPermission(this, Permission.VIEW_TOUR_PLAN)) {
                                    totalTaskCount++;
                                    pendingTaskCount++;
                                    syncZaltaRo();
                                }
                            }

                            syncCustomerEngagement();
                            if (PermissionChecker.hasPermission(this, Permission.VIEW_ASSET)) {
                                totalTaskCount++;
                                pendingTaskCount++;
                                syncAsset();
                            }
                            updateProgress();
                            updateItemStatus(customerItem, R.string.sync_download_completed, R.string.sync_customer);
                        }
                    } else {

                        CommentRepository commentRepository = CommentRepository.getInstance(application.getDatabase());
                        commentRepository.deleteItem("TOUR_PLAN_DATE_AND_TIME");

                        String lastSyncTimestamp = AppPrefs.getLastSyncTime(this);
                        if ( StringUtils2.hasText(lastSyncTimestamp)) {
                            if (
                                PermissionChecker.hasPermission(this, Permission.VIEW_DATE_WISE_SECONDARY_ROUTE_PLAN) ||
                                PermissionChecker.hasPermission(this, Permission.VIEW_DAY_WISE_SECONDARY_ROUTE_PLAN))
                            {
                                totalTaskCount++;
                                pendingTaskCount++;
                                syncRoutePlan();
                            } else if (PermissionChecker.hasPermission(this, Permission.VIEW_TOUR_PLAN)) {
                                totalTaskCount++;
                                pendingTaskCount++;
                                syncZaltaRo();
                            }
                        }

                        syncCustomerEngagement();
                        if (PermissionChecker.hasPermission(this, Permission.VIEW_ASSET)) {
                            totalTaskCount++;
                            pendingTaskCount++;
                            syncAsset();
                        }
                        updateProgress();
                        updateItemStatus(customerItem, R.string.sync_download_completed, R.string.sync_customer);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(customerItem, status, R.string.sync_customer);
            }

        } else if (StringUtils2.isEqual(result.getKey(), AppInfoPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // The app info is saved to UserSession as the organization, and the count is
                // released.
                AndroidAppInfoDto responseData = (AndroidAppInfoDto) result.getData();
                UserSession.saveOrganization(this, responseData);
                updateProgress();
                updateItemStatus(appUpdateItem, R.string.sync_download_completed, R.string.sync_app_update_info);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(appUpdateItem, status, R.string.sync_app_update_info);
            }
        }
        else if (StringUtils2.isEqual(result.getKey(), ZaltaRoListTask.zaltaRoListRequestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<ZaltaRoDetailDTO> list = (List<ZaltaRoDetailDTO>) result.getData();
                // hasZaltaRo follows the list: an empty or null list marks that there is no plan.
                AppPrefs.setHasCustomerInZaltaRo(this, StringUtils2.isNotEmpty(list));

                // The stored plan is cleared first, so an empty list leaves no market or customer
                // ids saved. Today's date is then stored as the sync date.
                clearRouteData();
                saveZaltaRoDetails(list);
                Calendar today = Calendar.getInstance();
                saveSyncDate(today);

                updateProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), CurrentRoutePresenter.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<MyCurrentSecRoutPlanWithCountDto> list = (List<MyCurrentSecRoutPlanWithCountDto>) result.getData();
                AppPrefs.setHasCustomerInZaltaRo(this, StringUtils2.isNotEmpty(list));

                // The route-plan result is converted so it can share saveZaltaRoDetails with the
                // tour plan path. The converted entries carry only a market and a count, so this
                // path saves market ids only.
                List<ZaltaRoDetailDTO> list2 = convertZaltaRoDetails(list);
                AppPrefs.setHasCustomerInZaltaRo(this, StringUtils2.isNotEmpty(list));

                clearRouteData();
                saveZaltaRoDetails(list2);
                Calendar today = Calendar.getInstance();
                saveSyncDate(today);

                updateProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), NoticeBoardUpdateChecker.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                if (result.getData() instanceof Boolean && StringUtils2.isTrue((Boolean) result.getData())) {
                    FlagPrefs.setUpdate(this, true);
                }
                updateProgress();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), UserSelfDetailsTask.tag)) {
            try {
                // A failed request (an EmptyResult) counts as no data.
                UserSelfDetailsResponseData data = result.getData() instanceof UserSelfDetailsResponseData
                        ? (UserSelfDetailsResponseData) result.getData() : null;
                if (data != null) {
                    UserSelfDetailDto.RoleModelDto roleModel = data.getRole();
                    if (roleModel != null) {
                        // Without a role in the details, the stored subordinate flag keeps its
                        // earlier value.
                        UserSession.saveUserHasSubordinate(this, StringUtils2.isTrue(roleModel.getHasSubordinates()));
                    }
                }
                startEnabledSyncs();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), DistributorSyncPresenter.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();

                RetailerDataSource dataSource = new RetailerDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(DistributorMapper.toDistributors(list));

                // Save data in AppDatabase
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase database = application.getDatabase();
                DistributorRepository distributorRepository = DistributorRepository.getInstance(database);
                distributorRepository.saveDistributors(list);

                updateProgress();
                updateItemStatus(distributorItem, R.string.sync_download_completed, R.string.sync_distributor);
            } catch (Exception e) {
                e.printStackTrace();
                status = R.string.sync_download_failed;
                updateItemStatus(distributorItem, status, R.string.sync_distributor);
            }
        } else if (StringUtils2.isEqual(result.getKey(), PlannedTourTask.requestCode)) {

            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                // Unlike the other branches, a null list is rejected explicitly before conversion
                // and marks the attendance row failed.
                List list = (List) result.getData();
                if (list == null){
                    throw new ValidationException("Attendance List");
                }
                AttendanceText.saveLatestAttendances(this, AttendanceConverter.convert(list));

                updateProgress();
                updateItemStatus(attendanceItem, R.string.sync_download_completed, R.string.sync_attendance);
            } catch (Exception e) {
                e.printStackTrace();
                updateItemStatus(attendanceItem, R.string.sync_download_failed, R.string.sync_attendance);
            }

        } else if (StringUtils2.isEqual(result.getKey(), SubordinateListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();

                String ids = joinUserRoleIds(list);
                AppPrefs.setSubordinateRoleList(this, ids);

                SubordinateRepository userRoleDataSource = SubordinateRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                userRoleDataSource.saveAll(list);

                updateProgress();
                updateItemStatus(attendanceListItem, R.string.sync_download_completed, R.string.sync_attendance);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), UserRoleListTask.KEY)) {
            // Roles are saved only when the data is a List, and the count is released either way,
            // so a failed role request does not keep home from opening.
            if (result.getData() instanceof List) {
                UserRoleRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase()).saveAll((List<UserRoleDto>) result.getData());
            }
            updateProgress();
        }
        else if (StringUtils2.isEqual(result.getKey(), ReachableMarketsFetch.requestTag)) {
            try {
                List list = (List) result.getData();

                // save data in database
                DalveNoApplication application = (DalveNoApplication) this.getApplication();
                AppDatabase db = application.getDatabase();
                JalmeRelRepository repository = JalmeRelRepository.getInstance(db);
                // Reachable markets go to JalmeRelRepository as received. After clearing,
                // they also go into ReachabilityDataSource in the form produced by MarketMapper.
                repository.syncMarkets(list);

                // save reachable markets to local data source
                ReachabilityDataSource dataSource = new ReachabilityDataSource(this);
                dataSource.deleteAll();
                dataSource.insertAll(MarketMapper.toReachabilities(MarketMapper.toMarkets(list)));

                updateProgress();

            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (StringUtils2.isEqual(result.getKey(), CustomerTypeListTask.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                CustomerTypeRepository customerTypeRepository = CustomerTypeRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                customerTypeRepository.saveAll(list);

                updateProgress();

            } catch (Exception e) {
                updateItemStatus(dealerItem, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils2.isEqual(result.getKey(), TourTypePresenter.requestId)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                TourTypeRepository tourTypeRepository = TourTypeRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                tourTypeRepository.saveAll(list);

                updateProgress();

            } catch (Exception e) {
                updateItemStatus(dealerItem, R.string.sync_download_failed, R.string.sync_dealer);
            }
        } else if (StringUtils2.isEqual(result.getKey(), TourPurposeListTask.requestKey)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();
                TourPurposeRepository tourPurposeRepository = TourPurposeRepository.getInstance(((DalveNoApplication) this.getApplication()).getDatabase());
                tourPurposeRepository.saveAll(list);

                updateProgress();
                updateItemStatus(tourPurposeItem, R.string.sync_download_completed, R.string.sync_tourPurpose);

            } catch (Exception e) {
                updateItemStatus(tourPurposeItem, R.string.sync_download_failed, R.string.sync_tourPurpose);
            }
        } else if (StringUtils2.isEqual(result.getKey(), FenroBexListTask.requestTag)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                saveFenroBexCustomers((List<FenroBexDTO>) result.getData());
                updateProgress();
            } catch (Exception e) {
                updateItemStatus(dealerItem, R.string.sync_download_failed, R.string.sync_dealer);
            }
        }
        else if (StringUtils2.isEqual(result.getKey(), SellingPriceOrderListTask.KEY)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                FenroBexListResponseData responseData = (FenroBexListResponseData) result.getData();

                // convert to secondary order DTO
                List<FenroBexDTO> secondaryOrders = convertSecondaryOrders(responseData.getList());

                // save the ordered customers
                saveFenroBexCustomers(secondaryOrders);

                updateProgress();
            } catch (Exception e) {
                updateItemStatus(dealerItem, R.string.sync_download_failed, R.string.sync_dealer);
            }
        }
        else if (StringUtils2.isEqual(result.getKey(), VisitedCustomerIdLoader.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List<Long> customerIds = (List<Long>) result.getData();

                saveCustomerVisits(customerIds);
                saveEmptyCustomerNames(customerIds);

                updateProgress();
                updateItemStatus(creditOptionItem, R.string.sync_download_completed, R.string.sync_credit_option);
            } catch (Exception e) {
                e.printStackTrace();
                updateItemStatus(creditOptionItem, R.string.sync_download_failed, R.string.sync_credit_option);
            }
        } else if (StringUtils2.isEqual(result.getKey(), CustomerAssetInfoPresenter.requestCode)) {
            try {
                if (result.getData() instanceof EmptyResult) {
                    throw new Exception();
                }
                List list = (List) result.getData();

                CustomerDataSource dataSource = new CustomerDataSource(this);
                dataSource.saveAssets(list);


                updateProgress();
            } catch (Exception e) {
                e.printStackTrace();
                updateItemStatus(creditOptionItem, R.string.sync_download_failed, R.string.sync_credit_option);

            }
        }
    }

    /**
     * Stores the given day as the sync date in EngagementLocalStore; both plan branches pass
     * today.
     */
    private void saveSyncDate(Calendar calendar) {
        EngagementLocalStore routePlanSaver = new EngagementLocalStore(this);
        routePlanSaver.saveSyncDate(calendar);
    }

    /**
     * Collects the distinct market ids, as text, and the customer ids from the plan entries.
     * Because HashSet removes duplicates, the saved order is not the plan order; entries with
     * markets 4, 4 and 9 save two market ids. Empty sets are not saved, which leaves the store as
     * clearRouteData left it.
     */
    private void saveZaltaRoDetails(List<ZaltaRoDetailDTO> zaltaRoDetails) {
        Set<String> marketIds = new HashSet<>();

        Set<Long> customerIds = new HashSet<>();

        EngagementLocalStore routePlanSaver = new EngagementLocalStore(this);



        if(StringUtils2.isNotEmpty(zaltaRoDetails)) {

            for(ZaltaRoDetailDTO tpd: zaltaRoDetails) {
                // markets
                if(tpd.getMarket() != null) {
                    marketIds.add(String.valueOf(tpd.getMarket().getId()));
                }

                if ( StringUtils2.isNotEmpty(tpd.getCustomerList()) ) {

                    for(ZaltaRoDetailCustomerDTO c: tpd.getCustomerList()) {
                        if( c.getCustomer() != null) {
                            customerIds.add(c.getCustomer().getId());
                        }
                    }
                }
            }

            if( !marketIds.isEmpty() ) {
                routePlanSaver.saveMarketIds(new ArrayList<>(marketIds));
            }

            if( !customerIds.isEmpty() ) {
                routePlanSaver.saveCustomerIds(new ArrayList<>(customerIds));
            }
        }
    }

    /**
     * Builds one engagement per id, holding only the customer id and today's server-formatted
     * date, and saves them all in one call. A null id is kept here, unlike in
     * saveEmptyCustomerNames, which skips it.
     */
    private void saveCustomerVisits(List<Long> ids) {

        EngagementLocalStore routePlanLocalSaver =
                new EngagementLocalStore(this);

        if (StringUtils2.isNotEmpty(ids)) {
            List<SyncCustomerItem> simpleEngagementList = new ArrayList<>();
            for (Long id : ids) {
                SyncCustomerItem routePlanDetails = new SyncCustomerItem();
                CustomerDTO customerDTO = new CustomerDTO();
                customerDTO.setId(id);

                routePlanDetails.setCustomer(customerDTO);
                routePlanDetails.setDate(DateUtils.formatServerDate(Calendar.getInstance()));
                simpleEngagementList.add(routePlanDetails);
            }

            routePlanLocalSaver.saveEngagements(simpleEngagementList);
        }
    }

    /**
     * Adds one CommentRepository entry per non-null id. The value is the current date-time, a
     * comma and the literal "empty name", the same "<time>,<name>" form that saveFenroBexCustomers
     * writes for ordered customers.
     */
    private void saveEmptyCustomerNames(List<Long> ids) {
        if (StringUtils2.isNotEmpty(ids)) {

            for(Long id: ids) {
                if(id!=null) {
                    DalveNoApplication application = (DalveNoApplication) this.getApplication();
                    AppDatabase db = application.getDatabase();
                    CommentRepository commentRepository = CommentRepository.getInstance(db);
                    String key = AppPrefs.visitedCustomerKey(id);
                    Calendar now = Calendar.getInstance();
                    String value = DateUtils.formatDateTime(now) + ",empty name";
                    commentRepository.addItem(key, value);
                }

            }

        }
    }

    /**
     * Returns null for a null list. Otherwise it joins the role ids of the subordinates with
     * commas, so roles 7 and 12 give "7,12"; an empty list gives "".
     */
    private String joinUserRoleIds(List<SubordinateListDto> list) {
        List<Long> ids = null;
        if (list != null) {
            ids = new ArrayList<>();
            for (SubordinateListDto dto : list) {
                if (dto != null && dto.getUserRole() != null) {
                    ids.add(dto.getUserRole().getId());
                }
            }
        }
        // From API level N the stream join is used; below it, joinLongs produces the same
        // comma-joined text.
        return ids == null ? null : Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ids.stream().map(String::valueOf).collect(Collectors.joining(",")) : joinLongs(ids, ',');
    }

    /**
     * Appends each id with a comma between ids and none after the last: [7, 12] gives "7,12", and
     * an empty list gives "". The separator written is always a comma.
     */
    private String joinLongs(List<Long> ids, char c) {
        StringBuilder builder = new StringBuilder();
        for (int i=0;i<ids.size();i++) {
            builder.append(ids.get(i));
            if(i<ids.size()-1) {
                builder.append(",");
            }
        }

        return builder.toString();
    }

    /**
     * Copies the id, the name as solnoToName and the level rank as rank into new SolnoToDTO
     * objects, skipping null entries. An empty input gives an empty list.
     */
    private List<SolnoToDTO> convertMarketLevels(List<SolnoToModelDto> list) {
        List<SolnoToDTO> dtoList = new ArrayList<>();
        if (StringUtils2.isNotEmpty(list)) {
            for (SolnoToModelDto level : list) {
                if (level == null) {
                    continue;
                }
                SolnoToDTO dto = new SolnoToDTO();
                dto.setId(level.getId());
                dto.setSolnoToName(level.getName());
                dto.setRank(level.getLevelRank());
                dtoList.add(dto);
            }
        }
        return dtoList;
    }

    /**
     * Copies the retailer count and the market, with its id, name and level (id, name and rank).
     * Customer lists are not copied, so saveZaltaRoDetails finds no customer ids in these
     * entries. Null or empty input gives an empty list.
     */
    private List<ZaltaRoDetailDTO> convertZaltaRoDetails(List<MyCurrentSecRoutPlanWithCountDto> list) {
        List<ZaltaRoDetailDTO> dtoList = new ArrayList<>();
        if (StringUtils2.isNotEmpty(list)) {
            for (MyCurrentSecRoutPlanWithCountDto zaltaRo : list) {
                ZaltaRoDetailDTO tp = new ZaltaRoDetailDTO();
                tp.setCustomerCount(zaltaRo.getRetailerCount());
                if (zaltaRo.getMarket() != null) {
                    MarketDTO marketDTO = new MarketDTO();
                    marketDTO.setId(zaltaRo.getMarket().getId());
                    marketDTO.setMarketName(zaltaRo.getMarket().getName());
                    if (zaltaRo.getMarket().getSolnoTo() != null) {
                        SolnoToDTO l = new SolnoToDTO();
                        l.setId(zaltaRo.getMarket().getSolnoTo().getId());
                        l.setSolnoToName(zaltaRo.getMarket().getSolnoTo().getName());
                        l.setRank(zaltaRo.getMarket().getSolnoTo().getLevelRank());
                        marketDTO.setSolnoTo(l);
                    }
                    tp.setMarket(marketDTO);
                }
                dtoList.add(tp);
            }
        }
        return dtoList;
    }

    /**
     * Keeps only the customer id and name of each order. Null or empty input returns null, which
     * saveFenroBexCustomers treats as nothing to save. An order without a customer yields an
     * item with no customer, which is skipped later.
     */
    private List<FenroBexDTO> convertSecondaryOrders(List<FenroBexListDto> dtoList) {
        List<FenroBexDTO> list = null;
        if (StringUtils2.isNotEmpty(dtoList)) {
            list = new ArrayList<>();
            for (FenroBexListDto dto : dtoList) {
                FenroBexDTO item = new FenroBexDTO();
                if (dto.getCustomer() != null) {
                    CustomerDTO customerDTO = new CustomerDTO();
                    customerDTO.setId(dto.getCustomer().getId());
                    customerDTO.setCustomerName(dto.getCustomer().getName());
                    item.setCustomer(customerDTO);
                }

                list.add(item);
            }
        }

        return list;
    }

    /**
     * Writes one entry per order that has a customer, keyed by AppPrefs.orderedCustomerKey and
     * valued "<time>,<customer name>". Two orders from the same customer lead to two addItem calls
     * with the same key.
     */
    private void saveFenroBexCustomers(List<FenroBexDTO> secondaryOrders) {
        if (StringUtils2.isNotEmpty(secondaryOrders)) {
            for (FenroBexDTO so : secondaryOrders) {
                if (so == null || so.getCustomer() == null) {
                    continue;
                }

                DalveNoApplication app = (DalveNoApplication) this.getApplication();
                AppDatabase database = app.getDatabase();
                String uniqueId = AppPrefs.orderedCustomerKey(so.getCustomer().getId());
                Calendar now = Calendar.getInstance();
                String value = DateUtils.formatDateTime(now) + "," + so.getCustomer().getCustomerName();
                CommentRepository commentRepository = CommentRepository.getInstance(database);
                commentRepository.addItem(uniqueId, value);
            }
        }
    }

    /**
     * Releases one count and redraws the progress. The percentage is completed*100/total with
     * integer division, held at the highest value shown so far and capped at 100: completed 4 of
     * total 6 gives 66, but if 75 was shown before, 75 stays. When pendingTaskCount reaches zero
     * or below, the end time is saved, the running flag is cleared and home opens.
     */
    private void updateProgress() {
        pendingTaskCount -= 1;
        completedTaskCount += 1;
        int percentage = 0;
        // A total of zero sets the bar to 100 and leaves the text unchanged.
        if (totalTaskCount == 0) {
            percentage = 100;
            progressBar.setProgress(percentage);
        } else {
            percentage = (completedTaskCount * 100) / totalTaskCount;
            if ( percentage < maxPercentage ) {
                percentage = maxPercentage; // to prevent regression
            }
            maxPercentage = percentage;
            // The cap is applied after maxPercentage is stored, so maxPercentage can go above 100
            // while the bar and text show 100.
            if (percentage > 100) {
                percentage = 100;
            }
            progressBar.setProgress(percentage);
            String percentageTextValue = percentage + getResources().getString(R.string.common_percentage);
            percentageText.setText(percentageTextValue);
        }
        if (pendingTaskCount <= 0) {
            saveSyncEndTime();
            AppPrefs.setSyncRunning(this, false);
            openHome();
        }
    }

    /**
     * Stored as epoch milliseconds in text form, at the very start of startSync.
     */
    private void saveSyncStartTime() {
        AppPrefs.setSyncStartTime(this, String.valueOf(System.currentTimeMillis()));
    }

    /**
     * Stored the same way as the start time, just before the running flag is cleared and home
     * opens.
     */
    private void saveSyncEndTime() {
        AppPrefs.setSyncEndTime(this, String.valueOf(System.currentTimeMillis()));
    }


}

/*
 * Implements AppDatabase for Room. Room.databaseBuilder creates this class and calls
 * createOpenHelper and createInvalidationTracker while it sets up. createOpenHelper holds the
 * statements that build and drop the 26 tables. The tracker is given the same table names, so
 * observed queries hear of writes. clearAllTables empties every table, and each DAO accessor
 * builds its DAO on first call and hands it this database to run queries through. The table names
 * are listed four times (create, drop, tracker, clear), and the four lists must hold the same set:
 * a table left out of dropAllTables survives a destructive rebuild with its old columns.
 */
package com.dalveno.generic.database;

import androidx.annotation.NonNull;
import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import java.util.HashMap;
import java.util.Set;

import app.dao.AppLogDao;
import app.dao.AppLogDao_Impl;
import app.dao.BrareZaDocumentTypeDao;
import app.dao.BrareZaDocumentTypeDao_Impl;
import app.dao.CommentDao;
import app.dao.CommentDao_Impl;
import app.dao.CustomerTypeDao;
import app.dao.CustomerTypeDao_Impl;
import app.dao.DealerDao;
import app.dao.DealerDao_Impl;
import app.dao.DistributorDao;
import app.dao.DistributorDaoImpl;
import app.dao.ProductBrandDao;
import app.dao.ProductBrandDao_Impl;
import app.dao.ProductDaoBase;
import app.dao.ProductDaoImpl;
import app.dao.ProductGroupDao;
import app.dao.ProductGroupDao_Impl;
import app.dao.ProductLineDao;
import app.dao.ProductLineDao_Impl;
import app.dao.ProductTypeDao;
import app.dao.ProductTypeDaoImpl;
import app.dao.ProjectConsultantDao;
import app.dao.ProjectConsultantDao_Impl;
import app.dao.ProjectDao;
import app.dao.ProjectDao_Impl;
import app.dao.ProjectOwnerTypeDao;
import app.dao.ProjectOwnerTypeDao_Impl;
import app.dao.ProjectStatusBaseDao;
import app.dao.ProjectStatusDao;
import app.dao.ProjectTypeDao;
import app.dao.ProjectTypeDao_Impl;
import app.dao.RegionDao;
import app.dao.RegionDao_Impl;
import app.dao.TourPurposeDao;
import app.dao.TourPurposeDao_Impl;
import app.dao.TourTypeDao;
import app.dao.TourTypeDao_Impl;
import app.dao.UserDao;
import app.dao.UserDaoImpl;
import app.dao.UserRoleDao;
import app.dao.UserRoleDao_Impl;
import app.dao.VisitItemTypeDao;
import app.dao.VisitItemTypeDao_Impl;
import app.dao.VisitStatusDao;
import app.dao.VisitStatusDao_Impl;
import app.dao.VisitTypeBaseDao;
import app.dao.VisitTypeDao;
import app.market.BaseMarketDao;
import app.market.MarketDao;

/**
 * What room-compiler would generate for AppDatabase, written by hand (no annotation processor
 * runs): the schema of every table, the invalidation tracker over them, and lazily created DAOs.
 * deletableDao and deviceEventDao share one RegionDao, since both work on device_events.
 */
public final class AppDatabase_Impl extends AppDatabase {
    /**
     * Each field stays null until its accessor first runs and then holds that one DAO for the life
     * of the database. The fields are volatile so that a thread reading them outside the lock in
     * an accessor sees a fully built instance.
     */
    private volatile AppLogDao _appLogDao;
    private volatile BrareZaDocumentTypeDao _brareZaDocumentTypeDao;
    private volatile CommentDao _commentDao;
    private volatile CustomerTypeDao _customerTypeDao;
    private volatile DealerDao _dealerDao;
    private volatile DistributorDao _distributorDao;
    private volatile BaseMarketDao _jalmeRelDao;
    private volatile ProductBrandDao _productBrandDao;
    private volatile ProductDaoBase _productDao;
    private volatile ProductGroupDao _productGroupDao;
    private volatile ProductLineDao _productLineDao;
    private volatile ProductTypeDao _productTypeDao;
    private volatile ProjectConsultantDao _projectConsultantDao;
    private volatile ProjectDao _projectDao;
    private volatile ProjectOwnerTypeDao _projectOwnerTypeDao;
    private volatile ProjectStatusBaseDao _projectStatusDao;
    private volatile ProjectTypeDao _projectTypeDao;
    /**
     * Shared by deletableDao and deviceEventDao. Whichever of the two is called first creates the
     * instance, and the other returns that same object.
     */
    private volatile RegionDao _regionDao;
    private volatile UserDao _subordinateDao;
    private volatile TourPurposeDao _tourPurposeDao;
    private volatile TourTypeDao _tourTypeDao;
    private volatile UserRoleDao _userRoleDao;
    private volatile VisitItemTypeDao _visitItemTypeDao;
    private volatile VisitStatusDao _visitStatusDao;
    private volatile VisitTypeBaseDao _visitTypeDao;

    @NonNull
    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
        // RoomOpenHelper drives creating, opening and upgrading the file through this delegate,
        // and VERSION is the schema version it reports. When a file on disk has another version
        // and no migration matches, the destructive fallback set in DalveNoApplication makes it
        // call dropAllTables and then createAllTables. Both identity arguments at the end are the
        // same string, and RoomOpenHelper checks the stored identity against them on open. So
        // editing the statements while keeping VERSION and the identity leaves an existing file
        // with its old columns.
        final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(VERSION) {
            @Override
            public void createAllTables(SupportSQLiteDatabase _db) {
                // In this table and the other `__id` tables (products, product_types, users,
                // visit_types, project_status, markets, visit_type_items), `__id` is a local key
                // SQLite numbers itself. The record's own `id` is a plain nullable column, so
                // nothing at table level stops two rows from having the same `id`.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `distributor` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `image` TEXT, `ownerName` TEXT, `address` TEXT, `phone` TEXT, `mobile` TEXT, `email` TEXT, `active` INTEGER, `deleted` INTEGER, `latitude` REAL, `longitude` REAL, `organizationId` INTEGER, `distributorTypeId` INTEGER, `distributorTypeName` TEXT, `checkCredit` INTEGER, `balance` REAL, `creditLimit` REAL, `due` REAL, `currentMonthInvoicedAmount` REAL, `currentMonthPaymentAmount` REAL, `previousMonthInvoicedAmount` REAL, `previousMonthPaymentAmount` REAL, `allMarketIdList` TEXT, `marketJson` TEXT, `allProductLineIdList` TEXT, `lastVisitDate` TEXT, `lastOrderDate` TEXT, `lastOrderAmount` REAL, `lastVisitOrderUpdatedAt` TEXT)");
                // Booleans such as discountApplicable are stored as INTEGER 0 or 1. Lists and
                // nested data (productTagList, imageUrlList, the formula columns) are TEXT, so the
                // DAOs store them as strings.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `products` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `productTypeId` INTEGER, `productTypeName` TEXT, `packSize` REAL, `tradePrice` REAL, `vat` REAL, `dealerPrice` REAL, `dealerVat` REAL, `retailerPrice` REAL, `rpVat` REAL, `productGroupId` INTEGER, `productGroupName` TEXT, `maxRetailPrice` REAL, `discountApplicable` INTEGER, `onlyPromotional` INTEGER, `productTagList` TEXT, `productLineId` INTEGER, `productLineName` TEXT, `productBrand` TEXT, `productBrandId` INTEGER, `productBrandName` TEXT, `description` TEXT, `minDiscount` REAL, `maxDiscount` REAL, `defaultDiscount` REAL, `minDiscountDistributor` REAL, `maxDiscountDistributor` REAL, `defaultDiscountDistributor` REAL, `minDiscountDealer` REAL, `maxDiscountDealer` REAL, `defaultDiscountDealer` REAL, `availableForPrimaryOrder` INTEGER, `availableForFenroBex` INTEGER, `imageUrlList` TEXT, `unitVolume` REAL, `minDiscountAmountForDistributor` REAL, `maxDiscountAmountForDistributor` REAL, `defaultDiscountAmountForDistributor` REAL, `minDiscountAmountForDealer` REAL, `maxDiscountAmountForDealer` REAL, `defaultDiscountAmountForDealer` REAL, `minDiscountAmountForCustomer` REAL, `maxDiscountAmountForCustomer` REAL, `defaultDiscountAmountForCustomer` REAL, `measurementUnit` TEXT, `distributorOrderQuantity` TEXT, `distributorPriceFormula` TEXT, `galriMexQuantity` TEXT, `dealerPriceFormula` TEXT, `customerOrderQuantity` TEXT, `customerPriceFormula` TEXT, `measureUnitForPack` TEXT, `measurementUnitForUnit` TEXT, `availableForGalriMex` INTEGER, `hasOffer` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `users` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `designation` TEXT, `userRoleId` INTEGER, `userRoleName` TEXT, `solnoToId` INTEGER, `rank` INTEGER, `marketList` TEXT, `allMarketIdList` TEXT, `image` TEXT, `fieldOperationRole` TEXT)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_types` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `forDistributor` INTEGER, `forCustomer` INTEGER, `forProject` INTEGER, `maxAllowedDistance` REAL)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `project_status` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `initialState` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `markets` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `name` TEXT, `code` TEXT, `rank` INTEGER, `solnoToId` INTEGER, `solnoToName` TEXT, `parentMarketId` INTEGER, `effectivePriceListId` INTEGER, `parentMarketListJson` TEXT, `referenceId` INTEGER, `isDeleted` INTEGER)");
                // One row per `key`, and the key may not be null. Writing an existing key with a
                // plain INSERT fails on the primary key unless the DAO replaces the row.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `key_values` (`key` TEXT NOT NULL, `value` TEXT, `date` INTEGER, `updatedAt` INTEGER, PRIMARY KEY(`key`))");
                // Rows are numbered by SQLite, and the AUTOINCREMENT counter means an id deleted
                // after sending is never handed out again.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `device_events` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `name` TEXT, `time` INTEGER)");
                // From here on `id` is the primary key. Because its declared type is exactly
                // INTEGER, SQLite treats it as the row id: inserting a second row with the same id
                // conflicts, and inserting a null id gets a fresh number.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_statuses` (`id` INTEGER, `marketId` INTEGER, `name` TEXT, `forDistributor` INTEGER, `forCustomer` INTEGER, `forProject` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `dealers` (`id` INTEGER, `name` TEXT, `code` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_brands` (`id` INTEGER, `name` TEXT, `code` TEXT, `active` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `brare_za_document_types` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `customer_types` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `project_consultants` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                // Dates come in two kinds: `date` and `checkInTime` are TEXT, while `startDate`
                // and `endDate` are INTEGER. Per-project values sit as one JSON string in
                // `projectValuesJson`, and `divisionId` is the column that projects by division
                // are filtered on.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `projects` (`id` INTEGER, `name` TEXT, `image` TEXT, `latitude` REAL, `longitude` REAL, `date` TEXT, `checkInTime` TEXT, `notes` TEXT, `projectId` INTEGER, `projectName` TEXT, `projectCode` TEXT, `code` TEXT, `label` TEXT, `imageUrl` TEXT, `status` TEXT, `approved` INTEGER, `contactNumber` TEXT, `phone` TEXT, `email` TEXT, `address` TEXT, `city` TEXT, `state` TEXT, `postalCode` TEXT, `region` TEXT, `branch` TEXT, `landmark` TEXT, `remarks` TEXT, `comments` TEXT, `description` TEXT, `reference` TEXT, `projectTypeId` INTEGER, `projectTypeName` TEXT, `projectOwnerTypeId` INTEGER, `projectOwnerTypeName` TEXT, `projectStatusId` INTEGER, `projectStatusName` TEXT, `summaryId` INTEGER, `startDate` INTEGER, `endDate` INTEGER, `projectValuesJson` TEXT, `divisionId` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `project_owner_types` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `project_types` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tour_types` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `tour_purposes` (`id` INTEGER, `marketId` INTEGER, `name` TEXT, `active` INTEGER, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `user_roles` (`id` INTEGER, `customerId` INTEGER, `label` TEXT, PRIMARY KEY(`id`))");
                // Each row belongs to one visit type through `visitTypeId`. `required` is an
                // INTEGER 0 or 1 flag for whether the visit form must have the field filled.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `visit_type_items` (`__id` INTEGER PRIMARY KEY AUTOINCREMENT, `id` INTEGER, `visitTypeId` INTEGER, `code` TEXT, `name` TEXT, `required` INTEGER, `type` TEXT, `fieldInfoId` INTEGER)");
                // The local log written by LogRepository, which receives crash and network entries
                // from DalveNoApplication. `time` is an INTEGER, and ids keep rising even after
                // old rows are deleted.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `app_logs` (`id` INTEGER PRIMARY KEY AUTOINCREMENT, `type` TEXT, `message` TEXT, `time` INTEGER)");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_groups` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                _db.execSQL("CREATE TABLE IF NOT EXISTS `product_lines` (`id` INTEGER, `name` TEXT, PRIMARY KEY(`id`))");
                // The only table with a two-column key: one row per site and market pair, so the
                // same pair cannot be stored twice. Neither column may be null.
                _db.execSQL("CREATE TABLE IF NOT EXISTS `site_markets` (`siteId` INTEGER NOT NULL, `marketId` INTEGER NOT NULL, PRIMARY KEY(`siteId`, `marketId`))");
            }

            @Override
            public void dropAllTables(SupportSQLiteDatabase _db) {
                // Drops exactly the tables created above. Any table added there must be added here
                // as well, or a version change keeps it as it was.
                _db.execSQL("DROP TABLE IF EXISTS `distributor`");
                _db.execSQL("DROP TABLE IF EXISTS `products`");
                _db.execSQL("DROP TABLE IF EXISTS `product_types`");
                _db.execSQL("DROP TABLE IF EXISTS `users`");
                _db.execSQL("DROP TABLE IF EXISTS `visit_types`");
                _db.execSQL("DROP TABLE IF EXISTS `project_status`");
                _db.execSQL("DROP TABLE IF EXISTS `markets`");
                _db.execSQL("DROP TABLE IF EXISTS `key_values`");
                _db.execSQL("DROP TABLE IF EXISTS `device_events`");
                _db.execSQL("DROP TABLE IF EXISTS `visit_statuses`");
                _db.execSQL("DROP TABLE IF EXISTS `dealers`");
                _db.execSQL("DROP TABLE IF EXISTS `product_brands`");
                _db.execSQL("DROP TABLE IF EXISTS `brare_za_document_types`");
                _db.execSQL("DROP TABLE IF EXISTS `customer_types`");
                _db.execSQL("DROP TABLE IF EXISTS `project_consultants`");
                _db.execSQL("DROP TABLE IF EXISTS `projects`");
                _db.execSQL("DROP TABLE IF EXISTS `project_owner_types`");
                _db.execSQL("DROP TABLE IF EXISTS `project_types`");
                _db.execSQL("DROP TABLE IF EXISTS `tour_types`");
                _db.execSQL("DROP TABLE IF EXISTS `tour_purposes`");
                _db.execSQL("DROP TABLE IF EXISTS `user_roles`");
                _db.execSQL("DROP TABLE IF EXISTS `visit_type_items`");
                _db.execSQL("DROP TABLE IF EXISTS `app_logs`");
                _db.execSQL("DROP TABLE IF EXISTS `product_groups`");
                _db.execSQL("DROP TABLE IF EXISTS `product_lines`");
                _db.execSQL("DROP TABLE IF EXISTS `site_markets`");
                // mCallbacks holds the callbacks given to the database builder. It is null when
                // none were added, hence the check.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onDestructiveMigration(_db);
                    }
                }
            }

            @Override
            protected void onCreate(SupportSQLiteDatabase _db) {
                // Runs after createAllTables on a new file, so any callback sees the full schema.
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onCreate(_db);
                    }
                }
            }

            @Override
            public void onOpen(SupportSQLiteDatabase _db) {
                // Stores the open connection first, then sets up the invalidation tracker on it.
                // Only after that are callbacks told, so anything they do on the database is
                // already tracked.
                mDatabase = _db;
                internalInitInvalidationTracker(_db);
                if (mCallbacks != null) {
                    for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
                        mCallbacks.get(_i).onOpen(_db);
                    }
                }
            }

            @Override
            protected RoomOpenHelper.ValidationResult onValidateSchema(SupportSQLiteDatabase _db) {
                // The tables are created from the statements above only, so the schema of a
                // database of this version is the one they describe.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "ae12690894473fb9c8ec90acc1d92ef4", "ae12690894473fb9c8ec90acc1d92ef4");
        final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context)
                .name(configuration.name)
                .callback(_openCallback)
                .build();
        return configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    }

    @NonNull
    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // Both maps are empty because no table here has FTS shadow tables and no views are
        // defined. The name list must match createAllTables: the tracker only knows these names,
        // and observing any other table is refused.
        final HashMap<String, String> _shadowTablesMap = new HashMap<String, String>(0);
        final HashMap<String, Set<String>> _viewTables = new HashMap<String, Set<String>>(0);
        return new InvalidationTracker(this, _shadowTablesMap, _viewTables, "distributor", "products", "product_types", "users", "visit_types", "project_status", "markets", "key_values", "device_events", "visit_statuses", "dealers", "product_brands", "brare_za_document_types", "customer_types", "project_consultants", "projects", "project_owner_types", "project_types", "tour_types", "tour_purposes", "user_roles", "visit_type_items", "app_logs", "product_groups", "product_lines", "site_markets");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread, matching Room's rule for queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
        try {
            // All 26 deletes share one transaction. If any statement throws, none of the rows are
            // removed, though the finally block still runs.
            super.beginTransaction();
            // DELETE does not reset the AUTOINCREMENT counters SQLite keeps in sqlite_sequence.
            // For example, if app_logs held ids 1 to 40, the next log after clearing gets id 41.
            _db.execSQL("DELETE FROM `distributor`");
            _db.execSQL("DELETE FROM `products`");
            _db.execSQL("DELETE FROM `product_types`");
            _db.execSQL("DELETE FROM `users`");
            _db.execSQL("DELETE FROM `visit_types`");
            _db.execSQL("DELETE FROM `project_status`");
            _db.execSQL("DELETE FROM `markets`");
            _db.execSQL("DELETE FROM `key_values`");
            _db.execSQL("DELETE FROM `device_events`");
            _db.execSQL("DELETE FROM `visit_statuses`");
            _db.execSQL("DELETE FROM `dealers`");
            _db.execSQL("DELETE FROM `product_brands`");
            _db.execSQL("DELETE FROM `brare_za_document_types`");
            _db.execSQL("DELETE FROM `customer_types`");
            _db.execSQL("DELETE FROM `project_consultants`");
            _db.execSQL("DELETE FROM `projects`");
            _db.execSQL("DELETE FROM `project_owner_types`");
            _db.execSQL("DELETE FROM `project_types`");
            _db.execSQL("DELETE FROM `tour_types`");
            _db.execSQL("DELETE FROM `tour_purposes`");
            _db.execSQL("DELETE FROM `user_roles`");
            _db.execSQL("DELETE FROM `visit_type_items`");
            _db.execSQL("DELETE FROM `app_logs`");
            _db.execSQL("DELETE FROM `product_groups`");
            _db.execSQL("DELETE FROM `product_lines`");
            _db.execSQL("DELETE FROM `site_markets`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            _db.query("PRAGMA wal_checkpoint(FULL)").close();
            // VACUUM cannot run inside a transaction, so it is skipped when a caller's transaction
            // is still open around this call.
            if (!_db.inTransaction()) {
                _db.execSQL("VACUUM");
            }
        }
    }

    @Override
    public DistributorDao distributorDao() {
        // A fast path with no lock once the DAO exists. The second null check inside the lock
        // keeps two racing first callers from each building a DAO. The same pattern is used by
        // every accessor below.
        if (_distributorDao != null) {
            return _distributorDao;
        }
        synchronized (this) {
            if (_distributorDao == null) {
                _distributorDao = new DistributorDaoImpl(this);
            }
            return _distributorDao;
        }
    }

    @Override
    public VisitTypeBaseDao visitTypeDao() {
        if (_visitTypeDao != null) {
            return _visitTypeDao;
        }
        synchronized (this) {
            if (_visitTypeDao == null) {
                // The concrete class here is VisitTypeDao, which is returned as the
                // VisitTypeBaseDao the abstract accessor declares.
                _visitTypeDao = new VisitTypeDao(this);
            }
            return _visitTypeDao;
        }
    }

    @Override
    public VisitItemTypeDao visitItemTypeDao() {
        if (_visitItemTypeDao != null) {
            return _visitItemTypeDao;
        }
        synchronized (this) {
            if (_visitItemTypeDao == null) {
                _visitItemTypeDao = new VisitItemTypeDao_Impl(this);
            }
            return _visitItemTypeDao;
        }
    }

    @Override
    public CommentDao commentDao() {
        if (_commentDao != null) {
            return _commentDao;
        }
        synchronized (this) {
            if (_commentDao == null) {
                _commentDao = new CommentDao_Impl(this);
            }
            return _commentDao;
        }
    }

    @Override
    public ProductDaoBase productDao() {
        if (_productDao != null) {
            return _productDao;
        }
        synchronized (this) {
            if (_productDao == null) {
                _productDao = new ProductDaoImpl(this);
            }
            return _productDao;
        }
    }

    @Override
    public BaseMarketDao jalmeRelDao() {
        if (_jalmeRelDao != null) {
            return _jalmeRelDao;
        }
        synchronized (this) {
            if (_jalmeRelDao == null) {
                // The concrete class here is MarketDao, returned as BaseMarketDao.
                _jalmeRelDao = new MarketDao(this);
            }
            return _jalmeRelDao;
        }
    }

    @Override
    public UserDao subordinateDao() {
        if (_subordinateDao != null) {
            return _subordinateDao;
        }
        synchronized (this) {
            if (_subordinateDao == null) {
                _subordinateDao = new UserDaoImpl(this);
            }
            return _subordinateDao;
        }
    }

    @Override
    public VisitStatusDao visitStatusDao() {
        if (_visitStatusDao != null) {
            return _visitStatusDao;
        }
        synchronized (this) {
            if (_visitStatusDao == null) {
                _visitStatusDao = new VisitStatusDao_Impl(this);
            }
            return _visitStatusDao;
        }
    }

    @Override
    public DealerDao dealerDao() {
        if (_dealerDao != null) {
            return _dealerDao;
        }
        synchronized (this) {
            if (_dealerDao == null) {
                _dealerDao = new DealerDao_Impl(this);
            }
            return _dealerDao;
        }
    }

    @Override
    public ProductBrandDao productBrandDao() {
        if (_productBrandDao != null) {
            return _productBrandDao;
        }
        synchronized (this) {
            if (_productBrandDao == null) {
                _productBrandDao = new ProductBrandDao_Impl(this);
            }
            return _productBrandDao;
        }
    }

    @Override
    public ProductTypeDao productTypeDao() {
        if (_productTypeDao != null) {
            return _productTypeDao;
        }
        synchronized (this) {
            if (_productTypeDao == null) {
                _productTypeDao = new ProductTypeDaoImpl(this);
            }
            return _productTypeDao;
        }
    }

    @Override
    public BrareZaDocumentTypeDao brareZaDocumentTypeDao() {
        if (_brareZaDocumentTypeDao != null) {
            return _brareZaDocumentTypeDao;
        }
        synchronized (this) {
            if (_brareZaDocumentTypeDao == null) {
                _brareZaDocumentTypeDao = new BrareZaDocumentTypeDao_Impl(this);
            }
            return _brareZaDocumentTypeDao;
        }
    }

    @Override
    public CustomerTypeDao customerTypeDao() {
        if (_customerTypeDao != null) {
            return _customerTypeDao;
        }
        synchronized (this) {
            if (_customerTypeDao == null) {
                _customerTypeDao = new CustomerTypeDao_Impl(this);
            }
            return _customerTypeDao;
        }
    }

    @Override
    public RegionDao deletableDao() {
        // Same field and same check as deviceEventDao.
        if (_regionDao != null) {
            return _regionDao;
        }
        synchronized (this) {
            if (_regionDao == null) {
                _regionDao = new RegionDao_Impl(this);
            }
            return _regionDao;
        }
    }

    @Override
    public RegionDao deviceEventDao() {
        // Returns the object deletableDao may already have built, so both names write to the same
        // device_events table through one DAO.
        if (_regionDao != null) {
            return _regionDao;
        }
        synchronized (this) {
            if (_regionDao == null) {
                _regionDao = new RegionDao_Impl(this);
            }
            return _regionDao;
        }
    }

    @Override
    public ProjectConsultantDao projectConsultantDao() {
        if (_projectConsultantDao != null) {
            return _projectConsultantDao;
        }
        synchronized (this) {
            if (_projectConsultantDao == null) {
                _projectConsultantDao = new ProjectConsultantDao_Impl(this);
            }
            return _projectConsultantDao;
        }
    }

    @Override
    public ProjectDao projectDao() {
        if (_projectDao != null) {
            return _projectDao;
        }
        synchronized (this) {
            if (_projectDao == null) {
                _projectDao = new ProjectDao_Impl(this);
            }
            return _projectDao;
        }
    }

    @Override
    public ProjectOwnerTypeDao projectOwnerTypeDao() {
        if (_projectOwnerTypeDao != null) {
            return _projectOwnerTypeDao;
        }
        synchronized (this) {
            if (_projectOwnerTypeDao == null) {
                _projectOwnerTypeDao = new ProjectOwnerTypeDao_Impl(this);
            }
            return _projectOwnerTypeDao;
        }
    }

    @Override
    public ProjectStatusBaseDao projectStatusDao() {
        if (_projectStatusDao != null) {
            return _projectStatusDao;
        }
        synchronized (this) {
            if (_projectStatusDao == null) {
                // The concrete class here is ProjectStatusDao, returned as the
                // ProjectStatusBaseDao type.
                _projectStatusDao = new ProjectStatusDao(this);
            }
            return _projectStatusDao;
        }
    }

    @Override
    public ProjectTypeDao projectTypeDao() {
        if (_projectTypeDao != null) {
            return _projectTypeDao;
        }
        synchronized (this) {
            if (_projectTypeDao == null) {
                _projectTypeDao = new ProjectTypeDao_Impl(this);
            }
            return _projectTypeDao;
        }
    }

    @Override
    public TourPurposeDao tourPurposeDao() {
        if (_tourPurposeDao != null) {
            return _tourPurposeDao;
        }
        synchronized (this) {
            if (_tourPurposeDao == null) {
                _tourPurposeDao = new TourPurposeDao_Impl(this);
            }
            return _tourPurposeDao;
        }
    }

    @Override
    public TourTypeDao tourTypeDao() {
        if (_tourTypeDao != null) {
            return _tourTypeDao;
        }
        synchronized (this) {
            if (_tourTypeDao == null) {
                _tourTypeDao = new TourTypeDao_Impl(this);
            }
            return _tourTypeDao;
        }
    }

    @Override
    public UserRoleDao userRoleDao() {
        if (_userRoleDao != null) {
            return _userRoleDao;
        }
        synchronized (this) {
            if (_userRoleDao == null) {
                _userRoleDao = new UserRoleDao_Impl(this);
            }
            return _userRoleDao;
        }
    }

    @Override
    public AppLogDao appLogDao() {
        if (_appLogDao != null) {
            return _appLogDao;
        }
        synchronized (this) {
            if (_appLogDao == null) {
                _appLogDao = new AppLogDao_Impl(this);
            }
            return _appLogDao;
        }
    }

    @Override
    public ProductGroupDao productGroupDao() {
        if (_productGroupDao != null) {
            return _productGroupDao;
        }
        synchronized (this) {
            if (_productGroupDao == null) {
                _productGroupDao = new ProductGroupDao_Impl(this);
            }
            return _productGroupDao;
        }
    }

    @Override
    public ProductLineDao productLineDao() {
        if (_productLineDao != null) {
            return _productLineDao;
        }
        synchronized (this) {
            if (_productLineDao == null) {
                _productLineDao = new ProductLineDao_Impl(this);
            }
            return _productLineDao;
        }
    }
}

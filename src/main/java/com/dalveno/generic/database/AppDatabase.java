package com.dalveno.generic.database;

import androidx.room.RoomDatabase;

import app.dao.AppLogDao;
import app.dao.BrareZaDocumentTypeDao;
import app.dao.CommentDao;
import app.dao.CustomerTypeDao;
import app.dao.DealerDao;
import app.dao.DistributorDao;
import app.dao.ProductBrandDao;
import app.dao.ProductDaoBase;
import app.dao.ProductGroupDao;
import app.dao.ProductLineDao;
import app.dao.ProductTypeDao;
import app.dao.ProjectConsultantDao;
import app.dao.ProjectDao;
import app.dao.ProjectOwnerTypeDao;
import app.dao.ProjectStatusBaseDao;
import app.dao.ProjectTypeDao;
import app.dao.RegionDao;
import app.dao.TourPurposeDao;
import app.dao.TourTypeDao;
import app.dao.UserDao;
import app.dao.UserRoleDao;
import app.dao.VisitItemTypeDao;
import app.dao.VisitStatusDao;
import app.dao.VisitTypeBaseDao;
import app.market.BaseMarketDao;

/**
 * The app's Room database (implemented by the hand-written AppDatabase_Impl, which
 * Room.databaseBuilder loads by name). It caches the master data a sync downloads and a few
 * locally recorded values; DalveNoApplication opens it once. Each accessor returns the one DAO
 * instance of its table.
 */
public abstract class AppDatabase extends RoomDatabase {

    /** Database file name. */
    public static final String NAME = "dalveno.db";

    /** Schema version; a change of version rebuilds the tables (destructive migration). */
    public static final int VERSION = 1;

    /** DAO of distributors (DistributorRepository). */
    public abstract DistributorDao distributorDao();

    /** DAO of visit types with their distance limits (VisitTypeRepository2). */
    public abstract VisitTypeBaseDao visitTypeDao();

    /** DAO of the fields each visit type asks for (VisitTypeRepository). */
    public abstract VisitItemTypeDao visitItemTypeDao();

    /** DAO of small values under a string key (CommentRepository). */
    public abstract CommentDao commentDao();

    /** DAO of products (ProductRepository). */
    public abstract ProductDaoBase productDao();

    /** DAO of reachable markets (JalmeRelRepository). */
    public abstract BaseMarketDao jalmeRelDao();

    /** DAO of subordinate users (SubordinateRepository). */
    public abstract UserDao subordinateDao();

    /** DAO of visit statuses (VisitStatusRepository). */
    public abstract VisitStatusDao visitStatusDao();

    /** DAO of dealers (DealerRepository). */
    public abstract DealerDao dealerDao();

    /** DAO of product brands (ProductBrandRepository). */
    public abstract ProductBrandDao productBrandDao();

    /** DAO of product types (ProductTypeRepository). */
    public abstract ProductTypeDao productTypeDao();

    /** DAO of BrareZa document types. */
    public abstract BrareZaDocumentTypeDao brareZaDocumentTypeDao();

    /** DAO of customer types. */
    public abstract CustomerTypeDao customerTypeDao();

    /** DAO of device events, deleted once sent (DeletableRepository). */
    public abstract RegionDao deletableDao();

    /** DAO of device events waiting to be sent (DeviceEventWorker). */
    public abstract RegionDao deviceEventDao();

    /** DAO of project consultants. */
    public abstract ProjectConsultantDao projectConsultantDao();

    /** DAO of projects by division. */
    public abstract ProjectDao projectDao();

    /** DAO of project owner types. */
    public abstract ProjectOwnerTypeDao projectOwnerTypeDao();

    /** DAO of project statuses. */
    public abstract ProjectStatusBaseDao projectStatusDao();

    /** DAO of project types. */
    public abstract ProjectTypeDao projectTypeDao();

    /** DAO of tour purposes. */
    public abstract TourPurposeDao tourPurposeDao();

    /** DAO of tour types. */
    public abstract TourTypeDao tourTypeDao();

    /** DAO of user roles. */
    public abstract UserRoleDao userRoleDao();

    /** DAO of the local app log (LogRepository). */
    public abstract AppLogDao appLogDao();

    /** DAO of product groups (ProductGroupRepository). */
    public abstract ProductGroupDao productGroupDao();

    /** DAO of product lines (ProductLineRepository). */
    public abstract ProductLineDao productLineDao();
}

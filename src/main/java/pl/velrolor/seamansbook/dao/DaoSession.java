package pl.velrolor.seamansbook.dao;

import android.database.sqlite.SQLiteDatabase;

import b.a.a.b.d_2;
import b.a.a.c.a_2;
import b.a.a.c_2;

import java.util.Map;

/**
 * Holds one DAO per table, all bound to the same database and to this session.
 */
public class DaoSession extends c_2 {

    private final a_2 dBDetailsDaoConfig;
    private final a_2 dBEducationDaoConfig;
    private final a_2 dBCourseDaoConfig;
    private final a_2 dBCourseGmdssDaoConfig;
    private final a_2 dBJobsOfferDaoConfig;
    private final a_2 dBCalendarTaskDaoConfig;
    private final a_2 dBSeaServicesDaoConfig;
    private final a_2 dBDictionaryDaoConfig;
    private final a_2 dBAdvertsDaoConfig;
    private final a_2 dBMessagesDaoConfig;
    private final a_2 dBCalendarMonthlyCacheDaoConfig;
    private final a_2 dBCourseCenterDaoConfig;
    private final a_2 dBTaskGroupDaoConfig;
    private final a_2 dBCourseCenterProxyDaoConfig;

    private final DBDetailsDao dBDetailsDao;
    private final DBEducationDao dBEducationDao;
    private final DBCourseDao dBCourseDao;
    private final DBCourseGmdssDao dBCourseGmdssDao;
    private final DBJobsOfferDao dBJobsOfferDao;
    private final DBCalendarTaskDao dBCalendarTaskDao;
    private final DBSeaServicesDao dBSeaServicesDao;
    private final DBDictionaryDao dBDictionaryDao;
    private final DBAdvertsDao dBAdvertsDao;
    private final DBMessagesDao dBMessagesDao;
    private final DBCalendarMonthlyCacheDao dBCalendarMonthlyCacheDao;
    private final DBCourseCenterDao dBCourseCenterDao;
    private final DBTaskGroupDao dBTaskGroupDao;
    private final DBCourseCenterProxyDao dBCourseCenterProxyDao;

    public DaoSession(SQLiteDatabase db, d_2 type, Map<Class<? extends b.a.a.a_2<?, ?>>, a_2> daoConfigMap) {
        super(db);

        // Each config is copied from the master map by a() and then set up with the session type,
        // so sessions do not share per-session state; a DAO class missing from the map makes get
        // return null and this line throws a NullPointerException.
        dBDetailsDaoConfig = daoConfigMap.get(DBDetailsDao.class).a();
        dBDetailsDaoConfig.a(type);

        dBEducationDaoConfig = daoConfigMap.get(DBEducationDao.class).a();
        dBEducationDaoConfig.a(type);

        dBCourseDaoConfig = daoConfigMap.get(DBCourseDao.class).a();
        dBCourseDaoConfig.a(type);

        dBCourseGmdssDaoConfig = daoConfigMap.get(DBCourseGmdssDao.class).a();
        dBCourseGmdssDaoConfig.a(type);

        dBJobsOfferDaoConfig = daoConfigMap.get(DBJobsOfferDao.class).a();
        dBJobsOfferDaoConfig.a(type);

        dBCalendarTaskDaoConfig = daoConfigMap.get(DBCalendarTaskDao.class).a();
        dBCalendarTaskDaoConfig.a(type);

        dBSeaServicesDaoConfig = daoConfigMap.get(DBSeaServicesDao.class).a();
        dBSeaServicesDaoConfig.a(type);

        dBDictionaryDaoConfig = daoConfigMap.get(DBDictionaryDao.class).a();
        dBDictionaryDaoConfig.a(type);

        dBAdvertsDaoConfig = daoConfigMap.get(DBAdvertsDao.class).a();
        dBAdvertsDaoConfig.a(type);

        dBMessagesDaoConfig = daoConfigMap.get(DBMessagesDao.class).a();
        dBMessagesDaoConfig.a(type);

        dBCalendarMonthlyCacheDaoConfig = daoConfigMap.get(DBCalendarMonthlyCacheDao.class).a();
        dBCalendarMonthlyCacheDaoConfig.a(type);

        dBCourseCenterDaoConfig = daoConfigMap.get(DBCourseCenterDao.class).a();
        dBCourseCenterDaoConfig.a(type);

        dBTaskGroupDaoConfig = daoConfigMap.get(DBTaskGroupDao.class).a();
        dBTaskGroupDaoConfig.a(type);

        dBCourseCenterProxyDaoConfig = daoConfigMap.get(DBCourseCenterProxyDao.class).a();
        dBCourseCenterProxyDaoConfig.a(type);

        // DAOs are created only after every config is ready, and each one receives this session so
        // that entities such as DBTaskGroup can be given it.
        dBDetailsDao = new DBDetailsDao(dBDetailsDaoConfig, this);
        dBEducationDao = new DBEducationDao(dBEducationDaoConfig, this);
        dBCourseDao = new DBCourseDao(dBCourseDaoConfig, this);
        dBCourseGmdssDao = new DBCourseGmdssDao(dBCourseGmdssDaoConfig, this);
        dBJobsOfferDao = new DBJobsOfferDao(dBJobsOfferDaoConfig, this);
        dBCalendarTaskDao = new DBCalendarTaskDao(dBCalendarTaskDaoConfig, this);
        dBSeaServicesDao = new DBSeaServicesDao(dBSeaServicesDaoConfig, this);
        dBDictionaryDao = new DBDictionaryDao(dBDictionaryDaoConfig, this);
        dBAdvertsDao = new DBAdvertsDao(dBAdvertsDaoConfig, this);
        dBMessagesDao = new DBMessagesDao(dBMessagesDaoConfig, this);
        dBCalendarMonthlyCacheDao = new DBCalendarMonthlyCacheDao(dBCalendarMonthlyCacheDaoConfig, this);
        dBCourseCenterDao = new DBCourseCenterDao(dBCourseCenterDaoConfig, this);
        dBTaskGroupDao = new DBTaskGroupDao(dBTaskGroupDaoConfig, this);
        dBCourseCenterProxyDao = new DBCourseCenterProxyDao(dBCourseCenterProxyDaoConfig, this);

        // Maps entity class to DAO so the base session can route operations by entity type; each
        // entity class appears once.
        registerDao(DBDetails.class, dBDetailsDao);
        registerDao(DBEducation.class, dBEducationDao);
        registerDao(DBCourse.class, dBCourseDao);
        registerDao(DBCourseGmdss.class, dBCourseGmdssDao);
        registerDao(DBJobsOffer.class, dBJobsOfferDao);
        registerDao(DBCalendarTask.class, dBCalendarTaskDao);
        registerDao(DBSeaServices.class, dBSeaServicesDao);
        registerDao(DBDictionary.class, dBDictionaryDao);
        registerDao(DBAdverts.class, dBAdvertsDao);
        registerDao(DBMessages.class, dBMessagesDao);
        registerDao(DBCalendarMonthlyCache.class, dBCalendarMonthlyCacheDao);
        registerDao(DBCourseCenter.class, dBCourseCenterDao);
        registerDao(DBTaskGroup.class, dBTaskGroupDao);
        registerDao(DBCourseCenterProxy.class, dBCourseCenterProxyDao);
    }
    
    /**
     * Calls b().a() on every config, one per table; the DAOs themselves stay usable afterwards.
     */
    public void clear() {
        dBDetailsDaoConfig.b().a();
        dBEducationDaoConfig.b().a();
        dBCourseDaoConfig.b().a();
        dBCourseGmdssDaoConfig.b().a();
        dBJobsOfferDaoConfig.b().a();
        dBCalendarTaskDaoConfig.b().a();
        dBSeaServicesDaoConfig.b().a();
        dBDictionaryDaoConfig.b().a();
        dBAdvertsDaoConfig.b().a();
        dBMessagesDaoConfig.b().a();
        dBCalendarMonthlyCacheDaoConfig.b().a();
        dBCourseCenterDaoConfig.b().a();
        dBTaskGroupDaoConfig.b().a();
        dBCourseCenterProxyDaoConfig.b().a();
    }

    public DBDetailsDao getDBDetailsDao() {
        return dBDetailsDao;
    }

    public DBEducationDao getDBEducationDao() {
        return dBEducationDao;
    }

    public DBCourseDao getDBCourseDao() {
        return dBCourseDao;
    }

    public DBCourseGmdssDao getDBCourseGmdssDao() {
        return dBCourseGmdssDao;
    }

    public DBJobsOfferDao getDBJobsOfferDao() {
        return dBJobsOfferDao;
    }

    public DBCalendarTaskDao getDBCalendarTaskDao() {
        return dBCalendarTaskDao;
    }

    public DBSeaServicesDao getDBSeaServicesDao() {
        return dBSeaServicesDao;
    }

    public DBDictionaryDao getDBDictionaryDao() {
        return dBDictionaryDao;
    }

    public DBAdvertsDao getDBAdvertsDao() {
        return dBAdvertsDao;
    }

    public DBMessagesDao getDBMessagesDao() {
        return dBMessagesDao;
    }

    public DBCalendarMonthlyCacheDao getDBCalendarMonthlyCacheDao() {
        return dBCalendarMonthlyCacheDao;
    }

    public DBCourseCenterDao getDBCourseCenterDao() {
        return dBCourseCenterDao;
    }

    public DBTaskGroupDao getDBTaskGroupDao() {
        return dBTaskGroupDao;
    }

    public DBCourseCenterProxyDao getDBCourseCenterProxyDao() {
        return dBCourseCenterProxyDao;
    }

}

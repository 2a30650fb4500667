/*
 * Gives one place to reach the fourteen table DAOs over a single database with one chosen identity
 * scope type. The constructor works in three fixed steps. First it clones each DAO's config from
 * the master map and sets up its identity scope. Then it builds each DAO around its config and
 * this session. Last, it registers each DAO under its entity class so the base session can route
 * calls by entity type. All fields are final and set once, so the getters return the same DAO
 * instances for the life of the session, and clear empties the per-table identity scopes.
 */
package pl.velrolor.seamansbook.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;
import de.greenrobot.dao.AbstractDaoSession;

import java.util.Map;

public class DaoSession extends AbstractDaoSession {

    /**
     * One config per table, owned by this session alone, each holding the identity scope for its
     * table.
     */
    private final DaoConfig dBDetailsDaoConfig;
    private final DaoConfig dBEducationDaoConfig;
    private final DaoConfig dBCourseDaoConfig;
    private final DaoConfig dBCourseGmdssDaoConfig;
    private final DaoConfig dBJobsOfferDaoConfig;
    private final DaoConfig dBCalendarTaskDaoConfig;
    private final DaoConfig dBSeaServicesDaoConfig;
    private final DaoConfig dBDictionaryDaoConfig;
    private final DaoConfig dBAdvertsDaoConfig;
    private final DaoConfig dBMessagesDaoConfig;
    private final DaoConfig dBCalendarMonthlyCacheDaoConfig;
    private final DaoConfig dBCourseCenterDaoConfig;
    private final DaoConfig dBTaskGroupDaoConfig;
    private final DaoConfig dBCourseCenterProxyDaoConfig;

    /**
     * Each DAO is built once around its matching config; the getters hand out these same
     * instances.
     */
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

    /**
     * type picks the identity scope for every table alike. daoConfigMap is the map that DaoMaster
     * filled when it registered the DAO classes.
     */
    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends de.greenrobot.dao.AbstractDao<?, ?>>, DaoConfig> daoConfigMap) {
        // Gives the base session the database that all DAO statements run against.
        super(db);

        // Each config is copied from the master map by clone() and then set up with the session type,
        // so sessions do not share per-session state; a DAO class missing from the map makes get
        // return null and this line throws a NullPointerException.
        dBDetailsDaoConfig = daoConfigMap.get(DBDetailsDao.class).clone();
        // The identity scope must be set up before the DAO is built below, because the DAO takes
        // its identity scope from the config when it is constructed.
        dBDetailsDaoConfig.initIdentityScope(type);

        // Every table repeats the same clone-then-initialize pair. The order within a pair
        // matters; the order among tables does not.
        dBEducationDaoConfig = daoConfigMap.get(DBEducationDao.class).clone();
        dBEducationDaoConfig.initIdentityScope(type);

        dBCourseDaoConfig = daoConfigMap.get(DBCourseDao.class).clone();
        dBCourseDaoConfig.initIdentityScope(type);

        dBCourseGmdssDaoConfig = daoConfigMap.get(DBCourseGmdssDao.class).clone();
        dBCourseGmdssDaoConfig.initIdentityScope(type);

        dBJobsOfferDaoConfig = daoConfigMap.get(DBJobsOfferDao.class).clone();
        dBJobsOfferDaoConfig.initIdentityScope(type);

        dBCalendarTaskDaoConfig = daoConfigMap.get(DBCalendarTaskDao.class).clone();
        dBCalendarTaskDaoConfig.initIdentityScope(type);

        dBSeaServicesDaoConfig = daoConfigMap.get(DBSeaServicesDao.class).clone();
        dBSeaServicesDaoConfig.initIdentityScope(type);

        dBDictionaryDaoConfig = daoConfigMap.get(DBDictionaryDao.class).clone();
        dBDictionaryDaoConfig.initIdentityScope(type);

        dBAdvertsDaoConfig = daoConfigMap.get(DBAdvertsDao.class).clone();
        dBAdvertsDaoConfig.initIdentityScope(type);

        dBMessagesDaoConfig = daoConfigMap.get(DBMessagesDao.class).clone();
        dBMessagesDaoConfig.initIdentityScope(type);

        dBCalendarMonthlyCacheDaoConfig = daoConfigMap.get(DBCalendarMonthlyCacheDao.class).clone();
        dBCalendarMonthlyCacheDaoConfig.initIdentityScope(type);

        dBCourseCenterDaoConfig = daoConfigMap.get(DBCourseCenterDao.class).clone();
        dBCourseCenterDaoConfig.initIdentityScope(type);

        dBTaskGroupDaoConfig = daoConfigMap.get(DBTaskGroupDao.class).clone();
        dBTaskGroupDaoConfig.initIdentityScope(type);

        dBCourseCenterProxyDaoConfig = daoConfigMap.get(DBCourseCenterProxyDao.class).clone();
        dBCourseCenterProxyDaoConfig.initIdentityScope(type);

        // Passing this gives each DAO the session; DBTaskGroupDao keeps it and hands it to the
        // entities it attaches.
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

        // Maps each entity class to its DAO, so the base session's methods that take an entity can
        // find the DAO for it.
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
     * Clears the identity scope of every config, one per table; the DAOs themselves stay usable afterwards.
     */
    public void clear() {
        // Drops cached entities so that the next load builds new objects from the rows. Objects
        // that callers already hold keep their current values.
        dBDetailsDaoConfig.getIdentityScope().clear();
        dBEducationDaoConfig.getIdentityScope().clear();
        dBCourseDaoConfig.getIdentityScope().clear();
        dBCourseGmdssDaoConfig.getIdentityScope().clear();
        dBJobsOfferDaoConfig.getIdentityScope().clear();
        dBCalendarTaskDaoConfig.getIdentityScope().clear();
        dBSeaServicesDaoConfig.getIdentityScope().clear();
        dBDictionaryDaoConfig.getIdentityScope().clear();
        dBAdvertsDaoConfig.getIdentityScope().clear();
        dBMessagesDaoConfig.getIdentityScope().clear();
        dBCalendarMonthlyCacheDaoConfig.getIdentityScope().clear();
        dBCourseCenterDaoConfig.getIdentityScope().clear();
        dBTaskGroupDaoConfig.getIdentityScope().clear();
        // A table left out here would keep its cached entities after clear. A new table therefore
        // needs a line in each of the constructor's three blocks and here.
        dBCourseCenterProxyDaoConfig.getIdentityScope().clear();
    }

    /**
     * Returns the field set once in the constructor, so repeated calls give the same DAO instance.
     */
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

    /**
     * This is the DAO that passes the session on to its entities through attachEntity.
     */
    public DBTaskGroupDao getDBTaskGroupDao() {
        return dBTaskGroupDao;
    }

    public DBCourseCenterProxyDao getDBCourseCenterProxyDao() {
        return dBCourseCenterProxyDao;
    }

}

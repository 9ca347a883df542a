/*
 * Holds one DAO per entity type for a single greenDAO session, built from the config map that
 * DaoMaster fills. The constructor clones each DAO config, gives the clone an identity scope of
 * the requested type, builds the DAO on it, and registers the DAO under its entity class so the
 * inherited session methods can route an entity object to the right DAO. Because the configs are
 * clones, each session keeps its own identity scope, and clear empties those scopes.
 */
package com.torrerio.liuzhou.bean.db;

import java.util.Map;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.AbstractDaoSession;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.identityscope.IdentityScopeType;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * {@inheritDoc}
 * 
 * @see org.greenrobot.greendao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig bikeDaoConfig;
    private final DaoConfig cdzDaoConfig;
    private final DaoConfig ftpFileInfoDaoConfig;
    private final DaoConfig hotPointInfoDaoConfig;
    private final DaoConfig parkDaoConfig;
    private final DaoConfig routeRecordDaoConfig;
    private final DaoConfig schoolDaoConfig;
    private final DaoConfig searchRecordDaoConfig;
    private final DaoConfig vehicleDaoConfig;

    private final BikeDao bikeDao;
    private final CdzDao cdzDao;
    private final FtpFileInfoDao ftpFileInfoDao;
    private final HotPointInfoDao hotPointInfoDao;
    private final ParkDao parkDao;
    private final RouteRecordDao routeRecordDao;
    private final SchoolDao schoolDao;
    private final SearchRecordDao searchRecordDao;
    private final VehicleDao vehicleDao;

    public DaoSession(Database db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // get returns null for a DAO class that DaoMaster did not register, and clone would then
        // throw NullPointerException, so every DAO named here must also be registered there.
        bikeDaoConfig = daoConfigMap.get(BikeDao.class).clone();
        // The scope is set on this session's clone, so sessions opened from the same DaoMaster do
        // not share it.
        bikeDaoConfig.initIdentityScope(type);

        cdzDaoConfig = daoConfigMap.get(CdzDao.class).clone();
        cdzDaoConfig.initIdentityScope(type);

        ftpFileInfoDaoConfig = daoConfigMap.get(FtpFileInfoDao.class).clone();
        ftpFileInfoDaoConfig.initIdentityScope(type);

        hotPointInfoDaoConfig = daoConfigMap.get(HotPointInfoDao.class).clone();
        hotPointInfoDaoConfig.initIdentityScope(type);

        parkDaoConfig = daoConfigMap.get(ParkDao.class).clone();
        parkDaoConfig.initIdentityScope(type);

        routeRecordDaoConfig = daoConfigMap.get(RouteRecordDao.class).clone();
        routeRecordDaoConfig.initIdentityScope(type);

        schoolDaoConfig = daoConfigMap.get(SchoolDao.class).clone();
        schoolDaoConfig.initIdentityScope(type);

        searchRecordDaoConfig = daoConfigMap.get(SearchRecordDao.class).clone();
        searchRecordDaoConfig.initIdentityScope(type);

        vehicleDaoConfig = daoConfigMap.get(VehicleDao.class).clone();
        vehicleDaoConfig.initIdentityScope(type);

        // DAOs are built only after all configs are ready, and each receives its own cloned config
        // and this session.
        bikeDao = new BikeDao(bikeDaoConfig, this);
        cdzDao = new CdzDao(cdzDaoConfig, this);
        ftpFileInfoDao = new FtpFileInfoDao(ftpFileInfoDaoConfig, this);
        hotPointInfoDao = new HotPointInfoDao(hotPointInfoDaoConfig, this);
        parkDao = new ParkDao(parkDaoConfig, this);
        routeRecordDao = new RouteRecordDao(routeRecordDaoConfig, this);
        schoolDao = new SchoolDao(schoolDaoConfig, this);
        searchRecordDao = new SearchRecordDao(searchRecordDaoConfig, this);
        vehicleDao = new VehicleDao(vehicleDaoConfig, this);

        // Keys are entity classes, not DAO classes; an entity class left out here has no DAO for
        // the session's generic insert, update, delete and load calls.
        registerDao(Bike.class, bikeDao);
        registerDao(Cdz.class, cdzDao);
        registerDao(FtpFileInfo.class, ftpFileInfoDao);
        registerDao(HotPointInfo.class, hotPointInfoDao);
        registerDao(Park.class, parkDao);
        registerDao(RouteRecord.class, routeRecordDao);
        registerDao(School.class, schoolDao);
        registerDao(SearchRecord.class, searchRecordDao);
        registerDao(Vehicle.class, vehicleDao);
    }
    
    /**
     * Empties the identity scope of every DAO, so later loads read from the database instead of
     * returning cached objects; the DAOs and configs stay usable.
     */
    public void clear() {
        bikeDaoConfig.clearIdentityScope();
        cdzDaoConfig.clearIdentityScope();
        ftpFileInfoDaoConfig.clearIdentityScope();
        hotPointInfoDaoConfig.clearIdentityScope();
        parkDaoConfig.clearIdentityScope();
        routeRecordDaoConfig.clearIdentityScope();
        schoolDaoConfig.clearIdentityScope();
        searchRecordDaoConfig.clearIdentityScope();
        vehicleDaoConfig.clearIdentityScope();
    }

    /**
     * Each getter returns the same DAO instance for the life of the session.
     */
    public BikeDao getBikeDao() {
        return bikeDao;
    }

    public CdzDao getCdzDao() {
        return cdzDao;
    }

    public FtpFileInfoDao getFtpFileInfoDao() {
        return ftpFileInfoDao;
    }

    public HotPointInfoDao getHotPointInfoDao() {
        return hotPointInfoDao;
    }

    public ParkDao getParkDao() {
        return parkDao;
    }

    public RouteRecordDao getRouteRecordDao() {
        return routeRecordDao;
    }

    public SchoolDao getSchoolDao() {
        return schoolDao;
    }

    public SearchRecordDao getSearchRecordDao() {
        return searchRecordDao;
    }

    public VehicleDao getVehicleDao() {
        return vehicleDao;
    }

}

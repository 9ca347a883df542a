/*
 * Sets up greenDAO for this schema: the constructor registers the nine DAO classes so that their
 * configs land in the inherited daoConfigMap, and newSession hands that map to a DaoSession. The
 * static createAllTables and dropAllTables run table DDL for the FtpFileInfo, HotPointInfo,
 * RouteRecord and SearchRecord DAOs. OpenHelper calls createAllTables when a database file is
 * first made, and DevOpenHelper upgrades by dropping those tables and creating them again.
 */
package com.torrerio.liuzhou.bean.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import org.greenrobot.greendao.AbstractDaoMaster;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseOpenHelper;
import org.greenrobot.greendao.database.StandardDatabase;
import org.greenrobot.greendao.identityscope.IdentityScopeType;

/**
 * Master of DAO (schema version 1): knows all DAOs.
*/
public class DaoMaster extends AbstractDaoMaster {
    /**
     * Passed to the open helper, so opening an existing database stored with a lower version
     * triggers onUpgrade.
     */
    public static final int SCHEMA_VERSION = 1;

    /** Creates underlying database table using DAOs. */
    public static void createAllTables(Database db, boolean ifNotExists) {
        FtpFileInfoDao.createTable(db, ifNotExists);
        HotPointInfoDao.createTable(db, ifNotExists);
        RouteRecordDao.createTable(db, ifNotExists);
        SearchRecordDao.createTable(db, ifNotExists);
    }
    
    /** Drops underlying database table using DAOs. */
    public static void dropAllTables(Database db, boolean ifExists) {
        FtpFileInfoDao.dropTable(db, ifExists);
        HotPointInfoDao.dropTable(db, ifExists);
        RouteRecordDao.dropTable(db, ifExists);
        SearchRecordDao.dropTable(db, ifExists);
    }
    
    /**
     * WARNING: Drops all table on Upgrade! Use only during development.
     * Convenience method using a {@link DevOpenHelper}.
     */
    public static DaoSession newDevSession(Context context, String name) {
        // Opening for writing runs onCreate or onUpgrade first when needed, so the tables exist
        // before the session is built.
        Database db = new DevOpenHelper(context, name).getWritableDb();
        DaoMaster daoMaster = new DaoMaster(db);
        return daoMaster.newSession();
    }
    
    public DaoMaster(SQLiteDatabase db) {
        // Wraps the Android database in greenDAO's Database interface and delegates to the other
        // constructor.
        this(new StandardDatabase(db));
    }
    
    public DaoMaster(Database db) {
        super(db, SCHEMA_VERSION);
        registerDaoClass(BikeDao.class);
        registerDaoClass(CdzDao.class);
        registerDaoClass(FtpFileInfoDao.class);
        registerDaoClass(HotPointInfoDao.class);
        registerDaoClass(ParkDao.class);
        registerDaoClass(RouteRecordDao.class);
        registerDaoClass(SchoolDao.class);
        registerDaoClass(SearchRecordDao.class);
        registerDaoClass(VehicleDao.class);
    }
    
    public DaoSession newSession() {
        // Uses the Session identity scope; the overload below lets the caller choose another
        // IdentityScopeType.
        return new DaoSession(db, IdentityScopeType.Session, daoConfigMap);
    }
    
    public DaoSession newSession(IdentityScopeType type) {
        return new DaoSession(db, type, daoConfigMap);
    }
    
    /**
     * Calls {@link #createAllTables(Database, boolean)} in {@link #onCreate(Database)}.
     */
    public static abstract class OpenHelper extends DatabaseOpenHelper {
        public OpenHelper(Context context, String name) {
            super(context, name, SCHEMA_VERSION);
        }

        public OpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory, SCHEMA_VERSION);
        }

        @Override
        public void onCreate(Database db) {
            Log.i("greenDAO", "Creating tables for schema version " + SCHEMA_VERSION);
            // ifNotExists is false here because onCreate runs only on a fresh database file.
            createAllTables(db, false);
        }
    }
    
    /** WARNING: Drops all table on Upgrade! Use only during development. */
    public static class DevOpenHelper extends OpenHelper {
        public DevOpenHelper(Context context, String name) {
            super(context, name);
        }

        public DevOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
            super(context, name, factory);
        }

        @Override
        public void onUpgrade(Database db, int oldVersion, int newVersion) {
            Log.i("greenDAO", "Upgrading schema from version " + oldVersion + " to " + newVersion + " by dropping all tables");
            // ifExists is true so that a table absent from the old file does not make the drop
            // fail; every row in these tables is lost before onCreate recreates them.
            dropAllTables(db, true);
            onCreate(db);
        }
    }

}

/*
 * Maps HotPointInfo objects to rows of the HOT_POINT_INFO table through greenDAO, keyed by a Long
 * id that SQLite generates on insert when the entity has none. Seven columns are stored, in the
 * order given by Properties, the CREATE TABLE text, the bind slots and the cursor offsets.
 * HotPointInfo's selected and showSelected are in none of these, so a newly built entity read back
 * has both false.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.Database;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "HOT_POINT_INFO".
*/
public class HotPointInfoDao extends AbstractDao<HotPointInfo, Long> {

    public static final String TABLENAME = "HOT_POINT_INFO";

    /**
     * Properties of entity HotPointInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Id is the only primary-key property. Each index is the column position, so the bind slot
         * is the index plus one.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property Name = new Property(1, String.class, "name", false, "NAME");
        public final static Property Address = new Property(2, String.class, "address", false, "ADDRESS");
        /**
         * X and Y are primitive doubles stored in REAL NOT NULL columns, so an entity whose
         * coordinates were never set stores 0.0.
         */
        public final static Property X = new Property(3, double.class, "x", false, "X");
        public final static Property Y = new Property(4, double.class, "y", false, "Y");
        public final static Property Points = new Property(5, String.class, "points", false, "POINTS");
        public final static Property DataType = new Property(6, String.class, "dataType", false, "DATA_TYPE");
    }


    public HotPointInfoDao(DaoConfig config) {
        super(config);
    }
    
    public HotPointInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // Trailing numbers name the Properties index of each column; only X and Y refuse NULL
        // besides the key.
        db.execSQL("CREATE TABLE " + constraint + "\"HOT_POINT_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"NAME\" TEXT," + // 1: name
                "\"ADDRESS\" TEXT," + // 2: address
                "\"X\" REAL NOT NULL ," + // 3: x
                "\"Y\" REAL NOT NULL ," + // 4: y
                "\"POINTS\" TEXT," + // 5: points
                "\"DATA_TYPE\" TEXT);"); // 6: dataType
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"HOT_POINT_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, HotPointInfo entity) {
        // Cleared first because null Strings skip their bind call; otherwise a reused statement
        // would still carry the previous entity's name, address, points or dataType in that slot.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL so SQLite assigns the next id, which updateKeyAfterInsert
        // then stores on the entity.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        // Coordinates are bound every time, with no null case.
        stmt.bindDouble(4, entity.getX());
        stmt.bindDouble(5, entity.getY());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(6, points);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(7, dataType);
        }
    }

    /**
     * Same binding as the overload above, for the platform SQLiteStatement; both must change
     * together.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, HotPointInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(2, name);
        }
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(3, address);
        }
        stmt.bindDouble(4, entity.getX());
        stmt.bindDouble(5, entity.getY());
 
        String points = entity.getPoints();
        if (points != null) {
            stmt.bindString(6, points);
        }
 
        String dataType = entity.getDataType();
        if (dataType != null) {
            stmt.bindString(7, dataType);
        }
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public HotPointInfo readEntity(Cursor cursor, int offset) {
        // Builds a new entity from seven columns starting at offset. For example, offset 0 reads
        // id from column 0 and dataType from column 6. X and Y are read without an isNull check.
        HotPointInfo entity = new HotPointInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // name
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // address
            cursor.getDouble(offset + 3), // x
            cursor.getDouble(offset + 4), // y
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // points
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6) // dataType
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, HotPointInfo entity, int offset) {
        // Overwrites the seven stored fields of an existing entity; its selected and showSelected
        // values are left as they were.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setName(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setAddress(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setX(cursor.getDouble(offset + 3));
        entity.setY(cursor.getDouble(offset + 4));
        entity.setPoints(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDataType(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
     }
    
    @Override
    protected final Long updateKeyAfterInsert(HotPointInfo entity, long rowId) {
        // Copies the inserted row id into the entity and returns it as the key.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(HotPointInfo entity) {
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(HotPointInfo entity) {
        // True once an id is set, by the caller or after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

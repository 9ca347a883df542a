/*
 * Maps Bike objects to and from rows of the BIKE table for greenDAO: bindValues copies the five
 * fields into a prepared statement's parameters, and the two readEntity methods copy cursor
 * columns back. Column order is fixed by the ordinals in Properties, and it must match both the
 * bind indices and the cursor offsets. The key type is Void, so every key hook returns null or
 * false.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "BIKE".
*/
public class BikeDao extends AbstractDao<Bike, Void> {

    public static final String TABLENAME = "BIKE";

    /**
     * Properties of entity Bike.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 ties the Java field id to the column SMID, not ID; the false argument marks it
         * as not a primary key, as for every column here.
         */
        public final static Property Id = new Property(0, String.class, "id", false, "SMID");
        public final static Property PKID = new Property(1, String.class, "pKID", false, "PKID");
        public final static Property SmX = new Property(2, String.class, "smX", false, "SMX");
        public final static Property SmY = new Property(3, String.class, "smY", false, "SMY");
        public final static Property SmName = new Property(4, String.class, "smName", false, "SMNAME");
    }


    public BikeDao(DaoConfig config) {
        super(config);
    }
    
    public BikeDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Bike entity) {
        // Clearing first matters because null fields are skipped below: otherwise a parameter left
        // over from the previous row would be reused, whereas an unbound parameter is stored as
        // SQL NULL.
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            // Bind indices are one-based, so each is the Properties ordinal plus one, e.g. pKID
            // with ordinal 1 binds at index 2.
            stmt.bindString(1, id);
        }
 
        String pKID = entity.getPKID();
        if (pKID != null) {
            stmt.bindString(2, pKID);
        }
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(3, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(4, smY);
        }
 
        String smName = entity.getSmName();
        if (smName != null) {
            stmt.bindString(5, smName);
        }
    }

    /**
     * Same binding as the DatabaseStatement overload, but for a raw Android SQLiteStatement; a
     * change to one must be made to both.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Bike entity) {
        stmt.clearBindings();
 
        String id = entity.getId();
        if (id != null) {
            stmt.bindString(1, id);
        }
 
        String pKID = entity.getPKID();
        if (pKID != null) {
            stmt.bindString(2, pKID);
        }
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(3, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(4, smY);
        }
 
        String smName = entity.getSmName();
        if (smName != null) {
            stmt.bindString(5, smName);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Bike readEntity(Cursor cursor, int offset) {
        // offset is where this entity's first column sits in the cursor, so with offset 3 the smX
        // value comes from column 5; a NULL column becomes a null field.
        Bike entity = new Bike(
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // pKID
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smX
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // smY
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4) // smName
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Bike entity, int offset) {
        // Refills an existing Bike in place with the same column mapping, overwriting every field,
        // with null where the column is NULL.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setPKID(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmX(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setSmY(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setSmName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Bike entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Bike entity) {
        return null;
    }

    @Override
    public boolean hasKey(Bike entity) {
        // With no key type, hasKey is false for every Bike.
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}

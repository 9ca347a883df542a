/*
 * Maps Vehicle beans to the VEHICLE table, which has four text columns, SMID, SMX, SMY and NAME in
 * that order, and no primary key. bindValues fills statement slots 1 to 4 from the getters,
 * readEntity reads the same four columns from a cursor at a given offset, and the key methods all
 * report that there is no key. Properties, bind indexes and cursor offsets must keep the same
 * order. No createTable or dropTable is defined here.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "VEHICLE". Keyed by Void like CdzDao; DaoMaster does not create this table.
*/
public class VehicleDao extends AbstractDao<Vehicle, Void> {

    public static final String TABLENAME = "VEHICLE";

    /**
     * Properties of entity Vehicle.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Every property is marked false for primary key, which is why the DAO's key type is Void.
         */
        public final static Property SmID = new Property(0, String.class, "smID", false, "SMID");
        public final static Property SmX = new Property(1, String.class, "smX", false, "SMX");
        public final static Property SmY = new Property(2, String.class, "smY", false, "SMY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
    }


    public VehicleDao(DaoConfig config) {
        super(config);
    }
    
    public VehicleDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Vehicle entity) {
        // The statement is reused, and null fields are skipped, so clearing first turns a skipped
        // slot into SQL NULL instead of the last entity's value.
        stmt.clearBindings();
 
        String smID = entity.getSmID();
        if (smID != null) {
            // Bind index 1 matches cursor offset 0 (SMID): statement slots count from 1 and cursor
            // columns from 0.
            stmt.bindString(1, smID);
        }
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    protected final void bindValues(SQLiteStatement stmt, Vehicle entity) {
        // Mirrors the DatabaseStatement overload for the plain Android statement; any column
        // change must be made in both.
        stmt.clearBindings();
 
        String smID = entity.getSmID();
        if (smID != null) {
            stmt.bindString(1, smID);
        }
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(4, name);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        // No key column exists, so every row reads as keyless.
        return null;
    }    

    @Override
    public Vehicle readEntity(Cursor cursor, int offset) {
        // Columns offset + 0 to offset + 3 follow Properties order; a NULL column gives a null
        // field.
        Vehicle entity = new Vehicle( //
            cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0), // smID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // smX
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smY
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3) // name
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Vehicle entity, int offset) {
        // Refills an existing Vehicle in place with the same column mapping as the constructor
        // form.
        entity.setSmID(cursor.isNull(offset + 0) ? null : cursor.getString(offset + 0));
        entity.setSmX(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmY(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Vehicle entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Vehicle entity) {
        // With no key field, both getKey and hasKey give the same answer for every Vehicle,
        // whatever its fields hold.
        return null;
    }

    @Override
    public boolean hasKey(Vehicle entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

/*
 * Maps Cdz objects to and from the six columns of the CDZ table for greenDAO, binding fields into
 * prepared statements on write and building or refilling objects from cursor rows on read. The
 * Properties ordinals fix the column order that both the bind indices and the cursor offsets
 * follow. Unlike the other columns, smID is handled without a null check on both paths, and the
 * Void key type makes every key hook return null or false.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

/**
 * DAO for table "CDZ".
*/
public class CdzDao extends AbstractDao<Cdz, Void> {

    public static final String TABLENAME = "CDZ";

    /**
     * Properties of entity Cdz.<br/>
     * Can be used for QueryBuilder and for referencing column names.
     */
    public static class Properties {
        /**
         * Ordinal 0 is the SMID column; bind index 1 and cursor position offset + 0 both refer to
         * it.
         */
        public final static Property SmID = new Property(0, String.class, "smID", false, "SMID");
        public final static Property SmX = new Property(1, String.class, "smX", false, "SMX");
        public final static Property SmY = new Property(2, String.class, "smY", false, "SMY");
        public final static Property Name = new Property(3, String.class, "name", false, "NAME");
        public final static Property Address = new Property(4, String.class, "address", false, "ADDRESS");
        public final static Property Amount = new Property(5, String.class, "amount", false, "AMOUNT");
    }


    public CdzDao(DaoConfig config) {
        super(config);
    }
    
    public CdzDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, Cdz entity) {
        // Clearing first keeps a value bound for an earlier row from filling a column whose field
        // is now null; such columns are skipped, stay unbound, and SQLite stores them as NULL.
        stmt.clearBindings();
        // smID is bound without a null check, so callers must set it before the entity is written.
        stmt.bindString(1, entity.getSmID());
 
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
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(6, amount);
        }
    }

    /**
     * Mirror of the DatabaseStatement overload for a raw SQLiteStatement; keep both in step.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Cdz entity) {
        stmt.clearBindings();
        // SQLiteStatement.bindString throws IllegalArgumentException for a null value, so a Cdz
        // with a null smID fails here.
        stmt.bindString(1, entity.getSmID());
 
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
 
        String address = entity.getAddress();
        if (address != null) {
            stmt.bindString(5, address);
        }
 
        String amount = entity.getAmount();
        if (amount != null) {
            stmt.bindString(6, amount);
        }
    }

    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    @Override
    public Cdz readEntity(Cursor cursor, int offset) {
        // Reads six columns starting at offset, e.g. offset 2 takes smID from column 2 and amount
        // from column 7; smID skips the isNull check that the other columns use.
        Cdz entity = new Cdz(
            cursor.getString(offset + 0), // smID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // smX
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smY
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // name
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // address
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5) // amount
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, Cdz entity, int offset) {
        // Overwrites every field of the given Cdz from the row at offset, using the same column
        // positions as the constructor path.
        entity.setSmID(cursor.getString(offset + 0));
        entity.setSmX(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmY(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setName(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddress(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAmount(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
     }
    
    @Override
    protected final Void updateKeyAfterInsert(Cdz entity, long rowId) {
        // Unsupported or missing PK type
        return null;
    }
    
    @Override
    public Void getKey(Cdz entity) {
        return null;
    }

    @Override
    public boolean hasKey(Cdz entity) {
        return false;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    

}

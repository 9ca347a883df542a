/*
 * Maps School objects to the SCHOOL table for greenDAO, as eight text columns in the order of the
 * Properties ordinals. The two bindValues overloads write the columns, and the two readEntity
 * overloads read them. A column with ordinal n is statement index n+1 and cursor position
 * offset+n, so a change to one place must be made in all four methods. With Void as key type, the
 * key methods give no key and inserts leave the object unchanged.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class SchoolDao extends AbstractDao<School, Void> {

    public static final String TABLENAME = "SCHOOL";

    /**
     * Properties of entity School.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The field name smID keeps its capital D while the column is SMID. No property is flagged
         * as primary key.
         */
        public final static Property SmID = new Property(0, String.class, "smID", false, "SMID");
        public final static Property SmX = new Property(1, String.class, "smX", false, "SMX");
        public final static Property SmY = new Property(2, String.class, "smY", false, "SMY");
        public final static Property Xqlx = new Property(3, String.class, "xqlx", false, "XQLX");
        public final static Property Name = new Property(4, String.class, "name", false, "NAME");
        public final static Property Bqsm = new Property(5, String.class, "bqsm", false, "BQSM");
        public final static Property Fbsj = new Property(6, String.class, "fbsj", false, "FBSJ");
        public final static Property Xqms = new Property(7, String.class, "xqms", false, "XQMS");
    }


    public SchoolDao(DaoConfig config) {
        super(config);
    }
    
    public SchoolDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    
    @Override
    protected final void bindValues(DatabaseStatement stmt, School entity) {
        // Clears values left on this reused statement by the previous entity, so any field skipped
        // below ends up NULL.
        stmt.clearBindings();
 
        // smID is required: it is bound unconditionally, and bindString does not accept null.
        stmt.bindString(1, entity.getSmID());
 
        // For the other seven fields, null means the parameter is not bound, which stores NULL.
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String xqlx = entity.getXqlx();
        if (xqlx != null) {
            stmt.bindString(4, xqlx);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String bqsm = entity.getBqsm();
        if (bqsm != null) {
            stmt.bindString(6, bqsm);
        }
 
        String fbsj = entity.getFbsj();
        if (fbsj != null) {
            stmt.bindString(7, fbsj);
        }
 
        String xqms = entity.getXqms();
        if (xqms != null) {
            stmt.bindString(8, xqms);
        }
    }

    /**
     * Same mapping on a raw SQLiteStatement; both overloads must bind identical indexes.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, School entity) {
        stmt.clearBindings();
 
        stmt.bindString(1, entity.getSmID());
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String xqlx = entity.getXqlx();
        if (xqlx != null) {
            stmt.bindString(4, xqlx);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String bqsm = entity.getBqsm();
        if (bqsm != null) {
            stmt.bindString(6, bqsm);
        }
 
        String fbsj = entity.getFbsj();
        if (fbsj != null) {
            stmt.bindString(7, fbsj);
        }
 
        String xqms = entity.getXqms();
        if (xqms != null) {
            stmt.bindString(8, xqms);
        }
    }

    /**
     * There is no key column, so null is returned for every row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Reads from offset onward, e.g. offset 2 reads smID from column 2 and xqms from column 9.
     */
    @Override
    public School readEntity(Cursor cursor, int offset) {
        School entity = new School(
            cursor.getString(offset + 0), // smID
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // smX
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smY
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // xqlx
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // bqsm
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // fbsj
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7) // xqms
        );
        return entity;
    }
     
    /**
     * Refreshes an existing School field by field; greenDAO may use this because
     * isEntityUpdateable returns true.
     */
    @Override
    public void readEntity(Cursor cursor, School entity, int offset) {
        entity.setSmID(cursor.getString(offset + 0));
        entity.setSmX(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmY(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setXqlx(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setBqsm(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFbsj(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setXqms(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
     }
    
    /**
     * The insert's rowid is discarded because School has no id field to store it in.
     */
    @Override
    protected final Void updateKeyAfterInsert(School entity, long rowId) {
        return null;
    }
    
    /**
     * Always null, so key-based operations have no key to use for a School.
     */
    @Override
    public Void getKey(School entity) {
        return null;
    }
    
    /**
     * Consistent with getKey, every School counts as keyless.
     */
    @Override
    public boolean hasKey(School entity) {
        return false;
    }
    
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

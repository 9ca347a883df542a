/*
 * Maps Park objects to rows of the PARK table for greenDAO, storing each of the eighteen fields as
 * a text column. The two bindValues overloads write those columns into a statement, and the two
 * readEntity overloads read them back from a cursor. Column order is shared by three places: the
 * Properties ordinals, the 1-based statement indexes and the 0-based cursor offsets. So Property n
 * is bound at index n+1 and read at offset+n, and a change to one place must be made in all of
 * them. With Void as the key type, the key methods report no key and inserts record none, so rows
 * are written and loaded but never addressed by a primary key through this class.
 */
package com.torrerio.liuzhou.bean.db;

import android.database.Cursor;
import android.database.sqlite.SQLiteStatement;

import org.greenrobot.greendao.AbstractDao;
import org.greenrobot.greendao.Property;
import org.greenrobot.greendao.database.DatabaseStatement;
import org.greenrobot.greendao.internal.DaoConfig;

public class ParkDao extends AbstractDao<Park, Void> {

    public static final String TABLENAME = "PARK";

    /**
     * Properties of entity Park.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * Each Property gives ordinal, Java type, field name, primary-key flag and column name.
         * The ordinal equals the cursor offset used in readEntity and is one less than the bind
         * index, e.g. Qxmc is ordinal 7, bound at index 8 and read at offset + 7. No property is
         * flagged as primary key, matching the Void key type.
         */
        public final static Property SmId = new Property(0, String.class, "smId", false, "SMID");
        public final static Property SmX = new Property(1, String.class, "smX", false, "SMX");
        public final static Property SmY = new Property(2, String.class, "smY", false, "SMY");
        public final static Property ObjectId = new Property(3, String.class, "objectId", false, "OBJECTID");
        public final static Property AddName = new Property(4, String.class, "addName", false, "ADDNAME");
        public final static Property ColDate = new Property(5, String.class, "colDate", false, "COLDATE");
        public final static Property Dsmc = new Property(6, String.class, "dsmc", false, "DSMC");
        public final static Property Qxmc = new Property(7, String.class, "qxmc", false, "QXMC");
        public final static Property Jdxzmc = new Property(8, String.class, "jdxzmc", false, "JDXZMC");
        public final static Property Cjwhshqmc = new Property(9, String.class, "cjwhshqmc", false, "CJWHSHQMC");
        public final static Property Xqdkmc = new Property(10, String.class, "xqdkmc", false, "XQDKMC");
        public final static Property Mpmc = new Property(11, String.class, "mpmc", false, "MPMC");
        public final static Property Lpmmmc = new Property(12, String.class, "lpmmmc", false, "LPMMMC");
        public final static Property Xqmc = new Property(13, String.class, "xqmc", false, "XQMC");
        public final static Property Name = new Property(14, String.class, "name", false, "NAME");
        public final static Property SipName = new Property(15, String.class, "sipName", false, "SIPNAME");
        public final static Property ClasId = new Property(16, String.class, "clasId", false, "CLASID");
        public final static Property ReMark = new Property(17, String.class, "reMark", false, "REMARK");
    }


    /**
     * Takes the table metadata from config; the second constructor also links the DAO to a
     * DaoSession.
     */
    public ParkDao(DaoConfig config) {
        super(config);
    }
    
    public ParkDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }


    
    /**
     * Fills a statement from entity through greenDAO's statement wrapper; the SQLiteStatement
     * overload below does the same on the raw Android statement, and both must stay in step.
     */
    @Override
    protected final void bindValues(DatabaseStatement stmt, Park entity) {
        // greenDAO caches and reuses statements, so clearing first stops a value bound for an
        // earlier entity from staying at an index this entity leaves unbound.
        stmt.clearBindings();
 
        // smId is bound with no null check, so it must be non-null; Android's bindString rejects
        // null with an IllegalArgumentException.
        stmt.bindString(1, entity.getSmId());
 
        // The other seventeen fields are optional: a null value is simply not bound, and after
        // clearBindings an unbound parameter is stored as SQL NULL.
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(4, objectId);
        }
 
        String addName = entity.getAddName();
        if (addName != null) {
            stmt.bindString(5, addName);
        }
 
        String colDate = entity.getColDate();
        if (colDate != null) {
            stmt.bindString(6, colDate);
        }
 
        String dsmc = entity.getDsmc();
        if (dsmc != null) {
            stmt.bindString(7, dsmc);
        }
 
        String qxmc = entity.getQxmc();
        if (qxmc != null) {
            stmt.bindString(8, qxmc);
        }
 
        String jdxzmc = entity.getJdxzmc();
        if (jdxzmc != null) {
            stmt.bindString(9, jdxzmc);
        }
 
        String cjwhshqmc = entity.getCjwhshqmc();
        if (cjwhshqmc != null) {
            stmt.bindString(10, cjwhshqmc);
        }
 
        String xqdkmc = entity.getXqdkmc();
        if (xqdkmc != null) {
            stmt.bindString(11, xqdkmc);
        }
 
        String mpmc = entity.getMpmc();
        if (mpmc != null) {
            stmt.bindString(12, mpmc);
        }
 
        String lpmmmc = entity.getLpmmmc();
        if (lpmmmc != null) {
            stmt.bindString(13, lpmmmc);
        }
 
        String xqmc = entity.getXqmc();
        if (xqmc != null) {
            stmt.bindString(14, xqmc);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(15, name);
        }
 
        String sipName = entity.getSipName();
        if (sipName != null) {
            stmt.bindString(16, sipName);
        }
 
        String clasId = entity.getClasId();
        if (clasId != null) {
            stmt.bindString(17, clasId);
        }
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }

    /**
     * Same binding as the overload above, for the plain SQLiteStatement path: index 1 is smId and
     * index 18 is reMark.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, Park entity) {
        stmt.clearBindings();
 
        // The same non-null requirement on smId holds here.
        stmt.bindString(1, entity.getSmId());
 
        String smX = entity.getSmX();
        if (smX != null) {
            stmt.bindString(2, smX);
        }
 
        String smY = entity.getSmY();
        if (smY != null) {
            stmt.bindString(3, smY);
        }
 
        String objectId = entity.getObjectId();
        if (objectId != null) {
            stmt.bindString(4, objectId);
        }
 
        String addName = entity.getAddName();
        if (addName != null) {
            stmt.bindString(5, addName);
        }
 
        String colDate = entity.getColDate();
        if (colDate != null) {
            stmt.bindString(6, colDate);
        }
 
        String dsmc = entity.getDsmc();
        if (dsmc != null) {
            stmt.bindString(7, dsmc);
        }
 
        String qxmc = entity.getQxmc();
        if (qxmc != null) {
            stmt.bindString(8, qxmc);
        }
 
        String jdxzmc = entity.getJdxzmc();
        if (jdxzmc != null) {
            stmt.bindString(9, jdxzmc);
        }
 
        String cjwhshqmc = entity.getCjwhshqmc();
        if (cjwhshqmc != null) {
            stmt.bindString(10, cjwhshqmc);
        }
 
        String xqdkmc = entity.getXqdkmc();
        if (xqdkmc != null) {
            stmt.bindString(11, xqdkmc);
        }
 
        String mpmc = entity.getMpmc();
        if (mpmc != null) {
            stmt.bindString(12, mpmc);
        }
 
        String lpmmmc = entity.getLpmmmc();
        if (lpmmmc != null) {
            stmt.bindString(13, lpmmmc);
        }
 
        String xqmc = entity.getXqmc();
        if (xqmc != null) {
            stmt.bindString(14, xqmc);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(15, name);
        }
 
        String sipName = entity.getSipName();
        if (sipName != null) {
            stmt.bindString(16, sipName);
        }
 
        String clasId = entity.getClasId();
        if (clasId != null) {
            stmt.bindString(17, clasId);
        }
 
        String reMark = entity.getReMark();
        if (reMark != null) {
            stmt.bindString(18, reMark);
        }
    }

    /**
     * With a Void key there is no key column to read, so null is returned for any row.
     */
    @Override
    public Void readKey(Cursor cursor, int offset) {
        return null;
    }    

    /**
     * Builds a new Park from the row starting at offset, so its columns can follow other columns
     * in a joined query; e.g. with offset 3, smId is read from column 3 and reMark from column 20.
     */
    @Override
    public Park readEntity(Cursor cursor, int offset) {
        // Only smId is read without an isNull check; every other column turns SQL NULL into Java
        // null explicitly.
        Park entity = new Park(
            cursor.getString(offset + 0), // smId
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // smX
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // smY
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // objectId
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // addName
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // colDate
            cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6), // dsmc
            cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7), // qxmc
            cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8), // jdxzmc
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // cjwhshqmc
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // xqdkmc
            cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11), // mpmc
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // lpmmmc
            cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13), // xqmc
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // name
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // sipName
            cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16), // clasId
            cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17) // reMark
        );
        return entity;
    }
     
    /**
     * Overwrites all eighteen fields of an existing Park in place, using the same column layout as
     * the constructor path above.
     */
    @Override
    public void readEntity(Cursor cursor, Park entity, int offset) {
        entity.setSmId(cursor.getString(offset + 0));
        entity.setSmX(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setSmY(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setObjectId(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setAddName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setColDate(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setDsmc(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setQxmc(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setJdxzmc(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setCjwhshqmc(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setXqdkmc(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMpmc(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setLpmmmc(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setXqmc(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setName(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setSipName(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setClasId(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
        entity.setReMark(cursor.isNull(offset + 17) ? null : cursor.getString(offset + 17));
     }
    
    /**
     * Park has no key field, so the rowid SQLite assigns on insert is dropped and the entity is
     * left unchanged.
     */
    @Override
    protected final Void updateKeyAfterInsert(Park entity, long rowId) {
        return null;
    }
    
    /**
     * Always null, so greenDAO has no key to use for key-based operations on a Park.
     */
    @Override
    public Void getKey(Park entity) {
        return null;
    }
    
    /**
     * Reports every Park as keyless, consistent with getKey.
     */
    @Override
    public boolean hasKey(Park entity) {
        return false;
    }
    
    /**
     * Returning true lets greenDAO use the in-place readEntity overload to refresh an object
     * already in memory.
     */
    @Override
    protected final boolean isEntityUpdateable() {
        return true;
    }
    
}

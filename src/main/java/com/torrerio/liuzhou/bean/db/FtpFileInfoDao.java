/*
 * Maps FtpFileInfo objects to rows of the FTP_FILE_INFO SQLite table through greenDAO's
 * AbstractDao, keyed by a Long id. Properties fixes each column's index and name, createTable and
 * dropTable manage the schema, the two bindValues overloads copy an entity into a statement, and
 * the readEntity methods copy a cursor row back. The same column order appears four times: in
 * Properties, in the CREATE TABLE text, in the bind slots (index plus one) and in the cursor
 * offsets. All four must change together. After an insert, updateKeyAfterInsert writes the
 * generated id into the entity.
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
 * DAO for table "FTP_FILE_INFO". FtpFileInfo.bigone is not stored.
*/
public class FtpFileInfoDao extends AbstractDao<FtpFileInfo, Long> {

    /**
     * greenDAO uses this as the table's name, and it has to stay equal to the quoted name that
     * createTable and dropTable spell out again.
     */
    public static final String TABLENAME = "FTP_FILE_INFO";

    /**
     * Properties of entity FtpFileInfo.<br/>
     * Can be used for QueryBuilder and for referencing column names.
    */
    public static class Properties {
        /**
         * The first argument is the column position: the bind slot is that index plus one and the
         * cursor column is offset plus the index, so Id at 0 binds to slot 1. Only Id has the
         * primary-key flag set, matching the INTEGER PRIMARY KEY column.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "ID");
        public final static Property RootPath = new Property(1, String.class, "rootPath", false, "ROOT_PATH");
        public final static Property ParentPath = new Property(2, String.class, "parentPath", false, "PARENT_PATH");
        public final static Property AreaMapParent = new Property(3, String.class, "areaMapParent", false, "AREA_MAP_PARENT");
        /**
         * The third argument is the entity property name as written, here Name with a capital
         * letter, while the last argument is the SQL column name.
         */
        public final static Property Name = new Property(4, String.class, "Name", false, "NAME");
        public final static Property Alias = new Property(5, String.class, "alias", false, "ALIAS");
        /**
         * Properties with primitive types, here long, int and boolean, match NOT NULL columns and
         * are always bound; the boxed Id and the String properties may be NULL.
         */
        public final static Property FileSize = new Property(6, long.class, "fileSize", false, "FILE_SIZE");
        public final static Property FtpFileTime = new Property(7, long.class, "ftpFileTime", false, "FTP_FILE_TIME");
        public final static Property LocalFileTime = new Property(8, long.class, "localFileTime", false, "LOCAL_FILE_TIME");
        public final static Property FtpFilePath = new Property(9, String.class, "ftpFilePath", false, "FTP_FILE_PATH");
        public final static Property LocalFilePath = new Property(10, String.class, "localFilePath", false, "LOCAL_FILE_PATH");
        public final static Property ImageId = new Property(11, int.class, "imageId", false, "IMAGE_ID");
        public final static Property ImageName = new Property(12, String.class, "imageName", false, "IMAGE_NAME");
        public final static Property HasUpdate = new Property(13, boolean.class, "hasUpdate", false, "HAS_UPDATE");
        public final static Property Url = new Property(14, String.class, "Url", false, "URL");
        public final static Property ImageUrl = new Property(15, String.class, "imageUrl", false, "IMAGE_URL");
        public final static Property IsSelected = new Property(16, boolean.class, "isSelected", false, "IS_SELECTED");
        public final static Property IsOffLine = new Property(17, boolean.class, "isOffLine", false, "IS_OFF_LINE");
    }


    /**
     * Builds a DAO with no DaoSession attached.
     */
    public FtpFileInfoDao(DaoConfig config) {
        super(config);
    }
    
    /**
     * Passes the DaoSession on to AbstractDao along with the config.
     */
    public FtpFileInfoDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /** Creates the underlying database table. */
    public static void createTable(Database db, boolean ifNotExists) {
        // With ifNotExists true the statement becomes CREATE TABLE IF NOT EXISTS, so running it on
        // a database that already has the table does nothing instead of failing.
        String constraint = ifNotExists? "IF NOT EXISTS ": "";
        // AUTOINCREMENT on ID makes SQLite hand out ids that are never reused, even after rows are
        // deleted. Each trailing number names the Properties index of that column, and this column
        // order is the order readEntity reads.
        db.execSQL("CREATE TABLE " + constraint + "\"FTP_FILE_INFO\" (" + //
                "\"ID\" INTEGER PRIMARY KEY AUTOINCREMENT ," + // 0: id
                "\"ROOT_PATH\" TEXT," + // 1: rootPath
                "\"PARENT_PATH\" TEXT," + // 2: parentPath
                "\"AREA_MAP_PARENT\" TEXT," + // 3: areaMapParent
                "\"NAME\" TEXT," + // 4: Name
                "\"ALIAS\" TEXT," + // 5: alias
                "\"FILE_SIZE\" INTEGER NOT NULL ," + // 6: fileSize
                "\"FTP_FILE_TIME\" INTEGER NOT NULL ," + // 7: ftpFileTime
                "\"LOCAL_FILE_TIME\" INTEGER NOT NULL ," + // 8: localFileTime
                "\"FTP_FILE_PATH\" TEXT," + // 9: ftpFilePath
                "\"LOCAL_FILE_PATH\" TEXT," + // 10: localFilePath
                "\"IMAGE_ID\" INTEGER NOT NULL ," + // 11: imageId
                "\"IMAGE_NAME\" TEXT," + // 12: imageName
                "\"HAS_UPDATE\" INTEGER NOT NULL ," + // 13: hasUpdate
                "\"URL\" TEXT," + // 14: Url
                "\"IMAGE_URL\" TEXT," + // 15: imageUrl
                "\"IS_SELECTED\" INTEGER NOT NULL ," + // 16: isSelected
                "\"IS_OFF_LINE\" INTEGER NOT NULL );"); // 17: isOffLine
    }

    /** Drops the underlying database table. */
    public static void dropTable(Database db, boolean ifExists) {
        // With ifExists true a missing table is not an error; with false, SQLite raises one when
        // the table is absent.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "\"FTP_FILE_INFO\"";
        db.execSQL(sql);
    }

    @Override
    protected final void bindValues(DatabaseStatement stmt, FtpFileInfo entity) {
        // Clearing first matters because a null id and null Strings skip their bind call. Without
        // it, a reused statement would keep the previous entity's value in that slot; after
        // clearing, the slot stays NULL. For example, an entity whose alias is null writes NULL to
        // ALIAS even if the last entity had an alias.
        stmt.clearBindings();
 
        // A null id leaves slot 1 NULL, so on insert SQLite picks the next id and
        // updateKeyAfterInsert copies it back; an id that is already set is written as given.
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rootPath = entity.getRootPath();
        if (rootPath != null) {
            stmt.bindString(2, rootPath);
        }
 
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(3, parentPath);
        }
 
        String areaMapParent = entity.getAreaMapParent();
        if (areaMapParent != null) {
            stmt.bindString(4, areaMapParent);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        // Primitive fields have no null case, so they are bound every time, matching their NOT
        // NULL columns.
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getFtpFileTime());
        stmt.bindLong(9, entity.getLocalFileTime());
 
        String ftpFilePath = entity.getFtpFilePath();
        if (ftpFilePath != null) {
            stmt.bindString(10, ftpFilePath);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(11, localFilePath);
        }
        stmt.bindLong(12, entity.getImageId());
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(13, imageName);
        }
        // Booleans are stored as 1 or 0; the readers turn any nonzero value back into true.
        stmt.bindLong(14, entity.getHasUpdate() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(16, imageUrl);
        }
        stmt.bindLong(17, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsOffLine() ? 1L: 0L);
    }

    /**
     * Same binding as the DatabaseStatement overload, for the platform SQLiteStatement; any column
     * change has to be made in both, in the same slot order.
     */
    @Override
    protected final void bindValues(SQLiteStatement stmt, FtpFileInfo entity) {
        stmt.clearBindings();
 
        Long id = entity.getId();
        if (id != null) {
            stmt.bindLong(1, id);
        }
 
        String rootPath = entity.getRootPath();
        if (rootPath != null) {
            stmt.bindString(2, rootPath);
        }
 
        String parentPath = entity.getParentPath();
        if (parentPath != null) {
            stmt.bindString(3, parentPath);
        }
 
        String areaMapParent = entity.getAreaMapParent();
        if (areaMapParent != null) {
            stmt.bindString(4, areaMapParent);
        }
 
        String name = entity.getName();
        if (name != null) {
            stmt.bindString(5, name);
        }
 
        String alias = entity.getAlias();
        if (alias != null) {
            stmt.bindString(6, alias);
        }
        stmt.bindLong(7, entity.getFileSize());
        stmt.bindLong(8, entity.getFtpFileTime());
        stmt.bindLong(9, entity.getLocalFileTime());
 
        String ftpFilePath = entity.getFtpFilePath();
        if (ftpFilePath != null) {
            stmt.bindString(10, ftpFilePath);
        }
 
        String localFilePath = entity.getLocalFilePath();
        if (localFilePath != null) {
            stmt.bindString(11, localFilePath);
        }
        stmt.bindLong(12, entity.getImageId());
 
        String imageName = entity.getImageName();
        if (imageName != null) {
            stmt.bindString(13, imageName);
        }
        stmt.bindLong(14, entity.getHasUpdate() ? 1L: 0L);
 
        String url = entity.getUrl();
        if (url != null) {
            stmt.bindString(15, url);
        }
 
        String imageUrl = entity.getImageUrl();
        if (imageUrl != null) {
            stmt.bindString(16, imageUrl);
        }
        stmt.bindLong(17, entity.getIsSelected() ? 1L: 0L);
        stmt.bindLong(18, entity.getIsOffLine() ? 1L: 0L);
    }

    @Override
    public Long readKey(Cursor cursor, int offset) {
        // Reads the id from the first of this entity's columns; a NULL there gives null, not 0.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }    

    @Override
    public FtpFileInfo readEntity(Cursor cursor, int offset) {
        // The offset lets the entity's columns start anywhere in the row: with offset 0 the id is
        // column 0 and isOffLine is column 17, and with offset 5 they are columns 5 and 22. NOT
        // NULL columns are read without an isNull check.
        FtpFileInfo entity = new FtpFileInfo( //
            cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0), // id
            cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1), // rootPath
            cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2), // parentPath
            cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3), // areaMapParent
            cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4), // Name
            cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5), // alias
            cursor.getLong(offset + 6), // fileSize
            cursor.getLong(offset + 7), // ftpFileTime
            cursor.getLong(offset + 8), // localFileTime
            cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9), // ftpFilePath
            cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10), // localFilePath
            cursor.getInt(offset + 11), // imageId
            cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12), // imageName
            cursor.getShort(offset + 13) != 0, // hasUpdate
            cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14), // Url
            cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15), // imageUrl
            cursor.getShort(offset + 16) != 0, // isSelected
            cursor.getShort(offset + 17) != 0 // isOffLine
        );
        return entity;
    }
     
    @Override
    public void readEntity(Cursor cursor, FtpFileInfo entity, int offset) {
        // Fills an existing entity in place, using the same offsets as the constructor form, so
        // every stored field is overwritten, including the id.
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        entity.setRootPath(cursor.isNull(offset + 1) ? null : cursor.getString(offset + 1));
        entity.setParentPath(cursor.isNull(offset + 2) ? null : cursor.getString(offset + 2));
        entity.setAreaMapParent(cursor.isNull(offset + 3) ? null : cursor.getString(offset + 3));
        entity.setName(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setAlias(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setFileSize(cursor.getLong(offset + 6));
        entity.setFtpFileTime(cursor.getLong(offset + 7));
        entity.setLocalFileTime(cursor.getLong(offset + 8));
        entity.setFtpFilePath(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setLocalFilePath(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setImageId(cursor.getInt(offset + 11));
        entity.setImageName(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setHasUpdate(cursor.getShort(offset + 13) != 0);
        entity.setUrl(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setImageUrl(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setIsSelected(cursor.getShort(offset + 16) != 0);
        entity.setIsOffLine(cursor.getShort(offset + 17) != 0);
     }
    
    @Override
    protected final Long updateKeyAfterInsert(FtpFileInfo entity, long rowId) {
        // Writes the row id that SQLite returned into the entity and returns it as the key, so
        // later update or delete calls on the same object find its row.
        entity.setId(rowId);
        return rowId;
    }
    
    @Override
    public Long getKey(FtpFileInfo entity) {
        // A null entity gives a null key rather than an exception.
        if(entity != null) {
            return entity.getId();
        } else {
            return null;
        }
    }

    @Override
    public boolean hasKey(FtpFileInfo entity) {
        // True once an id exists, whether the caller set it or it was written back after insert.
        return entity.getId() != null;
    }

    @Override
    protected final boolean isEntityUpdateable() {
        // Returning true lets greenDAO change entities of this class in place, as
        // updateKeyAfterInsert and the in-place readEntity both do.
        return true;
    }
    
}

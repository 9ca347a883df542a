/*
 * Wraps a Context so that database names resolve to files in StoragePaths.dbDir instead of the
 * app's private folder. Both openOrCreateDatabase overloads go through getDatabasePath, so the
 * location is decided in one place.
 */
package com.torrerio.liuzhou.database;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import com.torrerio.liuzhou.config.StoragePaths;

import java.io.File;

/**
 * Context whose databases live in StoragePaths.dbDir on external storage, so they outlive a
 * reinstall.
 */
public class SdCardContext extends ContextWrapper {

    public SdCardContext(Context base) {
        super(base);
    }

    @Override
    public File getDatabasePath(String name) {
        File dir = new File(StoragePaths.dbDir);
        // SQLite does not create missing parent folders, so the folder is made before the file
        // path is returned; an existing folder is left as it is.
        dir.mkdirs();
        return new File(dir, name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), factory);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name).getPath(), factory, errorHandler);
    }
}

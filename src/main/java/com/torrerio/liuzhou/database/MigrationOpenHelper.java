package com.torrerio.liuzhou.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torrerio.liuzhou.bean.db.DaoMaster;

import org.greenrobot.greendao.database.Database;

/**
 * Open helper that keeps the stored rows on a schema upgrade: tables the new schema adds are
 * created, existing ones stay.
 */
public class MigrationOpenHelper extends DaoMaster.OpenHelper {

    public MigrationOpenHelper(Context context, String name, SQLiteDatabase.CursorFactory factory) {
        super(context, name, factory);
    }

    @Override
    public void onUpgrade(Database db, int oldVersion, int newVersion) {
        // With ifNotExists true, only tables missing from db are created; existing tables and
        // their columns stay as they are.
        DaoMaster.createAllTables(db, true);
    }
}

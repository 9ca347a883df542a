/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Datasource: a UDB file (as SQLite) or a recorded web service. */
package com.torrerio.data;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;

import java.io.File;

/**
 * UDB (EngineType.UDB) schema of this stand-in: the file is a SQLite database; each table is a
 * dataset (in creation order) and each column a field; a table with SmX and SmY columns (REAL) is a
 * POINT dataset of lon/lat points, any other table is TABULAR; SmID INTEGER PRIMARY KEY is the record id.
 * Web services (OGC, Rest, OpenGLCache) only keep their connection info and one IMAGE dataset.
 * A map cache on disk (OpenGLCache, server a file path) is its .xml: a root element whose name
 * attribute names its one IMAGE dataset and a Bounds element (left, bottom, right, top) its extent.
 */
public class Datasource extends InternalHandle {
    private final Workspace workspace;
    private final DatasourceConnectionInfo info = new DatasourceConnectionInfo();
    private final Datasets datasets = new Datasets(this);
    SQLiteDatabase db;

    private Datasource(Workspace workspace, DatasourceConnectionInfo source) {
        this.workspace = workspace;
        info.server = source.server;
        info.alias = source.alias;
        info.driver = source.driver;
        info.engineType = source.engineType;
        setHandle(NativeState.newHandle(this));
    }

    static Datasource open(Workspace workspace, DatasourceConnectionInfo source, boolean create) {
        Datasource ds = new Datasource(workspace, source);
        if (source.engineType == EngineType.OpenGLCache && source.server != null && !source.server.contains("://")) {
            DatasetImage cache = DatasetImage.readCache(new File(source.server), ds);
            if (cache == null) {
                return null;
            }
            ds.datasets.add(cache);
            return ds;
        }
        if (source.engineType != EngineType.UDB) {
            String name = source.server == null ? source.alias : source.server.replaceAll("/+$", "");
            ds.datasets.add(new DatasetImage(name.substring(name.lastIndexOf('/') + 1), ds));
            return ds;
        }
        if (source.server == null || (!create && !new File(source.server).isFile())) {
            return null;
        }
        try {
            ds.db = SQLiteDatabase.openDatabase(source.server, null, create
                    ? SQLiteDatabase.CREATE_IF_NECESSARY : SQLiteDatabase.OPEN_READWRITE);
        } catch (SQLiteException e) {
            return null;
        }
        Cursor c = ds.db.rawQuery("SELECT name FROM sqlite_master WHERE type = 'table'"
                + " AND name NOT LIKE 'sqlite%' AND name <> 'android_metadata' ORDER BY rowid", null);
        try {
            while (c.moveToNext()) {
                ds.datasets.add(DatasetVector.fromTable(c.getString(0), ds));
            }
        } finally {
            c.close();
        }
        return ds;
    }

    public Datasets getDatasets() {
        return datasets;
    }

    public Workspace getWorkspace() {
        return workspace;
    }

    public String getAlias() {
        return info.alias;
    }

    public DatasourceConnectionInfo getConnectionInfo() {
        return info;
    }

    void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }
}

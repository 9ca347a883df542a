/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Recordset: the rows of a query, over an android Cursor. */
package com.torrerio.data;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteCursorDriver;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteQuery;

public class Recordset extends InternalHandleDisposable {
    private DatasetVector dataset;
    private String sql;
    private Object[] args;
    private Cursor cursor;
    private ContentValues pending;
    private boolean pendingNew;

    protected Recordset() {
    }

    Recordset(DatasetVector dataset, String sql, Object[] args) {
        this.dataset = dataset;
        this.sql = sql;
        this.args = args;
        setHandle(NativeState.newHandle(this), true);
        cursor = query();
        cursor.moveToFirst();
    }

    /** Runs the query with its arguments, numbers bound as numbers and the rest as text. */
    private Cursor query() {
        return dataset.datasource.db.rawQueryWithFactory(new SQLiteDatabase.CursorFactory() {
            @Override
            public Cursor newCursor(SQLiteDatabase db, SQLiteCursorDriver driver, String table, SQLiteQuery query) {
                for (int i = 0; i < args.length; i++) {
                    if (args[i] instanceof Number) {
                        query.bindDouble(i + 1, ((Number) args[i]).doubleValue());
                    } else {
                        query.bindString(i + 1, args[i].toString());
                    }
                }
                return new SQLiteCursor(driver, table, query);
            }
        }, sql, null, null);
    }

    protected static Recordset createInstance(long handle, DatasetVector dataset) {
        return (Recordset) NativeState.object(handle);
    }

    public DatasetVector getDataset() {
        return dataset;
    }

    public int getRecordCount() {
        return cursor.getCount();
    }

    public boolean isEmpty() {
        return cursor.getCount() == 0;
    }

    public boolean isEOF() {
        return cursor.getCount() == 0 || cursor.isAfterLast();
    }

    public boolean moveFirst() {
        return cursor.moveToFirst();
    }

    public boolean moveNext() {
        return cursor.moveToNext();
    }

    public boolean seekID(int id) {
        for (boolean ok = cursor.moveToFirst(); ok; ok = cursor.moveToNext()) {
            if (cursor.getInt(0) == id) {
                return true;
            }
        }
        return false;
    }

    /** The row id (SmID). */
    public int getID() {
        return cursor.getInt(0);
    }

    private int column(String name) {
        String[] names = cursor.getColumnNames();
        for (int i = 1; i < names.length; i++) {
            if (names[i].equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Long, Double, String or byte[] as stored; null for a null value or a field not in the result. */
    public Object getFieldValue(String name) {
        int i = column(name);
        if (i < 0 || isEOF()) {
            return null;
        }
        switch (cursor.getType(i)) {
            case Cursor.FIELD_TYPE_INTEGER:
                return cursor.getLong(i);
            case Cursor.FIELD_TYPE_FLOAT:
                return cursor.getDouble(i);
            case Cursor.FIELD_TYPE_STRING:
                return cursor.getString(i);
            case Cursor.FIELD_TYPE_BLOB:
                return cursor.getBlob(i);
            default:
                return null;
        }
    }

    public String getString(String name) {
        Object v = getFieldValue(name);
        return v == null ? null : v.toString();
    }

    public FieldInfos getFieldInfos() {
        return dataset.getFieldInfos();
    }

    /** A GeoPoint from SmX/SmY for a point dataset, else null. */
    public Geometry getGeometry() {
        if (dataset.getType() != DatasetType.POINT || isEOF()) {
            return null;
        }
        Object x = getFieldValue("SmX");
        Object y = getFieldValue("SmY");
        return x instanceof Number && y instanceof Number
                ? new GeoPoint(((Number) x).doubleValue(), ((Number) y).doubleValue()) : null;
    }

    public boolean addNew(Geometry geometry) {
        return addNew(geometry, null);
    }

    public boolean addNew(Geometry geometry, java.util.Map<String, Object> values) {
        pending = new ContentValues();
        pendingNew = true;
        if (geometry instanceof GeoPoint) {
            pending.put("SmX", ((GeoPoint) geometry).getX());
            pending.put("SmY", ((GeoPoint) geometry).getY());
        }
        if (values != null) {
            for (java.util.Map.Entry<String, Object> e : values.entrySet()) {
                pending.put(e.getKey(), e.getValue() == null ? null : e.getValue().toString());
            }
        }
        return true;
    }

    public boolean setFieldValue(String name, String value) {
        if (pending == null) {
            pending = new ContentValues();
            pendingNew = false;
        }
        pending.put(name, value);
        return true;
    }

    /** Writes the pending new row or changes, then reruns the query. */
    public boolean update() {
        if (pending == null) {
            return false;
        }
        String table = dataset.getName();
        boolean done;
        if (pendingNew) {
            done = dataset.datasource.db.insert(table, null, pending) != -1;
        } else {
            done = !isEOF() && dataset.datasource.db.update(table, pending, "rowid = ?",
                    new String[]{String.valueOf(getID())}) > 0;
        }
        pending = null;
        cursor.close();
        cursor = query();
        cursor.moveToLast();
        return done;
    }

    public void close() {
        if (cursor != null) {
            cursor.close();
        }
    }

    @Override
    public void dispose() {
        close();
        super.dispose();
    }
}

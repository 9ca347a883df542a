/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasetVector: a table of a UDB (SQLite) datasource, see Datasource. */
package com.torrerio.data;

import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

public class DatasetVector extends Dataset {
    private boolean open = true;

    protected DatasetVector() {
    }

    private DatasetVector(String table, DatasetType type, Datasource datasource) {
        super(table, type, datasource);
    }

    static DatasetVector fromTable(String table, Datasource datasource) {
        DatasetVector dv = new DatasetVector(table, DatasetType.TABULAR, datasource);
        List<String> columns = dv.columns();
        if (indexOf(columns, "SmX") >= 0 && indexOf(columns, "SmY") >= 0) {
            dv.type = DatasetType.POINT;
        }
        return dv;
    }

    private static int indexOf(List<String> names, String name) {
        for (int i = 0; i < names.size(); i++) {
            if (names.get(i).equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    String quotedName() {
        return "\"" + name.replace("\"", "\"\"") + "\"";
    }

    List<String> columns() {
        ArrayList<String> list = new ArrayList<String>();
        Cursor c = datasource.db.rawQuery("PRAGMA table_info(" + quotedName() + ")", null);
        try {
            while (c.moveToNext()) {
                list.add(c.getString(c.getColumnIndexOrThrow("name")));
            }
        } finally {
            c.close();
        }
        return list;
    }

    void addColumn(String column) {
        datasource.db.execSQL("ALTER TABLE " + quotedName() + " ADD COLUMN \"" + column.replace("\"", "\"\"") + "\" TEXT");
    }

    public boolean isOpen() {
        return open;
    }

    /** Closing only marks it; the next query opens it again. */
    public void close() {
        open = false;
    }

    public FieldInfos getFieldInfos() {
        return new FieldInfos(this, columns());
    }

    public Recordset getRecordset(boolean isEmpty, CursorType cursorType) {
        return select(null, isEmpty ? "0" : null, null);
    }

    public Recordset query(String attributeFilter, CursorType cursorType) {
        return select(null, attributeFilter, null);
    }

    public Recordset query(int[] ids, CursorType cursorType) {
        StringBuilder filter = new StringBuilder("SmRowID_ IN (");
        String[] args = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            filter.append(i == 0 ? "?" : ",?");
            args[i] = String.valueOf(ids[i]);
        }
        return select(null, filter.append(")").toString(), args);
    }

    /** The filter is used as given (it may end in "Limit start,count"); a GeoCircle keeps the points inside it. */
    public Recordset query(QueryParameter parameter) {
        String spatial = null;
        Object[] args = null;
        if (parameter.spatialQueryObject instanceof GeoCircle) {
            GeoCircle c = (GeoCircle) parameter.spatialQueryObject;
            spatial = "(SmX - ?) * (SmX - ?) + (SmY - ?) * (SmY - ?) <= ?";
            double x = c.center.getX();
            double y = c.center.getY();
            args = new Object[]{x, x, y, y, c.radius * c.radius};
        }
        return select(parameter.resultFields, parameter.attributeFilter, null, spatial, args);
    }

    private Recordset select(String[] fields, String filter, String[] args) {
        return select(fields, filter, args, null, null);
    }

    private Recordset select(String[] fields, String filter, String[] filterArgs, String spatial, Object[] spatialArgs) {
        open = true;
        List<String> columns = columns();
        StringBuilder select = new StringBuilder("SELECT SmRowID_");
        for (String column : columns) {
            if (fields == null || fields.length == 0 || indexOf(java.util.Arrays.asList(fields), column) >= 0) {
                select.append(", \"").append(column.replace("\"", "\"\"")).append('"');
            }
        }
        select.append(" FROM (SELECT rowid AS SmRowID_, * FROM ").append(quotedName());
        if (spatial != null) {
            select.append(" WHERE ").append(spatial);
        }
        select.append(")");
        if (filter != null && filter.trim().length() > 0) {
            select.append(" WHERE ").append(filter);
        }
        ArrayList<Object> args = new ArrayList<Object>();
        if (spatialArgs != null) {
            args.addAll(java.util.Arrays.asList(spatialArgs));
        }
        if (filterArgs != null) {
            args.addAll(java.util.Arrays.asList(filterArgs));
        }
        return new Recordset(this, select.toString(), args.toArray());
    }

    @Override
    public Rectangle2D getBounds() {
        if (type != DatasetType.POINT) {
            return new Rectangle2D();
        }
        Cursor c = datasource.db.rawQuery("SELECT min(SmX), min(SmY), max(SmX), max(SmY) FROM " + quotedName(), null);
        try {
            return c.moveToFirst() && !c.isNull(0)
                    ? new Rectangle2D(c.getDouble(0), c.getDouble(1), c.getDouble(2), c.getDouble(3)) : new Rectangle2D();
        } finally {
            c.close();
        }
    }
}

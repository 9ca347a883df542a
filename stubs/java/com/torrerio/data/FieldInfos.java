/* Plain stand-in for the GIS engine's Java type com.torrerio.data.FieldInfos: the fields (columns) of a dataset. */
package com.torrerio.data;

import java.util.ArrayList;

public class FieldInfos extends InternalHandle {
    private final ArrayList<FieldInfo> list = new ArrayList<FieldInfo>();
    private DatasetVector dataset;

    protected FieldInfos() {
        setHandle(NativeState.newHandle(this));
    }

    FieldInfos(DatasetVector dataset, java.util.List<String> columns) {
        this();
        for (String column : columns) {
            FieldInfo f = new FieldInfo();
            f.name = column;
            list.add(f);
        }
        this.dataset = dataset;
    }

    public int getCount() {
        return list.size();
    }

    public int indexOf(String name) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).name.equalsIgnoreCase(name)) {
                return i;
            }
        }
        return -1;
    }

    /** Adds the field; on a dataset, adds its column (a text column for FieldType.TEXT). */
    public int add(FieldInfo field) {
        if (field == null || field.name == null || indexOf(field.name) >= 0) {
            return -1;
        }
        if (dataset != null) {
            dataset.addColumn(field.name);
        }
        list.add(field);
        return list.size() - 1;
    }

    protected static FieldInfos createInstance(long handle) {
        return (FieldInfos) NativeState.object(handle);
    }
}

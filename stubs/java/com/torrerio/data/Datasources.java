/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Datasources: the datasources opened in a workspace, by alias. */
package com.torrerio.data;

import java.util.ArrayList;

public class Datasources {
    private final Workspace workspace;
    private final ArrayList<Datasource> list = new ArrayList<Datasource>();

    Datasources(Workspace workspace) {
        this.workspace = workspace;
    }

    /** Opens a datasource; null when the alias is taken or a UDB file cannot be opened. */
    public Datasource open(DatasourceConnectionInfo info) {
        return add(info, false);
    }

    /** Creates a UDB file datasource and opens it. */
    public Datasource create(DatasourceConnectionInfo info) {
        return add(info, true);
    }

    private Datasource add(DatasourceConnectionInfo info, boolean create) {
        if (info == null || info.alias == null || get(info.alias) != null) {
            return null;
        }
        Datasource ds = Datasource.open(workspace, info, create);
        if (ds != null) {
            list.add(ds);
        }
        return ds;
    }

    public Datasource get(String alias) {
        for (Datasource ds : list) {
            if (ds.getAlias().equalsIgnoreCase(alias)) {
                return ds;
            }
        }
        return null;
    }

    public Datasource get(int index) {
        return list.get(index);
    }

    public int getCount() {
        return list.size();
    }

    void closeAll() {
        for (Datasource ds : list) {
            ds.close();
        }
        list.clear();
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Datasets: the datasets of a datasource. */
package com.torrerio.data;

import java.util.ArrayList;

public class Datasets {
    private final Datasource datasource;
    private final ArrayList<Dataset> list = new ArrayList<Dataset>();

    Datasets(Datasource datasource) {
        this.datasource = datasource;
    }

    void add(Dataset dataset) {
        list.add(dataset);
    }

    public int getCount() {
        return list.size();
    }

    public Dataset get(int index) {
        return list.get(index);
    }

    public Dataset get(String name) {
        for (Dataset d : list) {
            if (d.getName().equalsIgnoreCase(name)) {
                return d;
            }
        }
        return null;
    }

    /** name, or name_1, name_2 ... whichever no dataset has yet. */
    public String getAvailableDatasetName(String name) {
        String candidate = name;
        for (int i = 1; get(candidate) != null; i++) {
            candidate = name + "_" + i;
        }
        return candidate;
    }

    /** Creates a table: SmID, plus SmX and SmY for a POINT dataset. */
    public DatasetVector create(DatasetVectorInfo info) {
        if (datasource.db == null || get(info.name) != null) {
            return null;
        }
        datasource.db.execSQL("CREATE TABLE \"" + info.name.replace("\"", "\"\"") + "\" (SmID INTEGER PRIMARY KEY"
                + (info.type == DatasetType.POINT ? ", SmX REAL, SmY REAL)" : ")"));
        DatasetVector dv = DatasetVector.fromTable(info.name, datasource);
        list.add(dv);
        return dv;
    }

    public boolean delete(String name) {
        Dataset d = get(name);
        if (d == null || datasource.db == null) {
            return false;
        }
        datasource.db.execSQL("DROP TABLE \"" + d.getName().replace("\"", "\"\"") + "\"");
        list.remove(d);
        return true;
    }
}

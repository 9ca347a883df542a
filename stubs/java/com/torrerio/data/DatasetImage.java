/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasetImage: the image of a web map service. */
package com.torrerio.data;

public class DatasetImage extends Dataset {
    DatasetImage(String name, Datasource datasource) {
        super(name, DatasetType.IMAGE, datasource);
    }

    /** Web map tiles are RGB. */
    public int getBandCount() {
        return 3;
    }
}

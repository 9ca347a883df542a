/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasetVectorInfo. */
package com.torrerio.data;

public class DatasetVectorInfo {
    String name;
    DatasetType type = DatasetType.TABULAR;

    public DatasetVectorInfo() {
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setType(DatasetType type) {
        this.type = type;
    }
}

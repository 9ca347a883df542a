/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Dataset: base of the datasets of a datasource. */
package com.torrerio.data;

public class Dataset extends InternalHandle {
    String name;
    DatasetType type;
    Datasource datasource;
    private final PrjCoordSys prjCoordSys = new PrjCoordSys();

    protected Dataset() {
    }

    Dataset(String name, DatasetType type, Datasource datasource) {
        this.name = name;
        this.type = type;
        this.datasource = datasource;
        setHandle(NativeState.newHandle(this));
    }

    public String getName() {
        return name;
    }

    public DatasetType getType() {
        return type;
    }

    public Datasource getDatasource() {
        return datasource;
    }

    /** Lon/lat: this stand-in keeps no projection with its data. */
    public PrjCoordSys getPrjCoordSys() {
        return prjCoordSys;
    }

    /** The whole earth in lon/lat; vector datasets compute theirs. */
    public Rectangle2D getBounds() {
        return new Rectangle2D(-180, -90, 180, 90);
    }

    /** The dataset a handle stands for. */
    protected static Dataset createInstance(long handle, DatasetType type, Datasource datasource) {
        return (Dataset) NativeState.object(handle);
    }

    protected static boolean isVector(Dataset dataset) {
        return dataset instanceof DatasetVector;
    }
}

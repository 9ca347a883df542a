/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryEvent (event). */
package com.torrerio.mapping;

public class GeometryEvent extends java.util.EventObject {
    private final int id;
    private final Layer layer;
    private boolean cancel;

    public GeometryEvent(Object source, int id, boolean cancel, Layer layer) {
        super(source);
        this.id = id;
        this.cancel = cancel;
        this.layer = layer;
    }

    public int getID() {
        return id;
    }

    public Layer getLayer() {
        return layer;
    }

    public boolean getCancel() {
        return cancel;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }
}

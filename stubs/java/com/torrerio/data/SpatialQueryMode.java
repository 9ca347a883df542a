/* Plain stand-in for the GIS engine's Java type com.torrerio.data.SpatialQueryMode (constants the code names). */
package com.torrerio.data;

public final class SpatialQueryMode extends Enum {
    public static final SpatialQueryMode CONTAIN = new SpatialQueryMode(0, 0);

    private SpatialQueryMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.CoordSysTransMethod (constants the code names). */
package com.torrerio.data;

public final class CoordSysTransMethod extends Enum {
    public static final CoordSysTransMethod MTH_COORDINATE_FRAME = new CoordSysTransMethod(0, 0);
    public static final CoordSysTransMethod MTH_GEOCENTRIC_TRANSLATION = new CoordSysTransMethod(1, 1);
    public static final CoordSysTransMethod MTH_POSITION_VECTOR = new CoordSysTransMethod(2, 2);

    private CoordSysTransMethod(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

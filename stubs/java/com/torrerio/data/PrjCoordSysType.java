/* Plain stand-in for the GIS engine's Java type com.torrerio.data.PrjCoordSysType (constants the code names). */
package com.torrerio.data;

public final class PrjCoordSysType extends Enum {
    public static final PrjCoordSysType PCS_EARTH_LONGITUDE_LATITUDE = new PrjCoordSysType(0, 0);
    public static final PrjCoordSysType PCS_SPHERE_MERCATOR = new PrjCoordSysType(1, 1);

    private PrjCoordSysType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

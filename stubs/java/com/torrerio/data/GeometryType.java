/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeometryType (constants the code names). */
package com.torrerio.data;

public final class GeometryType extends Enum {
    public static final GeometryType GEOPOINT = new GeometryType(0, 0);
    public static final GeometryType GEOLINE = new GeometryType(1, 1);
    public static final GeometryType GEOREGION = new GeometryType(2, 2);
    public static final GeometryType GEOTEXT = new GeometryType(3, 3);
    public static final GeometryType GEOCIRCLE = new GeometryType(4, 4);

    private GeometryType(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

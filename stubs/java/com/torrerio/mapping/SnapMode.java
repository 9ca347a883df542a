/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.SnapMode (constants the code names). */
package com.torrerio.mapping;

public final class SnapMode extends com.torrerio.data.Enum {
    public static final SnapMode POINT_ON_ENDPOINT = new SnapMode(0, 0);
    public static final SnapMode POINT_ON_POINT = new SnapMode(1, 1);
    public static final SnapMode POINT_ON_LINE = new SnapMode(2, 2);
    public static final SnapMode POINT_DRAG_LINE = new SnapMode(3, 3);

    public static com.torrerio.data.Enum[] getValues(Class type) {
        return getEnums(type);
    }

    private SnapMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

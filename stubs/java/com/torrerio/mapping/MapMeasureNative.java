/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.MapMeasureNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class MapMeasureNative {
    public static double jni_GetCurrentArea(long h) {
        com.torrerio.data.GeoRegion region = new com.torrerio.data.GeoRegion(points(h));
        double area = region.getArea();
        region.dispose();
        return area;
    }

    public static double jni_GetCurrentLength(long h) {
        com.torrerio.data.Point2Ds points = points(h);
        com.torrerio.data.GeoLine line = new com.torrerio.data.GeoLine(points);
        double length = line.getLength();
        line.dispose();
        return length;
    }

    public static boolean jni_OnTouch(long h, double a1, double a2) {
        // each touch adds a vertex (map coordinates) to the measured line
        NativeState.addItem(h, -1, "X", a1, "Y", a2);
        return true;
    }

    private static com.torrerio.data.Point2Ds points(long h) {
        com.torrerio.data.Point2Ds points = new com.torrerio.data.Point2Ds();
        for (int i = 0; i < NativeState.items(h).size(); i++) {
            points.add(new com.torrerio.data.Point2D((Double) NativeState.item(h, i, "X"), (Double) NativeState.item(h, i, "Y")));
        }
        return points;
    }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.collector.CollectorNative: the collected points and settings kept in Java, see NativeState. */
package com.torrerio.mapping.collector;

import com.torrerio.data.GeoLine;
import com.torrerio.data.GeoPoint;
import com.torrerio.data.GeoRegion;
import com.torrerio.data.Geometry;
import com.torrerio.data.GeometryType;
import com.torrerio.data.NativeState;
import com.torrerio.data.Point2D;
import com.torrerio.data.Point2Ds;

import java.util.ArrayList;

/**
 * The points collected are the handle's items ("X", "Y"); undo moves the last one to a redo list,
 * redo moves it back, a new point empties the redo list. The current geometry is built from the
 * points when it is asked for.
 */
class CollectorNative {
    public static void jni_SetDataset(long h, long datasetHandle) { NativeState.set(h, "Dataset", datasetHandle); }

    public static void jni_CreateGeometry(long h, int ugcType) {
        NativeState.set(h, "GeometryType", ugcType);
        NativeState.items(h).clear();
        NativeState.set(h, "Redo", new ArrayList<Point2D>());
    }

    public static void jni_DeleteCurGeometry(long h) {
        NativeState.set(h, "GeometryType", null);
        NativeState.items(h).clear();
    }

    private static Point2Ds points(long h) {
        Point2Ds points = new Point2Ds();
        for (java.util.HashMap<String, Object> item : NativeState.items(h)) {
            points.add(new Point2D((Double) item.get("X"), (Double) item.get("Y")));
        }
        return points;
    }

    /** The current geometry's handle, 0 when none is being collected (or a point has no point yet). */
    public static long jni_GetCurGeometry(long h) {
        Object type = NativeState.get(h, "GeometryType");
        if (type == null) {
            return 0;
        }
        Point2Ds points = points(h);
        Geometry geometry;
        if (type.equals(CollectorEnumHelper.toUGCValue(GeometryType.GEOPOINT))) {
            if (points.getCount() == 0) {
                return 0;
            }
            Point2D last = points.getItem(points.getCount() - 1);
            geometry = new GeoPoint(last.getX(), last.getY());
        } else if (type.equals(CollectorEnumHelper.toUGCValue(GeometryType.GEOREGION))) {
            geometry = points.getCount() == 0 ? new GeoRegion() : new GeoRegion(points);
        } else {
            geometry = points.getCount() == 0 ? new GeoLine() : new GeoLine(points);
        }
        return geometry.getHandle();
    }

    public static void jni_AddGPSPoint(long h, double x, double y) {
        NativeState.addItem(h, -1, "X", x, "Y", y);
        redo(h).clear();
    }

    @SuppressWarnings("unchecked")
    private static ArrayList<Point2D> redo(long h) {
        if (NativeState.get(h, "Redo") == null) {
            NativeState.set(h, "Redo", new ArrayList<Point2D>());
        }
        return (ArrayList<Point2D>) NativeState.get(h, "Redo");
    }

    public static void jni_Undo(long h) {
        int last = NativeState.items(h).size() - 1;
        if (last >= 0) {
            redo(h).add(new Point2D((Double) NativeState.item(h, last, "X"), (Double) NativeState.item(h, last, "Y")));
            NativeState.items(h).remove(last);
        }
    }

    public static void jni_Redo(long h) {
        ArrayList<Point2D> redo = redo(h);
        if (!redo.isEmpty()) {
            Point2D p = redo.remove(redo.size() - 1);
            NativeState.addItem(h, -1, "X", p.getX(), "Y", p.getY());
        }
    }

    /** Remembers where the map was asked to move; there is no map behind this handle to move. */
    public static void jni_MoveToCurrent(long h, double x, double y, int duration) {
        NativeState.set(h, "Current", new Point2D(x, y));
    }

    public static void jni_SetSingleTapEnable(long h, boolean enable) { NativeState.set(h, "SingleTap", enable); }

    public static boolean jni_IsSingleTapEnable(long h) { return NativeState.getBoolean(h, "SingleTap"); }

    public static void jni_SetEditNodeWidth(long h, double width) { NativeState.set(h, "EditNodeWidth", width); }

    public static double jni_GetEditNodeWidth(long h) { return NativeState.getDouble(h, "EditNodeWidth"); }

    public static void jni_SetStyle(long h, long styleHandle) { NativeState.set(h, "Style", styleHandle); }

    public static long jni_GetStyle(long h) { return NativeState.getLong(h, "Style"); }
}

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
 * redo moves it back, a new point empties the redo list. The current geometry is one live object
 * ("Geometry" -> its handle), made when collecting starts and set to the points on each change.
 */
class CollectorNative {
    public static void jni_SetDataset(long h, long datasetHandle) { NativeState.set(h, "Dataset", datasetHandle); }

    public static void jni_CreateGeometry(long h, int ugcType) {
        Geometry geometry;
        if (ugcType == CollectorEnumHelper.toUGCValue(GeometryType.GEOPOINT)) {
            geometry = new GeoPoint(0, 0);
        } else if (ugcType == CollectorEnumHelper.toUGCValue(GeometryType.GEOREGION)) {
            geometry = new GeoRegion();
        } else {
            geometry = new GeoLine();
        }
        NativeState.set(h, "Geometry", geometry.getHandle());
        NativeState.items(h).clear();
        NativeState.set(h, "Redo", new ArrayList<Point2D>());
        changed(h);
    }

    public static void jni_DeleteCurGeometry(long h) {
        NativeState.set(h, "Geometry", null);
        NativeState.items(h).clear();
    }

    private static Point2Ds points(long h) {
        Point2Ds points = new Point2Ds();
        for (java.util.HashMap<String, Object> item : NativeState.items(h)) {
            points.add(new Point2D((Double) item.get("X"), (Double) item.get("Y")));
        }
        return points;
    }

    /** Sets the current geometry to the points collected. */
    private static void changed(long h) {
        Geometry geometry = (Geometry) NativeState.object(jni_GetCurGeometry(h));
        if (geometry != null) {
            geometry.setPoints(points(h));
        }
    }

    /** The current geometry's handle, 0 when none is being collected. */
    public static long jni_GetCurGeometry(long h) {
        return NativeState.getLong(h, "Geometry");
    }

    public static void jni_AddGPSPoint(long h, double x, double y) {
        NativeState.addItem(h, -1, "X", x, "Y", y);
        redo(h).clear();
        changed(h);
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
            changed(h);
        }
    }

    public static void jni_Redo(long h) {
        ArrayList<Point2D> redo = redo(h);
        if (!redo.isEmpty()) {
            Point2D p = redo.remove(redo.size() - 1);
            NativeState.addItem(h, -1, "X", p.getX(), "Y", p.getY());
            changed(h);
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

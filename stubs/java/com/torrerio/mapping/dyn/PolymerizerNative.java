/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.dyn.PolymerizerNative: points clustered by grid cell in Java, see NativeState. */
package com.torrerio.mapping.dyn;

import com.torrerio.data.NativeState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;

/**
 * The points added are clustered by grid cell: a cell is 64 pixels at 96 dpi at the given scale,
 * the coordinates counted as metres. A cluster is [sumX, sumY, count, left, bottom, right, top].
 */
class PolymerizerNative {
    private static final double CELL_METRES_AT_SCALE_1 = 64 * 0.0254 / 96;

    public static long jni_New() { return NativeState.newHandle(); }

    public static void jni_Delete(long h) { NativeState.delete(h); }

    public static void jni_SetNetArithmetic(long h, long mapHandle) { NativeState.set(h, "Map", mapHandle); }

    public static void jni_ResetValue(long h, double scale) { NativeState.items(h).clear(); }

    public static void jni_AddElement(long h, double scale, double x, double y) {
        NativeState.addItem(h, -1, "X", x, "Y", y);
    }

    private static ArrayList<double[]> clusters(long h, double scale) {
        double cell = scale > 0 ? CELL_METRES_AT_SCALE_1 / scale : Double.MAX_VALUE;
        LinkedHashMap<String, double[]> cells = new LinkedHashMap<String, double[]>();
        for (HashMap<String, Object> item : NativeState.items(h)) {
            double x = (Double) item.get("X");
            double y = (Double) item.get("Y");
            String key = Math.floor(x / cell) + ":" + Math.floor(y / cell);
            double[] c = cells.get(key);
            if (c == null) {
                cells.put(key, new double[]{x, y, 1, x, y, x, y});
            } else {
                c[0] += x;
                c[1] += y;
                c[2]++;
                c[3] = Math.min(c[3], x);
                c[4] = Math.min(c[4], y);
                c[5] = Math.max(c[5], x);
                c[6] = Math.max(c[6], y);
            }
        }
        return new ArrayList<double[]>(cells.values());
    }

    public static int jni_GetPolymerPointsCount(long h, double scale) { return clusters(h, scale).size(); }

    /** Each cluster's mean point and its number of points. */
    public static void jni_GetElements(long h, double scale, double[] xs, double[] ys, int[] counts) {
        ArrayList<double[]> list = clusters(h, scale);
        for (int i = 0; i < list.size() && i < xs.length; i++) {
            double[] c = list.get(i);
            xs[i] = c[0] / c[2];
            ys[i] = c[1] / c[2];
            counts[i] = (int) c[2];
        }
    }

    public static int jni_GetPolymerRect2DsCount(long h, double scale) { return clusters(h, scale).size(); }

    /** Each cluster's bounds. */
    public static void jni_GetRect2Ds(long h, double scale, double[] left, double[] top, double[] right, double[] bottom) {
        ArrayList<double[]> list = clusters(h, scale);
        for (int i = 0; i < list.size() && i < left.length; i++) {
            double[] c = list.get(i);
            left[i] = c[3];
            bottom[i] = c[4];
            right[i] = c[5];
            top[i] = c[6];
        }
    }
}

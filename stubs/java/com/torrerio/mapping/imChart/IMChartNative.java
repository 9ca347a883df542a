/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.imChart.IMChartNative: the chart renderer is not rebuilt; settings are kept (NativeState), hit tests are computed, nothing is drawn. */
package com.torrerio.mapping.imChart;

import android.graphics.Bitmap;
import android.view.Surface;

import com.torrerio.data.NativeState;

class IMChartNative {
    public static long jni_New(float dpi) {
        long h = NativeState.newHandle();
        NativeState.set(h, "Dpi", dpi);
        NativeState.set(h, "OpaqueRate", 100);
        return h;
    }

    public static void jni_Dispose(long h) { NativeState.delete(h); }

    public static void jni_InitSurface(Surface surface, long h) { NativeState.set(h, "Surface", surface); }

    public static void jni_OnCreate(long h) { NativeState.set(h, "Created", true); }

    public static void jni_OnDestroy(long h) { NativeState.set(h, "Created", false); }

    public static void jni_OnSize(long h, int width, int height) {
        NativeState.set(h, "Width", width);
        NativeState.set(h, "Height", height);
    }

    public static void jni_CenterOffset(long h, int dx, int dy, float zoom, float zoomX, float zoomY) {
        NativeState.set(h, "CenterOffset", new float[]{dx, dy, zoom, zoomX, zoomY});
    }

    /** Draws nothing: the renderer is not rebuilt. */
    public static void jni_Render(long h, float[] xs, float[] ys, float[] weights, int count, boolean fresh) {
    }

    public static int jni_GetOpaqueRate(long h) { return NativeState.getInt(h, "OpaqueRate"); }

    public static void jni_SetOpaqueRate(long h, int rate) { NativeState.set(h, "OpaqueRate", rate); }

    public static void jni_SetEnginType(long h, int type) { NativeState.set(h, "Type", type); }

    public static void jni_SetRadious(long h, double radius) { NativeState.set(h, "Radius", radius); }

    public static void jni_SetGridSize(long h, double size) { NativeState.set(h, "GridSize", size); }

    public static void jni_SetHeartMapGradualColor(long h, boolean smooth) { NativeState.set(h, "Smooth", smooth); }

    public static void jni_SetPolymerMaxRadious(long h, float radius) { NativeState.set(h, "PolymerMaxRadius", radius); }

    public static void jni_SetPolymerDarkColor(long h, int color) { NativeState.set(h, "PolymerDarkColor", color); }

    public static void jni_SetPolymerHighlightColor(long h, int color) { NativeState.set(h, "PolymerHighlightColor", color); }

    public static void jni_SetRelationLineChildPointSize(long h, float size) { NativeState.set(h, "ChildPointSize", size); }

    public static void jni_SetRelationLineWidth(long h, float width) { NativeState.set(h, "LineWidth", width); }

    public static void jni_SetRelationMaxRadious(long h, float radius) { NativeState.set(h, "RelationMaxRadius", radius); }

    public static void jni_SetRelationalChildPointColor(long h, int color) { NativeState.set(h, "ChildPointColor", color); }

    public static void jni_SetRelationalLineColor(long h, int color) { NativeState.set(h, "LineColor", color); }

    public static void jni_LoadGradient(long h, int[] colors, float[] segments, int[] textures) {
        NativeState.set(h, "GradientColors", colors);
        NativeState.set(h, "GradientSegments", segments);
    }

    /** A texture id: the position of the bitmap among those prepared. */
    public static int jni_PrepareFontTexrure(long h, Bitmap bitmap) {
        int id = NativeState.getInt(h, "Textures");
        NativeState.set(h, "Textures", id + 1);
        return id;
    }

    public static void jni_AddFontImageData(long h, String text, Bitmap bitmap) { NativeState.set(h, "Text:" + text, bitmap); }

    public static boolean jni_TestHasTextureByString(long h, String text) { return NativeState.get(h, "Text:" + text) != null; }

    /** Keeps the pixel positions of the points for jni_TestPolymerPointClick. */
    public static void jni_PolymerProcess(long h, long mapHandle, float[] pixelXs, float[] pixelYs, float[] xs, float[] ys,
                                          int count, int type, float radius) {
        NativeState.set(h, "PolymerXs", pixelXs);
        NativeState.set(h, "PolymerYs", pixelYs);
        NativeState.set(h, "PolymerCount", count);
    }

    /** True when a point of the last jni_PolymerProcess lies within the tolerance of (x, y). */
    public static boolean jni_TestPolymerPointClick(long h, float x, float y, float tolerance) {
        float[] xs = (float[]) NativeState.get(h, "PolymerXs");
        float[] ys = (float[]) NativeState.get(h, "PolymerYs");
        for (int i = 0; xs != null && i < NativeState.getInt(h, "PolymerCount"); i++) {
            if (Math.hypot(xs[i] - x, ys[i] - y) <= tolerance) {
                return true;
            }
        }
        return false;
    }

    /** True when (x, y) lies within the tolerance of the centre point (xs[0], ys[0]). */
    public static boolean jni_RelationProcess(long h, int key, float[] xs, float[] ys, String[] labels, int weight,
                                              float x, float y, float tolerance, boolean first) {
        return xs.length > 0 && Math.hypot(xs[0] - x, ys[0] - y) <= tolerance;
    }
}

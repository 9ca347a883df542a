/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.LayerNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class LayerNative {
    public static int jni_GetBrightness(long h) { return NativeState.getInt(h, "Brightness"); }
    public static int jni_GetContrast(long h) { return NativeState.getInt(h, "Contrast"); }
    public static long jni_GetDataset(long h) { return NativeState.getLong(h, "Dataset"); }
    public static int jni_GetDispalayColorSpaceType(long h) { return NativeState.getInt(h, "DispalayColorSpaceType"); }
    public static int[] jni_GetDisplayBandIndexes(long h) { return (int[]) NativeState.get(h, "DisplayBandIndexes"); }
    public static double jni_GetGridSpecialValue(long h) { return NativeState.getDouble(h, "GridSpecialValue"); }
    public static int jni_GetGridSpecialValueColor(long h) { return NativeState.getInt(h, "GridSpecialValueColor"); }
    public static int jni_GetImageDisplayMode(long h) { return NativeState.getInt(h, "ImageDisplayMode"); }
    public static int jni_GetRasterBackTransparentColor(long h) { return NativeState.getInt(h, "RasterBackTransparentColor"); }
    public static boolean jni_GetRasterIsBackTransparent(long h) { return NativeState.getBoolean(h, "RasterIsBackTransparent"); }
    public static boolean jni_GetSpecialValueTransparent(long h) { return NativeState.getBoolean(h, "SpecialValueTransparent"); }
    public static long jni_GetStyle(long h) { return NativeState.getLong(h, "Style"); }
    public static int jni_GetTransparentColorTolerance(long h) { return NativeState.getInt(h, "TransparentColorTolerance"); }
    public static int jni_GridGetOpaqueRate(long h) { return NativeState.getInt(h, "GridOpaqueRate"); }
    public static void jni_SetBrightness(long h, int a1) { NativeState.set(h, "Brightness", a1); }
    public static void jni_SetContrast(long h, int a1) { NativeState.set(h, "Contrast", a1); }
    public static void jni_SetDispalayColorSpaceType(long h, int a1) { NativeState.set(h, "DispalayColorSpaceType", a1); }
    public static void jni_SetDisplayBandIndexes(long h, int[] a1) { NativeState.set(h, "DisplayBandIndexes", a1); }
    public static void jni_SetGridOpaqueRate(long h, int a1) { NativeState.set(h, "GridOpaqueRate", a1); }
    public static void jni_SetGridSpecialValue(long h, double a1) { NativeState.set(h, "GridSpecialValue", a1); }
    public static void jni_SetGridSpecialValueColor(long h, int a1) { NativeState.set(h, "GridSpecialValueColor", a1); }
    public static void jni_SetImageDisplayMode(long h, int a1) { NativeState.set(h, "ImageDisplayMode", a1); }
    public static void jni_SetRasterBackTransparent(long h, boolean a1) { NativeState.set(h, "RasterBackTransparent", a1); }

    public static void jni_SetRasterBackTransparentColor(long h, int a1) {
        NativeState.set(h, "RasterBackTransparentColor", a1);
    }

    public static void jni_SetSpecialValueTransparent(long h, boolean a1) { NativeState.set(h, "SpecialValueTransparent", a1); }
    public static void jni_SetStyle(long h, long a1) { NativeState.set(h, "Style", a1); }
    public static void jni_SetTransparentColorTolerance(long h, int a1) { NativeState.set(h, "TransparentColorTolerance", a1); }
    public static String jni_getAllSubLayers(long h) { return NativeState.getString(h, "AllSubLayers"); }
    public static String jni_getAllSubLayersTitle(long h) { return NativeState.getString(h, "AllSubLayersTitle"); }
    public static int jni_getCacheMaxSize(long h) { return NativeState.getInt(h, "CacheMaxSize"); }
    public static String jni_getMapLayersID(long h) { return NativeState.getString(h, "MapLayersID"); }
    public static String jni_getVisibleSubLayers(long h) { return NativeState.getString(h, "VisibleSubLayers"); }
    public static void jni_setCacheMaxSize(long h, int a1) { NativeState.set(h, "CacheMaxSize", a1); }
    public static void jni_setMapLayersID(long h, String a1) { NativeState.set(h, "MapLayersID", a1); }
    public static void jni_setVisibleSubLayers(long h, String a1) { NativeState.set(h, "VisibleSubLayers", a1); }
}

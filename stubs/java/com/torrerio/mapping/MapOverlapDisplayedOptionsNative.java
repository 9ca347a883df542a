/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.MapOverlapDisplayedOptionsNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class MapOverlapDisplayedOptionsNative {
    public static void jni_Delete(long h) { NativeState.delete(h); }
    public static boolean jni_GetAllowPointOverlap(long h) { return NativeState.getBoolean(h, "AllowPointOverlap"); }

    public static boolean jni_GetAllowPointWithTextDisplay(long h) {
        return NativeState.getBoolean(h, "AllowPointWithTextDisplay");
    }

    public static boolean jni_GetAllowTextAndPointOverlap(long h) {
        return NativeState.getBoolean(h, "AllowTextAndPointOverlap");
    }

    public static boolean jni_GetAllowTextOverlap(long h) { return NativeState.getBoolean(h, "AllowTextOverlap"); }

    public static boolean jni_GetAllowThemeGraduatedSymbolOverlap(long h) {
        return NativeState.getBoolean(h, "AllowThemeGraduatedSymbolOverlap");
    }

    public static boolean jni_GetAllowThemeGraphOverlap(long h) { return NativeState.getBoolean(h, "AllowThemeGraphOverlap"); }

    public static void jni_GetOverlappedSpaceSize(long h, double[] a1) {
        a1[0] = NativeState.getDouble(h, "OverlappedWidth");
        a1[1] = NativeState.getDouble(h, "OverlappedHeight");
    }

    public static long jni_New() { return NativeState.newHandle(); }
    public static void jni_SetAllowPointOverlap(long h, boolean a1) { NativeState.set(h, "AllowPointOverlap", a1); }

    public static void jni_SetAllowPointWithTextDisplay(long h, boolean a1) {
        NativeState.set(h, "AllowPointWithTextDisplay", a1);
    }

    public static void jni_SetAllowTextAndPointOverlap(long h, boolean a1) {
        NativeState.set(h, "AllowTextAndPointOverlap", a1);
    }

    public static void jni_SetAllowTextOverlap(long h, boolean a1) { NativeState.set(h, "AllowTextOverlap", a1); }

    public static void jni_SetAllowThemeGraduatedSymbolOverlap(long h, boolean a1) {
        NativeState.set(h, "AllowThemeGraduatedSymbolOverlap", a1);
    }

    public static void jni_SetAllowThemeGraphOverlap(long h, boolean a1) { NativeState.set(h, "AllowThemeGraphOverlap", a1); }

    public static void jni_SetOverlappedSpaceSize(long h, double a1, double a2) {
        NativeState.set(h, "OverlappedWidth", a1);
        NativeState.set(h, "OverlappedHeight", a2);
    }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeLabelNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeLabelNative {
    public static String jni_GetCaptionAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Caption");
        return v == null ? "" : (String) v;
    }

    public static boolean jni_GetIsVisibleAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "IsVisible");
        return v == null ? false : (Boolean) v;
    }

    public static long jni_GetStyleAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Style");
        return v == null ? 0L : (Long) v;
    }

    public static double jni_GetValueAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Value");
        return v == null ? 0.0 : (Double) v;
    }

    public static void jni_SetCaptionAt(long h, int a1, String a2) { NativeState.setItem(h, a1, "Caption", a2); }
    public static void jni_SetIsVisibleAt(long h, int a1, boolean a2) { NativeState.setItem(h, a1, "IsVisible", a2); }
    public static void jni_SetStyleAt(long h, int a1, long a2) { NativeState.setItem(h, a1, "Style", a2); }
    public static void jni_SetValueAt(long h, int a1, double a2) { NativeState.setItem(h, a1, "Value", a2); }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeGraphItemNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeGraphItemNative {
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }
    public static String jni_GetCaption(long h) { return NativeState.getString(h, "Caption"); }
    public static double[] jni_GetDoubleMemoryValues(long h) { return (double[]) NativeState.get(h, "DoubleMemoryValues"); }
    public static String jni_GetGraphExpression(long h) { return NativeState.getString(h, "GraphExpression"); }
    public static long jni_GetRangeSetting(long h) { return NativeState.getLong(h, "RangeSetting"); }
    public static long jni_GetUniformStyle(long h) { return NativeState.getLong(h, "UniformStyle"); }
    public static long jni_New() { return NativeState.newHandle(); }

    public static void jni_Reset(long h) {
        NativeState.set(h, "Caption", "");
        NativeState.set(h, "GraphExpression", "");
    }

    public static void jni_SetCaption(long h, String a1) { NativeState.set(h, "Caption", a1); }
    public static void jni_SetDoubleMemoryValues(long h, double[] a1) { NativeState.set(h, "DoubleMemoryValues", a1); }
    public static void jni_SetGraphExpression(long h, String a1) { NativeState.set(h, "GraphExpression", a1); }
    public static void jni_SetRangeSetting(long h, long a1) { NativeState.set(h, "RangeSetting", a1); }
    public static void jni_SetUniformStyle(long h, long a1) { NativeState.set(h, "UniformStyle", a1); }
}

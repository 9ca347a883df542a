/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.SnapSettingNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class SnapSettingNative {
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }
    public static double jni_GetFixedAngle(long h) { return NativeState.getDouble(h, "FixedAngle"); }
    public static double jni_GetFixedLength(long h) { return NativeState.getDouble(h, "FixedLength"); }
    public static int jni_GetMaxSnappedCount(long h) { return NativeState.getInt(h, "MaxSnappedCount"); }
    public static int jni_GetMinSnappedLength(long h) { return NativeState.getInt(h, "MinSnappedLength"); }
    public static boolean jni_GetSnapMode(long h, int a1) { return NativeState.getBoolean(h, "SnapMode" + a1); }
    public static int jni_GetTolerance(long h) { return NativeState.getInt(h, "Tolerance"); }
    public static boolean jni_IsSnappedLineBroken(long h) { return NativeState.getBoolean(h, "SnappedLineBroken"); }
    public static void jni_SetMaxSnappedCount(long h, int a1) { NativeState.set(h, "MaxSnappedCount", a1); }
    public static void jni_SetSnapMode(long h, int a1, boolean a2) { NativeState.set(h, "SnapMode" + a1, a2); }
    public static void jni_SetTolerance(long h, int a1) { NativeState.set(h, "Tolerance", a1); }
    public static long jni_new() { return NativeState.newHandle(); }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeDotDensityNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeDotDensityNative {
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }
    public static String jni_GetDotExpression(long h) { return NativeState.getString(h, "DotExpression"); }
    public static long jni_GetStyle(long h) { return NativeState.getLong(h, "Style"); }
    public static double jni_GetValue(long h) { return NativeState.getDouble(h, "Value"); }
    public static long jni_New() { return ThemeNative.newTheme(ThemeType.DOTDENSITY); }
    public static void jni_SetDotExpression(long h, String a1) { NativeState.set(h, "DotExpression", a1); }
    public static void jni_SetStyle(long h, long a1) { NativeState.set(h, "Style", a1); }
    public static void jni_SetValue(long h, double a1) { NativeState.set(h, "Value", a1); }
}

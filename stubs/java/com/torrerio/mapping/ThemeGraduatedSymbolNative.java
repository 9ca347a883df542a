/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeGraduatedSymbolNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeGraduatedSymbolNative {
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }
    public static double jni_GetBaseValue(long h) { return NativeState.getDouble(h, "BaseValue"); }
    public static String jni_GetExpression(long h) { return NativeState.getString(h, "Expression"); }
    public static int jni_GetGraduatedMode(long h) { return NativeState.getInt(h, "GraduatedMode"); }
    public static boolean jni_GetIsFlowEnabled(long h) { return NativeState.getBoolean(h, "IsFlowEnabled"); }
    public static boolean jni_GetIsLeaderLineDisplayed(long h) { return NativeState.getBoolean(h, "IsLeaderLineDisplayed"); }
    public static boolean jni_GetIsNegativeDisplayed(long h) { return NativeState.getBoolean(h, "IsNegativeDisplayed"); }
    public static boolean jni_GetIsZeroDisplayed(long h) { return NativeState.getBoolean(h, "IsZeroDisplayed"); }
    public static long jni_GetLeaderLineStyle(long h) { return NativeState.getLong(h, "LeaderLineStyle"); }
    public static long jni_GetNegativeStyle(long h) { return NativeState.getLong(h, "NegativeStyle"); }
    public static String jni_GetOffsetX(long h) { return NativeState.getString(h, "OffsetX"); }
    public static String jni_GetOffsetY(long h) { return NativeState.getString(h, "OffsetY"); }
    public static long jni_GetPositiveStyle(long h) { return NativeState.getLong(h, "PositiveStyle"); }
    public static long jni_GetZeroStyle(long h) { return NativeState.getLong(h, "ZeroStyle"); }

    public static long jni_MakeDefault(long h, String a1) {
        // no statistics engine: a default theme over the expression with default styles
        long theme = jni_New();
        NativeState.set(theme, "Expression", a1);
        return theme;
    }

    public static long jni_New() { return ThemeNative.newTheme(ThemeType.GRADUATEDSYMBOL); }
    public static void jni_SetBaseValue(long h, double a1) { NativeState.set(h, "BaseValue", a1); }
    public static void jni_SetExpression(long h, String a1) { NativeState.set(h, "Expression", a1); }
    public static void jni_SetGraduatedMode(long h, int a1) { NativeState.set(h, "GraduatedMode", a1); }
    public static void jni_SetIsFlowEnabled(long h, boolean a1) { NativeState.set(h, "IsFlowEnabled", a1); }
    public static void jni_SetIsLeaderLineDisplayed(long h, boolean a1) { NativeState.set(h, "IsLeaderLineDisplayed", a1); }
    public static void jni_SetIsNegativeDisplayed(long h, boolean a1) { NativeState.set(h, "IsNegativeDisplayed", a1); }
    public static void jni_SetIsZeroDisplayed(long h, boolean a1) { NativeState.set(h, "IsZeroDisplayed", a1); }
    public static void jni_SetLeaderLineStyle(long h, long a1) { NativeState.set(h, "LeaderLineStyle", a1); }
    public static void jni_SetNegativeStyle(long h, long a1) { NativeState.set(h, "NegativeStyle", a1); }
    public static void jni_SetOffsetX(long h, String a1) { NativeState.set(h, "OffsetX", a1); }
    public static void jni_SetOffsetY(long h, String a1) { NativeState.set(h, "OffsetY", a1); }
    public static void jni_SetPositiveStyle(long h, long a1) { NativeState.set(h, "PositiveStyle", a1); }
    public static void jni_SetZeroStyle(long h, long a1) { NativeState.set(h, "ZeroStyle", a1); }
    public static boolean jni_isOffsetFixed(long h) { return NativeState.getBoolean(h, "OffsetFixed"); }
    public static void jni_setOffsetFixed(long h, boolean a1) { NativeState.set(h, "OffsetFixed", a1); }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeGridUniqueNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeGridUniqueNative {
    public static int jni_Add(long h, double a1, boolean a2, String a3, int a4) {
        return NativeState.addItem(h, -1, "Unique", a1, "IsVisible", a2, "Caption", a3, "Color", a4);
    }

    public static void jni_Clear(long h) { NativeState.items(h).clear(); }
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }

    public static String jni_GetCaptionAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Caption");
        return v == null ? "" : (String) v;
    }

    public static int jni_GetColorAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Color");
        return v == null ? 0 : (Integer) v;
    }

    public static int jni_GetCount(long h) { return NativeState.items(h).size(); }
    public static int jni_GetDefaultColor(long h) { return NativeState.getInt(h, "DefaultColor"); }

    public static boolean jni_GetIsVisible(long h, int a1) {
        Object v = NativeState.item(h, a1, "IsVisible");
        return v == null ? false : (Boolean) v;
    }

    public static int jni_GetSpecialValue(long h) { return NativeState.getInt(h, "SpecialValue"); }

    public static double jni_GetUniqueAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Unique");
        return v == null ? 0.0 : (Double) v;
    }

    public static int jni_IndexOf(long h, double a1) {
        for (int i = 0; i < NativeState.items(h).size(); i++) {
            if (Double.valueOf(a1).equals(NativeState.item(h, i, "Unique"))) {
                return i;
            }
        }
        return -1;
    }

    public static boolean jni_Insert(long h, int a1, double a2, boolean a3, String a4, int a5) {
        if (a1 < 0 || a1 > NativeState.items(h).size()) {
            return false;
        }
        NativeState.addItem(h, a1, "Unique", a2, "IsVisible", a3, "Caption", a4, "Color", a5);
        return true;
    }

    public static boolean jni_IsExist(long h, double a1) { return jni_IndexOf(h, a1) >= 0; }
    public static boolean jni_IsSpecialValueTransparent(long h) { return NativeState.getBoolean(h, "SpecialValueTransparent"); }

    public static long jni_MakeDefault(long h, int a1) {
        // no grid statistics: an empty unique theme
        return jni_New();
    }

    public static long jni_New() { return ThemeNative.newTheme(ThemeType.GRIDUNIQUE); }

    public static boolean jni_Remove(long h, int a1) {
        if (a1 < 0 || a1 >= NativeState.items(h).size()) {
            return false;
        }
        NativeState.items(h).remove(a1);
        return true;
    }

    public static void jni_ReverseColor(long h) { ThemeGridRangeNative.reverse(h, NativeState.items(h).size()); }
    public static void jni_SetCaptionAt(long h, int a1, String a2) { NativeState.setItem(h, a1, "Caption", a2); }
    public static void jni_SetColorAt(long h, int a1, int a2) { NativeState.setItem(h, a1, "Color", a2); }
    public static void jni_SetDefaultColor(long h, int a1) { NativeState.set(h, "DefaultColor", a1); }
    public static void jni_SetIsVisible(long h, int a1, boolean a2) { NativeState.setItem(h, a1, "IsVisible", a2); }
    public static void jni_SetSpecialValue(long h, int a1) { NativeState.set(h, "SpecialValue", a1); }
    public static void jni_SetSpecialValueTransparent(long h, boolean a1) { NativeState.set(h, "SpecialValueTransparent", a1); }
    public static void jni_SetUniqueAt(long h, int a1, double a2) { NativeState.setItem(h, a1, "Unique", a2); }
}

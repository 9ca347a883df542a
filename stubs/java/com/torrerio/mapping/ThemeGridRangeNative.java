/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeGridRangeNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

/**
 * The items are the breakpoints ("Value"), as ThemeGridRange reads them: n items have n + 1; breakpoint i
 * also holds item i's caption, visibility and colour, the item spanning [value i, value i + 1).
 */
class ThemeGridRangeNative {
    public static boolean jni_AddToHead(long h, String a1, boolean a2, int a3, double a4, double a5) {
        if (NativeState.items(h).isEmpty()) {
            return jni_AddToTail(h, a1, a2, a3, a4, a5);
        }
        NativeState.addItem(h, 0, "Caption", a1, "IsVisible", a2, "Color", a3, "Value", a4);
        return true;
    }

    public static boolean jni_AddToTail(long h, String a1, boolean a2, int a3, double a4, double a5) {
        int last = NativeState.items(h).size() - 1;
        if (last < 0) {
            last = NativeState.addItem(h, -1, "Value", a4);
        }
        NativeState.setItem(h, last, "Caption", a1);
        NativeState.setItem(h, last, "IsVisible", a2);
        NativeState.setItem(h, last, "Color", a3);
        NativeState.addItem(h, -1, "Value", a5);
        return true;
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

    public static boolean jni_GetIsVisibleAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "IsVisible");
        return v == null ? false : (Boolean) v;
    }

    public static int jni_GetRangeMode(long h) { return NativeState.getInt(h, "RangeMode"); }
    public static int jni_GetSpecialValue1(long h) { return NativeState.getInt(h, "SpecialValue1"); }

    public static double jni_GetValueAt(long h, int a1) {
        Object v = NativeState.item(h, a1, "Value");
        return v == null ? 0.0 : (Double) v;
    }

    public static void jni_GetValues(long h, double[] a1) {
        for (int i = 0; i < a1.length; i++) {
            a1[i] = jni_GetValueAt(h, i);
        }
    }

    public static boolean jni_IsSpecialValueTransparent1(long h) {
        return NativeState.getBoolean(h, "SpecialValueTransparent1");
    }

    public static long jni_MakeDefault(long h, int a1, double a2, int a3) {
        // no grid statistics: an empty range theme
        return jni_New();
    }

    public static boolean jni_Merge(long h, int a1, int a2, int a3, String a4) {
        java.util.ArrayList<java.util.HashMap<String, Object>> items = NativeState.items(h);
        if (a1 < 0 || a2 < 1 || a1 + a2 >= items.size()) {
            return false;
        }
        for (int i = 1; i < a2; i++) {
            items.remove(a1 + 1);
        }
        NativeState.setItem(h, a1, "Color", a3);
        NativeState.setItem(h, a1, "Caption", a4);
        return true;
    }

    public static long jni_New() { return ThemeNative.newTheme(ThemeType.GRIDRANGE); }
    public static void jni_ReverseColor(long h) { reverse(h, NativeState.items(h).size() - 1); }
    public static void jni_SetCaptionAt(long h, int a1, String a2) { NativeState.setItem(h, a1, "Caption", a2); }
    public static void jni_SetColorAt(long h, int a1, int a2) { NativeState.setItem(h, a1, "Color", a2); }
    public static void jni_SetIsVisibleAt(long h, int a1, boolean a2) { NativeState.setItem(h, a1, "IsVisible", a2); }
    public static void jni_SetSpecialValue1(long h, int a1) { NativeState.set(h, "SpecialValue1", a1); }

    public static void jni_SetSpecialValueTransparent1(long h, boolean a1) {
        NativeState.set(h, "SpecialValueTransparent1", a1);
    }

    public static void jni_SetValueAt(long h, int a1, double a2) { NativeState.setItem(h, a1, "Value", a2); }

    public static boolean jni_Split(long h, int a1, double a2, int a3, String a4, int a5, String a6) {
        if (a1 < 0 || a1 >= NativeState.items(h).size() - 1) {
            return false;
        }
        NativeState.setItem(h, a1, "Color", a3);
        NativeState.setItem(h, a1, "Caption", a4);
        NativeState.addItem(h, a1 + 1, "Caption", a6, "IsVisible", true, "Color", a5, "Value", a2);
        return true;
    }

    /** Reverses the colours of a theme's first n items. */
    static void reverse(long h, int n) {
        for (int i = 0; i < n / 2; i++) {
            Object c = NativeState.item(h, i, "Color");
            NativeState.setItem(h, i, "Color", NativeState.item(h, n - 1 - i, "Color"));
            NativeState.setItem(h, n - 1 - i, "Color", c);
        }
    }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeGraphNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeGraphNative {
    public static int jni_Add(long h, long a1) { return NativeState.addItem(h, -1, "Item", a1); }

    public static void jni_CalculateExtremum(long h, long a1) {
        // extremes come from the dataset statistics, which this stand-in does not compute
    }

    public static void jni_Clear(long h) { NativeState.items(h).clear(); }
    public static long jni_Clone(long h) { return NativeState.copy(h); }
    public static void jni_Delete(long h) { NativeState.delete(h); }

    public static boolean jni_ExchangeItem(long h, int a1, int a2) {
        java.util.ArrayList<java.util.HashMap<String, Object>> items = NativeState.items(h);
        if (a1 < 0 || a2 < 0 || a1 >= items.size() || a2 >= items.size()) {
            return false;
        }
        java.util.Collections.swap(items, a1, a2);
        return true;
    }

    public static int jni_GetAxesColor(long h) { return NativeState.getInt(h, "AxesColor"); }
    public static long jni_GetAxesTextStyle(long h) { return NativeState.getLong(h, "AxesTextStyle"); }
    public static double jni_GetBarWidth(long h) { return NativeState.getDouble(h, "BarWidth"); }
    public static int jni_GetCount(long h) { return NativeState.items(h).size(); }
    public static int jni_GetGraduatedMode(long h) { return NativeState.getInt(h, "GraduatedMode"); }
    public static int jni_GetGraphTextFormat(long h) { return NativeState.getInt(h, "GraphTextFormat"); }
    public static long jni_GetGraphTextStyle(long h) { return NativeState.getLong(h, "GraphTextStyle"); }
    public static int jni_GetGraphType(long h) { return NativeState.getInt(h, "GraphType"); }
    public static boolean jni_GetIsAxesDisplayed(long h) { return NativeState.getBoolean(h, "IsAxesDisplayed"); }
    public static boolean jni_GetIsAxesGridDisplayed(long h) { return NativeState.getBoolean(h, "IsAxesGridDisplayed"); }
    public static boolean jni_GetIsFlowEnabled(long h) { return NativeState.getBoolean(h, "IsFlowEnabled"); }
    public static boolean jni_GetIsGraphSizeFixed(long h) { return NativeState.getBoolean(h, "IsGraphSizeFixed"); }
    public static boolean jni_GetIsGraphTextDisplayed(long h) { return NativeState.getBoolean(h, "IsGraphTextDisplayed"); }
    public static boolean jni_GetIsLeaderLineDisplayed(long h) { return NativeState.getBoolean(h, "IsLeaderLineDisplayed"); }
    public static boolean jni_GetIsNegativeDisplayed(long h) { return NativeState.getBoolean(h, "IsNegativeDisplayed"); }

    public static long jni_GetItem(long h, int a1) {
        Object v = NativeState.item(h, a1, "Item");
        return v == null ? 0L : (Long) v;
    }

    public static void jni_GetItemAndStyleHandles(long h, long[] a1, long[] a2) {
        for (int i = 0; i < a1.length; i++) {
            a1[i] = jni_GetItem(h, i);
            a2[i] = ThemeGraphItemNative.jni_GetUniformStyle(a1[i]);
        }
    }

    public static void jni_GetItemHandles(long h, long[] a1) {
        for (int i = 0; i < a1.length; i++) {
            a1[i] = jni_GetItem(h, i);
        }
    }

    public static long jni_GetLeaderLineStyle(long h) { return NativeState.getLong(h, "LeaderLineStyle"); }
    public static double jni_GetMaxGraphSize(long h) { return NativeState.getDouble(h, "MaxGraphSize"); }
    public static int[] jni_GetMemoryKeys(long h) { return (int[]) NativeState.get(h, "MemoryKeys"); }
    public static double jni_GetMinGraphSize(long h) { return NativeState.getDouble(h, "MinGraphSize"); }
    public static String jni_GetOffsetX(long h) { return NativeState.getString(h, "OffsetX"); }
    public static String jni_GetOffsetY(long h) { return NativeState.getString(h, "OffsetY"); }
    public static boolean jni_GetOverlapAvoided(long h) { return NativeState.getBoolean(h, "OverlapAvoided"); }
    public static double jni_GetRoseAngle(long h) { return NativeState.getDouble(h, "RoseAngle"); }
    public static double jni_GetStartAngle(long h) { return NativeState.getDouble(h, "StartAngle"); }

    public static int jni_IndexOf(long h, String a1) {
        for (int i = 0; i < NativeState.items(h).size(); i++) {
            if (NativeState.getString(jni_GetItem(h, i), "GraphExpression").equals(a1)) {
                return i;
            }
        }
        return -1;
    }

    public static int jni_Insert(long h, int a1, long a2) { return NativeState.addItem(h, a1, "Item", a2); }
    public static boolean jni_IsAllDirectionOverlap(long h) { return NativeState.getBoolean(h, "AllDirectionOverlap"); }
    public static boolean jni_IsShowXAxesText(long h) { return NativeState.getBoolean(h, "ShowXAxesText"); }
    public static boolean jni_IsShowYAxesText(long h) { return NativeState.getBoolean(h, "ShowYAxesText"); }
    public static long jni_New() { return ThemeNative.newTheme(ThemeType.GRAPH); }

    public static boolean jni_RemoveAt(long h, int a1) {
        if (a1 < 0 || a1 >= NativeState.items(h).size()) {
            return false;
        }
        NativeState.items(h).remove(a1);
        return true;
    }

    public static void jni_SetAllDirectionOverlaped(long h, boolean a1) { NativeState.set(h, "AllDirectionOverlaped", a1); }
    public static void jni_SetAxesColor(long h, int a1) { NativeState.set(h, "AxesColor", a1); }
    public static void jni_SetAxesTextStyle(long h, long a1) { NativeState.set(h, "AxesTextStyle", a1); }
    public static void jni_SetBarWidth(long h, double a1) { NativeState.set(h, "BarWidth", a1); }
    public static void jni_SetGraduateMode(long h, int a1) { NativeState.set(h, "GraduateMode", a1); }
    public static void jni_SetGraphTextFormat(long h, int a1) { NativeState.set(h, "GraphTextFormat", a1); }
    public static void jni_SetGraphTextStyle(long h, long a1) { NativeState.set(h, "GraphTextStyle", a1); }
    public static void jni_SetGraphType(long h, int a1) { NativeState.set(h, "GraphType", a1); }
    public static void jni_SetIsAxesDisplayed(long h, boolean a1) { NativeState.set(h, "IsAxesDisplayed", a1); }
    public static void jni_SetIsAxesGridDisplayed(long h, boolean a1) { NativeState.set(h, "IsAxesGridDisplayed", a1); }
    public static void jni_SetIsFlowEnabled(long h, boolean a1) { NativeState.set(h, "IsFlowEnabled", a1); }
    public static void jni_SetIsGraphSizeFixed(long h, boolean a1) { NativeState.set(h, "IsGraphSizeFixed", a1); }
    public static void jni_SetIsGraphTextDisplayed(long h, boolean a1) { NativeState.set(h, "IsGraphTextDisplayed", a1); }
    public static void jni_SetIsLeaderLineDisplayed(long h, boolean a1) { NativeState.set(h, "IsLeaderLineDisplayed", a1); }
    public static void jni_SetIsNegativeDisplayed(long h, boolean a1) { NativeState.set(h, "IsNegativeDisplayed", a1); }
    public static void jni_SetItem(long h, int a1, long a2) { NativeState.setItem(h, a1, "Item", a2); }
    public static void jni_SetLeaderLineStyle(long h, long a1) { NativeState.set(h, "LeaderLineStyle", a1); }
    public static void jni_SetMaxGraphSize(long h, double a1) { NativeState.set(h, "MaxGraphSize", a1); }
    public static void jni_SetMemoryKeys(long h, int[] a1) { NativeState.set(h, "MemoryKeys", a1); }
    public static void jni_SetMinGraphSize(long h, double a1) { NativeState.set(h, "MinGraphSize", a1); }
    public static void jni_SetOffsetX(long h, String a1) { NativeState.set(h, "OffsetX", a1); }
    public static void jni_SetOffsetY(long h, String a1) { NativeState.set(h, "OffsetY", a1); }
    public static void jni_SetOverlapAvoided(long h, boolean a1) { NativeState.set(h, "OverlapAvoided", a1); }
    public static void jni_SetRoseAngle(long h, double a1) { NativeState.set(h, "RoseAngle", a1); }
    public static void jni_SetShowXAxesText(long h, boolean a1) { NativeState.set(h, "ShowXAxesText", a1); }
    public static void jni_SetShowYAxesText(long h, boolean a1) { NativeState.set(h, "ShowYAxesText", a1); }
    public static void jni_SetStartAngle(long h, double a1) { NativeState.set(h, "StartAngle", a1); }
    public static boolean jni_isOffsetFixed(long h) { return NativeState.getBoolean(h, "OffsetFixed"); }
    public static void jni_setOffsetFixed(long h, boolean a1) { NativeState.set(h, "OffsetFixed", a1); }
}

/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.TrackingLayerNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class TrackingLayerNative {
    public static int jni_Add(long h, long a1, String a2) { return NativeState.addItem(h, -1, "Geometry", a1, "Tag", a2); }

    public static boolean jni_AddLabel(long h, String a1, long a2, boolean a3, boolean a4) {
        NativeState.set(h, "Label:" + a1, a2);
        return true;
    }

    public static void jni_Clear(long h) { NativeState.items(h).clear(); }
    public static boolean jni_CreateUserFieldDouble(long h, String a1, int a2, int a3) { return field(h, a1, 0.0); }
    public static boolean jni_CreateUserFieldInt(long h, String a1, int a2, int a3) { return field(h, a1, 0); }
    public static boolean jni_CreateUserFieldString(long h, String a1, int a2, int a3) { return field(h, a1, ""); }

    public static boolean jni_Delete(long h, int a1) {
        if (a1 < 0 || a1 >= NativeState.items(h).size()) {
            return false;
        }
        NativeState.items(h).remove(a1);
        return true;
    }

    public static void jni_DeleteAllFeatures(long h) { NativeState.items(h).clear(); }

    public static boolean jni_DeleteUserField(long h, String a1) {
        boolean had = NativeState.get(h, "Field:" + a1) != null;
        NativeState.set(h, "Field:" + a1, null);
        return had;
    }

    public static boolean jni_FlushBulkEdit(long h) { return true; }

    public static long jni_Get(long h, int a1) {
        Object v = NativeState.item(h, a1, "Geometry");
        return v == null ? 0L : (Long) v;
    }

    public static int jni_GetCount(long h) { return NativeState.items(h).size(); }
    public static int jni_GetEvent(long h, String a1) { return NativeState.getInt(h, "Event:" + a1); }

    public static double jni_GetFieldDouble(long h, int a1, String a2) {
        Object v = fieldValue(h, a1, a2);
        return v instanceof Number ? ((Number) v).doubleValue() : 0.0;
    }

    public static long jni_GetFieldInfo(long h, String a1) { return NativeState.getLong(h, "FieldInfo:" + a1); }
    public static long jni_GetFieldInfos(long h) { return NativeState.getLong(h, "FieldInfos"); }

    public static int jni_GetFieldInt(long h, int a1, String a2) {
        Object v = fieldValue(h, a1, a2);
        return v instanceof Number ? ((Number) v).intValue() : 0;
    }

    public static String jni_GetFieldName(long h, int a1) {
        java.util.ArrayList<String> names = fieldNames(h);
        return a1 >= 0 && a1 < names.size() ? names.get(a1) : "";
    }

    public static String jni_GetFieldString(long h, int a1, String a2) {
        Object v = fieldValue(h, a1, a2);
        return v == null ? "" : v.toString();
    }

    public static boolean jni_GetIsSymbolScalable(long h) { return NativeState.getBoolean(h, "IsSymbolScalable"); }
    public static boolean jni_GetIsVisible(long h) { return NativeState.getBoolean(h, "IsVisible"); }

    public static String jni_GetTag(long h, int a1) {
        Object v = NativeState.item(h, a1, "Tag");
        return v == null ? "" : (String) v;
    }

    public static int jni_HitTest(long h, double a1, double a2, double a3) {
        // the last geometry whose bounds, grown by the tolerance, hold the point
        for (int i = NativeState.items(h).size() - 1; i >= 0; i--) {
            Object g = NativeState.object(jni_Get(h, i));
            if (g instanceof com.torrerio.data.Geometry) {
                com.torrerio.data.Rectangle2D r = ((com.torrerio.data.Geometry) g).getBounds();
                r.inflate(a3, a3);
                if (r.contains(new com.torrerio.data.Point2D(a1, a2))) {
                    return i;
                }
            }
        }
        return -1;
    }

    public static int jni_IndexOf(long h, String a1) {
        for (int i = 0; i < NativeState.items(h).size(); i++) {
            if (a1 != null && a1.equals(NativeState.item(h, i, "Tag"))) {
                return i;
            }
        }
        return -1;
    }

    public static boolean jni_LabelMoveBottom(long h, String a1) { return NativeState.get(h, "Label:" + a1) != null; }
    public static boolean jni_LabelMoveDown(long h, String a1) { return NativeState.get(h, "Label:" + a1) != null; }
    public static boolean jni_LabelMoveTop(long h, String a1) { return NativeState.get(h, "Label:" + a1) != null; }
    public static boolean jni_LabelMoveUp(long h, String a1) { return NativeState.get(h, "Label:" + a1) != null; }

    public static boolean jni_RemoveLabel(long h, String a1) {
        boolean had = NativeState.get(h, "Label:" + a1) != null;
        NativeState.set(h, "Label:" + a1, null);
        return had;
    }

    public static void jni_Reset(long h) { NativeState.items(h).clear(); }

    public static boolean jni_Set(long h, int a1, long a2) {
        if (a1 < 0 || a1 >= NativeState.items(h).size()) {
            return false;
        }
        NativeState.setItem(h, a1, "Geometry", a2);
        return true;
    }

    public static boolean jni_SetEditBulk(long h, boolean a1) {
        NativeState.set(h, "EditBulk", a1);
        return true;
    }

    public static boolean jni_SetFieldDouble(long h, String a1, double a2) { return field(h, a1, a2); }

    public static boolean jni_SetFieldDoubleEx(long h, String a1, double a2, int a3) {
        NativeState.setItem(h, a3, "Field:" + a1, a2);
        return a3 >= 0 && a3 < NativeState.items(h).size();
    }

    public static boolean jni_SetFieldInt(long h, String a1, int a2) { return field(h, a1, a2); }

    public static boolean jni_SetFieldIntEx(long h, String a1, int a2, int a3) {
        NativeState.setItem(h, a3, "Field:" + a1, a2);
        return a3 >= 0 && a3 < NativeState.items(h).size();
    }

    public static boolean jni_SetFieldString(long h, String a1, String a2) { return field(h, a1, a2); }

    public static boolean jni_SetFieldStringEx(long h, String a1, String a2, int a3) {
        NativeState.setItem(h, a3, "Field:" + a1, a2);
        return a3 >= 0 && a3 < NativeState.items(h).size();
    }

    public static void jni_SetIsVisible(long h, boolean a1) { NativeState.set(h, "IsVisible", a1); }
    public static boolean jni_SetLabelCaption(long h, String a1, String a2) { return label(h, a1, "Caption", a2); }

    public static boolean jni_SetLabelOffset(long h, String a1, short a2, short a3) {
        return label(h, a1, "Offset", new short[]{a2, a3});
    }

    public static boolean jni_SetLabelTextStyle(long h, String a1, long a2) { return label(h, a1, "TextStyle", a2); }
    public static boolean jni_SetLabelVisible(long h, String a1, boolean a2) { return label(h, a1, "Visible", a2); }

    public static void jni_SetSymbolOffset(long h, short a1, short a2) {
        NativeState.set(h, "SymbolOffset", new short[]{a1, a2});
    }

    public static boolean jni_SetTag(long h, int a1, String a2) { NativeState.setItem(h, a1, "Tag", a2); return true; }

    private static boolean label(long h, String name, String key, Object value) {
        if (NativeState.get(h, "Label:" + name) == null) {
            return false;
        }
        NativeState.set(h, "Label:" + name + ":" + key, value);
        return true;
    }

    @SuppressWarnings("unchecked")
    private static java.util.ArrayList<String> fieldNames(long h) {
        Object names = NativeState.get(h, "FieldNames");
        if (names == null) {
            names = new java.util.ArrayList<String>();
            NativeState.set(h, "FieldNames", names);
        }
        return (java.util.ArrayList<String>) names;
    }

    /** Creates the user field if needed and sets its default value. */
    private static boolean field(long h, String name, Object defaultValue) {
        if (!fieldNames(h).contains(name)) {
            fieldNames(h).add(name);
        }
        NativeState.set(h, "Field:" + name, defaultValue);
        return true;
    }

    private static Object fieldValue(long h, int index, String name) {
        Object v = NativeState.item(h, index, "Field:" + name);
        return v != null ? v : NativeState.get(h, "Field:" + name);
    }
}

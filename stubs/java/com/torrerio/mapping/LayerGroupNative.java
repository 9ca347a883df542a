/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.LayerGroupNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class LayerGroupNative {
    public static int jni_GetCount(long h) { return NativeState.items(h).size(); }

    public static long jni_GetItemByIndex(long h, int a1) {
        Object v = NativeState.item(h, a1, "Layer");
        return v == null ? 0L : (Long) v;
    }

    public static boolean jni_Insert(long h, long a1, int a2) {
        NativeState.addItem(h, a2, "Layer", a1);
        return true;
    }

    public static long jni_InsertGroup(long h, String a1, int a2) {
        long group = NativeState.newHandle();
        NativeState.set(group, "IsLayerGroup", true);
        NativeState.set(group, "Name", a1);
        NativeState.set(group, "Caption", a1);
        NativeState.set(group, "Visible", true);
        NativeState.addItem(h, a2, "Layer", group);
        return group;
    }

    public static boolean jni_IsLayerGroup(long h) { return NativeState.getBoolean(h, "IsLayerGroup"); }

    public static boolean jni_Remove(long h, long a1, boolean a2) {
        java.util.ArrayList<java.util.HashMap<String, Object>> items = NativeState.items(h);
        for (int i = 0; i < items.size(); i++) {
            if (Long.valueOf(a1).equals(items.get(i).get("Layer"))) {
                items.remove(i);
                if (a2) {
                    NativeState.delete(a1);
                }
                return true;
            }
        }
        return false;
    }
}

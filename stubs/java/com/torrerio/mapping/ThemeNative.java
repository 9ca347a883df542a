/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.ThemeNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class ThemeNative {
    public static boolean jni_FromXML(long h, String a1, int a2) {
        NativeState.set(h, "XML", a1);
        return true;
    }

    public static void jni_GetMemoryData(long h, String[] a1, String[] a2) {
        for (int i = 0; i < a1.length; i++) {
            a1[i] = (String) NativeState.item(h, i, "Key");
            a2[i] = (String) NativeState.item(h, i, "Value");
        }
    }

    public static int jni_GetMemoryDataCount(long h) { return NativeState.items(h).size(); }
    public static int jni_GetType(long h) { return NativeState.getInt(h, "Type"); }

    /** A new theme handle that records its type (what each Theme*Native.jni_New hands out). */
    static long newTheme(ThemeType type) {
        long h = NativeState.newHandle();
        NativeState.set(h, "Type", EnumHelper.getUGCValue(type));
        return h;
    }

    public static void jni_SetMemoryData(long h, String[] a1, String[] a2) {
        NativeState.items(h).clear();
        for (int i = 0; a1 != null && i < a1.length; i++) {
            NativeState.addItem(h, -1, "Key", a1[i], "Value", a2[i]);
        }
    }

    public static void jni_StopRenderMap(long h) {
        // nothing renders
    }

    public static String jni_ToXML(long h, int a1) { return NativeState.getString(h, "XML"); }
}

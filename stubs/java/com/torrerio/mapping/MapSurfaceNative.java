/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.MapSurfaceNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import android.graphics.Bitmap;
import android.graphics.Paint;

import com.torrerio.data.NativeState;

class MapSurfaceNative {
    public static boolean jni_DeleteNode(long h, long a1, int a2, int a3) { return false; }
    public static long[] jni_GetEditGeometries(long h) { return new long[0]; }
    public static long jni_GetMap(long h) { return NativeState.getLong(h, "Map"); }
    public static int jni_GetSelectHandle(long h, long a1, int a2, int a3) { return -1; }

    public static int jni_GetUserAction(long h) {
        Object v = NativeState.get(h, "Action");
        return v == null ? -1 : (Integer) v;
    }

    public static void jni_Paint(long h, long a1, Bitmap a2, int a3, int a4, Paint a5) {
        // draws nothing: the bitmap keeps its background
    }

    public static void jni_SetAction(long h, int a1, int a2) { NativeState.set(h, "Action", a1); }

    public static void jni_onPointerTap(long h, long a1, int a2, int a3) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onPointerTouchDown(long h, long a1, int a2, int a3, int a4, int a5) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onPointerTouchMove(long h, long a1, int a2, int a3, int a4, int a5) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onPointerTouchUp(long h, long a1, int a2, int a3, int a4, int a5, int a6) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onTouchDown(long h, long a1, int a2, int a3) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onTouchMove(long h, long a1, int a2, int a3) {
        // touches go to the map control; this surface is not driven by a native engine
    }

    public static void jni_onTouchUp(long h, long a1, int a2, int a3) {
        // touches go to the map control; this surface is not driven by a native engine
    }
}

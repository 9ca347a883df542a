/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.MapControl2Native: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class MapControl2Native {
    public static void jni_EnableRotateTouch(long h, boolean a1) { NativeState.set(h, "RotateTouch", a1); }
    public static void jni_EnableSlantTouch(long h, boolean a1) { NativeState.set(h, "SlantTouch", a1); }
}

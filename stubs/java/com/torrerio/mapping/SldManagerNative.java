/* Plain stand-in for the GIS engine's native entry points com.torrerio.mapping.SldManagerNative: Java-side state, see NativeState. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

class SldManagerNative {
    public static void jni_AddDataset(long h, long a1, String a2, long a3) {
        // the SLD styles are recorded, not rendered
        NativeState.set(h, "Sld:" + a2, a3);
    }

    public static long jni_GetSldLayer() { return NativeState.newHandle(); }
}

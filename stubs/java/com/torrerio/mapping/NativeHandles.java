/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.NativeHandles: a layer's handle. */
package com.torrerio.mapping;

final class NativeHandles {
    private NativeHandles() {
    }

    static long getHandle(Layer layer) {
        return InternalHandleHelper.getHandle(layer);
    }
}

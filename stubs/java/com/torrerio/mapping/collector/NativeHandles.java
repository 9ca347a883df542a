/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.collector.NativeHandles: a wrapper's handle. */
package com.torrerio.mapping.collector;

import com.torrerio.data.InternalHandle;

final class NativeHandles {
    private NativeHandles() {
    }

    static long getHandle(InternalHandle object) {
        return object == null ? 0 : object.getHandle();
    }
}

/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.collector.GeometryHelper: the geometry a handle stands for. */
package com.torrerio.mapping.collector;

import com.torrerio.data.Geometry;
import com.torrerio.data.NativeState;

final class GeometryHelper {
    private GeometryHelper() {
    }

    static Geometry fromHandle(long handle) {
        return (Geometry) NativeState.object(handle);
    }
}

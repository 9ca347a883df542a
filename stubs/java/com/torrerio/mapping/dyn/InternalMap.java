/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.dyn.InternalMap: a map's handle. */
package com.torrerio.mapping.dyn;

import com.torrerio.mapping.Map;

final class InternalMap {
    private InternalMap() {
    }

    static long getHandle(Map map) {
        return map == null ? 0 : map.getHandle();
    }
}

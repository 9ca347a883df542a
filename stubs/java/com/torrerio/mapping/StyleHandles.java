/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.StyleHandles: wraps and releases style handles. */
package com.torrerio.mapping;

import com.torrerio.data.GeoStyle;

final class StyleHandles {
    private StyleHandles() {
    }

    static GeoStyle wrap(long handle) {
        return GeoStyleHelper.createGeoStyle(handle);
    }

    static void clearHandle(GeoStyle style) {
        GeoStyleHelper.releaseStyleHandle(style);
    }
}

/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.DisposableHelper: marks whether a geometry owns its handle. */
package com.torrerio.mapping;

import com.torrerio.data.Geometry;

final class DisposableHelper {
    private DisposableHelper() {
    }

    static void setIsDisposable(Geometry geometry, boolean isDisposable) {
        InternalHandleDisposableHelper.setIsDisposable(geometry, isDisposable);
    }
}

/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.DatasetHandles: a dataset's handle. */
package com.torrerio.mapping;

import com.torrerio.data.DatasetVector;

final class DatasetHandles {
    private DatasetHandles() {
    }

    static long getHandle(DatasetVector dataset) {
        return InternalHandleHelper.getHandle(dataset);
    }
}

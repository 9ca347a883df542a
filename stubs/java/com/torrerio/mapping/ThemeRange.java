/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ThemeRange: its values kept under its handle. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

public class ThemeRange extends Theme {
    ThemeRange(long handle, boolean isDisposable) {
        setHandle(handle, isDisposable);
    }

    public ThemeRange(ThemeRange theme) {
        setHandle(NativeState.copy(InternalHandleHelper.getHandle(theme)), true);
    }

    @Override
    public String toString() {
        return toXML();
    }
}

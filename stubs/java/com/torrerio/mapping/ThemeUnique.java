/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ThemeUnique: its values kept under its handle. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

public class ThemeUnique extends Theme {
    ThemeUnique(long handle, boolean isDisposable) {
        setHandle(handle, isDisposable);
    }

    public ThemeUnique(ThemeUnique theme) {
        setHandle(NativeState.copy(InternalHandleHelper.getHandle(theme)), true);
    }

    @Override
    public String toString() {
        return toXML();
    }
}

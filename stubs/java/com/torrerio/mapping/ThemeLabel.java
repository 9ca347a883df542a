/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ThemeLabel: its values kept under its handle. */
package com.torrerio.mapping;

import com.torrerio.data.NativeState;

import java.util.ArrayList;

public class ThemeLabel extends Theme {
    private final ArrayList<ThemeLabelItem> items = new ArrayList<ThemeLabelItem>();

    ThemeLabel(long handle, boolean isDisposable) {
        setHandle(handle, isDisposable);
    }

    public ThemeLabel(ThemeLabel theme) {
        setHandle(NativeState.copy(InternalHandleHelper.getHandle(theme)), true);
        for (ThemeLabelItem item : theme.items) {
            items.add(new ThemeLabelItem(item));
        }
    }

    ArrayList<ThemeLabelItem> getItems() {
        return items;
    }

    public int getCount() {
        return items.size();
    }

    @Override
    public String toString() {
        return toXML();
    }
}

/* Plain stand-in for the GIS engine's selection of a layer's records (Layer.getSelection()). */
package com.torrerio.data;

import java.util.ArrayList;

public class Selection {
    private final ArrayList<Integer> ids = new ArrayList<Integer>();

    public int getCount() {
        return ids.size();
    }

    public void clear() {
        ids.clear();
    }
}

/* Plain stand-in for the GIS engine's collection of a workspace's map names (Workspace.getMaps()). */
package com.torrerio.data;

import java.util.ArrayList;

public class Maps {
    private final ArrayList<String> names = new ArrayList<String>();

    public int getCount() {
        return names.size();
    }

    public String get(int index) {
        return names.get(index);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.EditHistoryEventArgs. */
package com.torrerio.mapping;

import java.util.ArrayList;
import java.util.List;

public class EditHistoryEventArgs {
    private final int id;
    private List<Integer> modifyIDs = new ArrayList<Integer>();

    public EditHistoryEventArgs(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }

    public List<Integer> getModifyIDs() {
        return modifyIDs;
    }

    public void setModifyIDs(List<Integer> ids) {
        modifyIDs = ids == null ? new ArrayList<Integer>() : ids;
    }
}

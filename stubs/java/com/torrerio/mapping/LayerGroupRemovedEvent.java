/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerGroupRemovedEvent (event). */
package com.torrerio.mapping;

public class LayerGroupRemovedEvent extends java.util.EventObject {
    public LayerGroupRemovedEvent(Object source, LayerGroup parent, LayerGroup group, int index) {
        super(source);
    }
}

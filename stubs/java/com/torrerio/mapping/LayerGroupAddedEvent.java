/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerGroupAddedEvent (event). */
package com.torrerio.mapping;

public class LayerGroupAddedEvent extends java.util.EventObject {
    public LayerGroupAddedEvent(Object source, LayerGroup parent, LayerGroup group, int index) {
        super(source);
    }
}

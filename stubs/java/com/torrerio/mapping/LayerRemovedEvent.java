/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerRemovedEvent (event). */
package com.torrerio.mapping;

public class LayerRemovedEvent extends java.util.EventObject {
    public LayerRemovedEvent(Object source, Layer layer, String name, int index) {
        super(source);
    }
}

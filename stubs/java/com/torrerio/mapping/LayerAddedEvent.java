/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerAddedEvent (event). */
package com.torrerio.mapping;

public class LayerAddedEvent extends java.util.EventObject {
    public LayerAddedEvent(Object source, Layer layer) {
        super(source);
    }

    public LayerAddedEvent(Object source, Layer layer, int index) {
        this(source, layer);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerAddedListener (listener). */
package com.torrerio.mapping;

public interface LayerAddedListener {
    void layerAdded(LayerAddedEvent event);
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerRemovedListener (listener). */
package com.torrerio.mapping;

public interface LayerRemovedListener {
    void layerRemoved(LayerRemovedEvent event);
}

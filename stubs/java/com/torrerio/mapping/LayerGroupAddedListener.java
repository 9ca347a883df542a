/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerGroupAddedListener (listener). */
package com.torrerio.mapping;

public interface LayerGroupAddedListener {
    void layerGroupAdded(LayerGroupAddedEvent event);
}

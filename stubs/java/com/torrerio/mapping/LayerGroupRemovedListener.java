/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayerGroupRemovedListener (listener). */
package com.torrerio.mapping;

public interface LayerGroupRemovedListener {
    void layerGroupRemoved(LayerGroupRemovedEvent event);
}

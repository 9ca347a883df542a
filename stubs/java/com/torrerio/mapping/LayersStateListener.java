/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.LayersStateListener (listener). */
package com.torrerio.mapping;

public interface LayersStateListener {
    void layerAdded(Layer layer);

    void layerRemoved(Layer layer);
}

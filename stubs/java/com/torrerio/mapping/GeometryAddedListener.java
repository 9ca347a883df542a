/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryAddedListener (listener). */
package com.torrerio.mapping;

public interface GeometryAddedListener {
    void geometryAdded(GeometryEvent event);
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryDeletedListener (listener). */
package com.torrerio.mapping;

public interface GeometryDeletedListener {
    void geometryDeleted(GeometryEvent event);
}

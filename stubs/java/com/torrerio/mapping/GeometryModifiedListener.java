/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryModifiedListener (listener). */
package com.torrerio.mapping;

public interface GeometryModifiedListener {
    void geometryModified(GeometryEvent event);
}

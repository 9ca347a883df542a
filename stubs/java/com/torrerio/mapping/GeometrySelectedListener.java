/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometrySelectedListener (listener). */
package com.torrerio.mapping;

public interface GeometrySelectedListener {
    void geometrySelected(GeometrySelectedEvent event);
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryModifyingListener (listener). */
package com.torrerio.mapping;

public interface GeometryModifyingListener {
    void geometryModifying(GeometryEvent event);
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryDeletingListener (listener). */
package com.torrerio.mapping;

public interface GeometryDeletingListener {
    void geometryDeleting(GeometryEvent event);
}

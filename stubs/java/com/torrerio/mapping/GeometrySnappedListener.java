/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometrySnappedListener (listener). */
package com.torrerio.mapping;

public interface GeometrySnappedListener {
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometryIsSelectedListener (listener). */
package com.torrerio.mapping;

public interface GeometryIsSelectedListener {
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapParameterChangedListener (listener). */
package com.torrerio.mapping;

public interface MapParameterChangedListener {
}

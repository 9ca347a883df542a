/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MeasureListener (listener). */
package com.torrerio.mapping;

public interface MeasureListener {
}

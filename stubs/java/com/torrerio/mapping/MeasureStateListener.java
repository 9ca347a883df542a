/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MeasureStateListener (listener). */
package com.torrerio.mapping;

public interface MeasureStateListener {
}

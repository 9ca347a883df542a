/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.PaintProfileListener (listener). */
package com.torrerio.mapping;

public interface PaintProfileListener {
}

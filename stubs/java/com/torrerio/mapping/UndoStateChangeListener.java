/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.UndoStateChangeListener (listener). */
package com.torrerio.mapping;

public interface UndoStateChangeListener {
}

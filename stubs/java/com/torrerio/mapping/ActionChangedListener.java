/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.ActionChangedListener (listener). */
package com.torrerio.mapping;

public interface ActionChangedListener {
}

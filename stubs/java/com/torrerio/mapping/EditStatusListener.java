/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.EditStatusListener (listener). */
package com.torrerio.mapping;

public interface EditStatusListener {
}

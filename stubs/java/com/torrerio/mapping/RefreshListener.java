/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.RefreshListener (listener). */
package com.torrerio.mapping;

public interface RefreshListener {
    void mapRefresh();
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapControl2: another name of the map control (its edit history). */
package com.torrerio.mapping;

public interface MapControl2 {
    EditHistory getEditHistory();
}

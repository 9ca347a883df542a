/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapControl1: another name of the map control (MapControlNative.jni_New). */
package com.torrerio.mapping;

public interface MapControl1 {
}

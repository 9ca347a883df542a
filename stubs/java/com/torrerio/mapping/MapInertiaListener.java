/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.MapInertiaListener (listener). */
package com.torrerio.mapping;

public interface MapInertiaListener {
    void inertiaStart();

    void inertiaFinish();
}

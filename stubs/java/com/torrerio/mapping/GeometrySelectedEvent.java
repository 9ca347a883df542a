/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GeometrySelectedEvent (event). */
package com.torrerio.mapping;

public class GeometrySelectedEvent extends java.util.EventObject {
    public GeometrySelectedEvent(Object source) {
        super(source);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.BeforMapDrawListener (listener). */
package com.torrerio.mapping;

public interface BeforMapDrawListener {
}

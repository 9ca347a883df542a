/* Plain stand-in for the GIS engine's Java type com.torrerio.gps.LocationChangedListener. */
package com.torrerio.gps;

public interface LocationChangedListener {
    void locationChanged(GPSLocator.LocationInfo oldLocation, GPSLocator.LocationInfo newLocation, boolean normal);

    void locationChanged(GPSLocator.LocationInfo oldLocation, GPSLocator.LocationInfo newLocation);
}

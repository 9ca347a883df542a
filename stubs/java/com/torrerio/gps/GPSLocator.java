/* Plain stand-in for the GIS engine's Java type com.torrerio.gps.GPSLocator: reports android's last known GPS fix. */
package com.torrerio.gps;

import android.location.Location;
import android.location.LocationManager;

public class GPSLocator {
    private LocationChangedListener listener;
    private LocationInfo last;
    private boolean started;

    public static class LocationInfo {
        public double dLongitude;
        public double dLatitude;
        public double dAccuracy;
    }

    public GPSLocator() {
    }

    public void setLocationListener(LocationChangedListener listener) {
        this.listener = listener;
    }

    /** Reads the last known GPS fix and reports it when it changed; false without GPS or permission. */
    public boolean start(LocationManager manager) {
        started = true;
        Location location;
        try {
            if (manager == null || !manager.isProviderEnabled(LocationManager.GPS_PROVIDER)) {
                return false;
            }
            location = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
        } catch (SecurityException e) {
            return false;
        }
        if (location != null && (last == null || last.dLongitude != location.getLongitude()
                || last.dLatitude != location.getLatitude())) {
            LocationInfo info = new LocationInfo();
            info.dLongitude = location.getLongitude();
            info.dLatitude = location.getLatitude();
            info.dAccuracy = location.getAccuracy();
            LocationInfo old = last;
            last = info;
            if (listener != null) {
                listener.locationChanged(old, info, true);
            }
        }
        return true;
    }

    public void stop() {
        started = false;
    }
}

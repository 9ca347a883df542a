/* Stand-in for the Baidu location SDK's BDLocation (not served): one position fix. */
package com.baidu.location;

public class BDLocation {
    /** Location type of a satellite fix. */
    public static final int TypeGpsLocation = 61;

    private final double latitude;
    private final double longitude;
    private final String street;

    BDLocation(double latitude, double longitude, String street) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.street = street;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /**
     * Always 61 here; the SDK varies it.
     */
    public int getLocType() {
        return TypeGpsLocation;
    }

    public String getStreet() {
        return street;
    }
}

/*
 * Integer codes for plane and geographic coordinates in the WGS84 or GCJ02 datum, kept only in
 * source.
 */
package com.torrerio.liuzhou.main.constant;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface MapCoord {
    int PLANE_WGS84 = 100;
    int PLANE_GCJ02 = 101;
    int GEOGRAPHY_WGS84 = 102;
    int GEOGRAPHY_GCJ02 = 103;
}

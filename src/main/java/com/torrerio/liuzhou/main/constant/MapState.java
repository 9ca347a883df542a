/*
 * Integer codes for map interaction modes: none, area measurement, length measurement and path
 * planning.
 */
package com.torrerio.liuzhou.main.constant;

public @interface MapState {
    int NOT_STATE = 10;
    int MEASURE_AREA = 11;
    int MEASURE_LENGTH = 12;
    int PATH_PLANNING = 13;
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.CoordSysTransParameter (datum shift: none). */
package com.torrerio.data;

public class CoordSysTransParameter {
    public CoordSysTransParameter() {
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.DatasetGrid (this stand-in opens no grid data). */
package com.torrerio.data;

public class DatasetGrid extends Dataset {
    protected DatasetGrid() {
    }

    public PixelFormat getPixelFormat() {
        return PixelFormat.SINGLE;
    }
}

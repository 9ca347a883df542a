/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Size2D. */
package com.torrerio.data;

public class Size2D {
    private final double width;
    private final double height;

    public Size2D(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double getWidth() {
        return width;
    }

    public double getHeight() {
        return height;
    }
}

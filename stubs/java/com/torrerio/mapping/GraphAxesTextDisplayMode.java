/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.GraphAxesTextDisplayMode (constants the code names). */
package com.torrerio.mapping;

public final class GraphAxesTextDisplayMode extends com.torrerio.data.Enum {
    public static final GraphAxesTextDisplayMode NONE = new GraphAxesTextDisplayMode(0, 0);
    public static final GraphAxesTextDisplayMode YAXES = new GraphAxesTextDisplayMode(1, 1);
    public static final GraphAxesTextDisplayMode ALL = new GraphAxesTextDisplayMode(2, 2);

    private GraphAxesTextDisplayMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

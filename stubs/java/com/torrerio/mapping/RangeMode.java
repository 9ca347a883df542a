/* Plain stand-in for the GIS engine's Java type com.torrerio.mapping.RangeMode (constants the code names). */
package com.torrerio.mapping;

public final class RangeMode extends com.torrerio.data.Enum {
    public static final RangeMode EQUALINTERVAL = new RangeMode(0, 0);
    public static final RangeMode SQUAREROOT = new RangeMode(1, 1);
    public static final RangeMode STDDEVIATION = new RangeMode(2, 2);
    public static final RangeMode LOGARITHM = new RangeMode(3, 3);
    public static final RangeMode QUANTILE = new RangeMode(4, 4);
    public static final RangeMode CUSTOMINTERVAL = new RangeMode(5, 5);

    private RangeMode(int value, int ugcValue) {
        super(value, ugcValue);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Toolkit: the helpers the code calls. */
package com.torrerio.data;

public class Toolkit {
    public static final double maxValue = Double.MAX_VALUE;
    public static final double minValue = -Double.MAX_VALUE;

    protected Toolkit() {
    }

    public static boolean isZero(double value) {
        return Math.abs(value) < 1e-10;
    }

    /** The angle in degrees (0..180) between line a1-a2 and line b1-b2. */
    public static double calcAngleWithLines(Point a1, Point a2, Point b1, Point b2) {
        double ax = a2.getX() - a1.getX();
        double ay = a2.getY() - a1.getY();
        double bx = b2.getX() - b1.getX();
        double by = b2.getY() - b1.getY();
        return Math.toDegrees(Math.abs(Math.atan2(ax * by - ay * bx, ax * bx + ay * by)));
    }

    protected static boolean getHandleBooleanValue(long handle) {
        return NativeState.getBoolean(handle, "Boolean");
    }

    protected static void setHandleBooleanValue(long handle, boolean value) {
        NativeState.set(handle, "Boolean", value);
    }

    protected static Dataset toManageDataset(Workspace workspace, long handle) {
        return (Dataset) NativeState.object(handle);
    }
}

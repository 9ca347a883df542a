/* Plain stand-in for the GIS engine's Java type com.torrerio.data.Geometry: base of the Java-side geometries. */
package com.torrerio.data;

public abstract class Geometry extends InternalHandleDisposable {
    private GeoStyle style;

    protected Geometry() {
        setHandle(NativeState.newHandle(this), true);
    }

    public abstract GeometryType getType();

    public abstract Rectangle2D getBounds();

    public abstract boolean isEmpty();

    /** The stand-in collector's live geometry (CollectorNative) made of the points collected; only points, lines and regions are collected. */
    public void setPoints(Point2Ds points) {
    }

    public void setStyle(GeoStyle style) {
        this.style = style == null ? null : style.clone();
    }

    public GeoStyle getStyle() {
        return style;
    }

    /** Edit handles: the four corners of the bounds. */
    public int getHandleCount() {
        return isEmpty() ? 0 : 4;
    }

    public Point2D getHandles(int index) {
        Rectangle2D b = getBounds();
        return new Point2D(index == 0 || index == 3 ? b.getLeft() : b.getRight(),
                index < 2 ? b.getTop() : b.getBottom());
    }

    /** The geometry a handle stands for. */
    protected static Geometry internalCreateInstance2(long handle, Workspace workspace) {
        return (Geometry) NativeState.object(handle);
    }

    static Rectangle2D bounds(java.util.List<Point2Ds> parts) {
        double l = Double.MAX_VALUE, b = Double.MAX_VALUE, r = -Double.MAX_VALUE, t = -Double.MAX_VALUE;
        for (Point2Ds part : parts) {
            for (int i = 0; i < part.getCount(); i++) {
                Point2D p = part.getItem(i);
                l = Math.min(l, p.getX());
                r = Math.max(r, p.getX());
                b = Math.min(b, p.getY());
                t = Math.max(t, p.getY());
            }
        }
        return l > r ? new Rectangle2D() : new Rectangle2D(l, b, r, t);
    }
}

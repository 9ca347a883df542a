/* Plain stand-in for the GIS engine's Java type com.torrerio.data.GeoStyle: style values kept under its handle. */
package com.torrerio.data;

public class GeoStyle extends InternalHandleDisposable {
    public GeoStyle() {
        setHandle(NativeState.newHandle(this), true);
    }

    private GeoStyle(long handle) {
        setHandle(handle, true);
    }

    public void setLineColor(Color c) {
        NativeState.set(getHandle(), "LineColor", c);
    }

    public void setLineWidth(double w) {
        NativeState.set(getHandle(), "LineWidth", w);
    }

    public void setLineSymbolID(int id) {
        NativeState.set(getHandle(), "LineSymbolID", id);
    }

    public void setFillForeColor(Color c) {
        NativeState.set(getHandle(), "FillForeColor", c);
    }

    public void setFillBackColor(Color c) {
        NativeState.set(getHandle(), "FillBackColor", c);
    }

    public void setFillOpaqueRate(int rate) {
        NativeState.set(getHandle(), "FillOpaqueRate", rate);
    }

    public void setPointColor(Color c) {
        NativeState.set(getHandle(), "PointColor", c);
    }

    public void setMarkerSize(Size2D size) {
        NativeState.set(getHandle(), "MarkerSize", size);
    }

    public void setMarkerAngle(double angle) {
        NativeState.set(getHandle(), "MarkerAngle", angle);
    }

    public void setMarkerSymbolID(int id) {
        NativeState.set(getHandle(), "MarkerSymbolID", id);
    }

    @Override
    public GeoStyle clone() {
        return createInstance(NativeState.copy(getHandle()));
    }

    /** Wraps a style handle (the wrapper owns it). */
    protected static GeoStyle createInstance(long handle) {
        return new GeoStyle(handle);
    }

    protected static void clearHandle(GeoStyle style) {
        style.clearHandle();
    }

    protected static void changeHandle(GeoStyle style, long handle) {
        style.setHandle(handle);
    }

    protected static void refreshHandle(GeoStyle style, long handle) {
        style.setHandle(handle);
    }
}

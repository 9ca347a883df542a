/* Plain stand-in for the GIS engine's Java type com.torrerio.data.PrjCoordSys: only its type (lon/lat or spherical Mercator). */
package com.torrerio.data;

public class PrjCoordSys extends InternalHandleDisposable {
    public PrjCoordSys() {
        setHandle(NativeState.newHandle(this), true);
    }

    private PrjCoordSys(long handle, boolean isDisposable) {
        setHandle(handle, isDisposable);
    }

    public PrjCoordSys(PrjCoordSysType type) {
        this();
        setType(type);
    }

    public PrjCoordSysType getType() {
        Object t = NativeState.get(getHandle(), "Type");
        return t == null ? PrjCoordSysType.PCS_EARTH_LONGITUDE_LATITUDE : (PrjCoordSysType) t;
    }

    public void setType(PrjCoordSysType type) {
        NativeState.set(getHandle(), "Type", type);
    }

    protected static PrjCoordSys createInstance(long handle, boolean isDisposable) {
        return new PrjCoordSys(handle, isDisposable);
    }
}

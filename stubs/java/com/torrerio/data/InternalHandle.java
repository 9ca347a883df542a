/* Plain stand-in for the GIS engine's Java type com.torrerio.data.InternalHandle: root of the handle wrappers. */
package com.torrerio.data;

public abstract class InternalHandle {
    private long handle;

    protected InternalHandle() {
    }

    public long getHandle() {
        return handle;
    }

    protected void setHandle(long handle) {
        this.handle = handle;
    }

    protected void clearHandle() {
        setHandle(0);
    }

    protected static long getHandle(InternalHandle object) {
        return object == null ? 0 : object.getHandle();
    }

    protected static void setHandle(InternalHandle object, long handle) {
        object.setHandle(handle);
    }
}

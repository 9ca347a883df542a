/* Plain stand-in for the GIS engine's Java type com.torrerio.data.InternalHandleDisposable: a handle wrapper that may own its handle. */
package com.torrerio.data;

public abstract class InternalHandleDisposable extends InternalHandle {
    private boolean isDisposable = true;

    protected InternalHandleDisposable() {
    }

    protected void setHandle(long handle, boolean isDisposable) {
        setHandle(handle);
        this.isDisposable = isDisposable;
    }

    protected boolean getIsDisposable() {
        return isDisposable;
    }

    public void dispose() {
        if (isDisposable && getHandle() != 0) {
            NativeState.delete(getHandle());
        }
        clearHandle();
    }

    protected static void setIsDisposable(InternalHandleDisposable object, boolean isDisposable) {
        object.isDisposable = isDisposable;
    }
}

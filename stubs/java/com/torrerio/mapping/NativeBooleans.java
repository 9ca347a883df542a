/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.NativeBooleans: a boolean kept under a handle. */
package com.torrerio.mapping;

final class NativeBooleans {
    private NativeBooleans() {
    }

    static boolean getBooleanHandle(long handle) {
        return BooleanHandleToolkit.getBooleanHandle(handle);
    }

    static void setBooleanHandle(long handle, boolean value) {
        BooleanHandleToolkit.setBooleanHandle(handle, value);
    }
}

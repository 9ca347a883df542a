/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.NativeLibraryLoader: no native library is loaded (the engine is not rebuilt). */
package com.torrerio.mapping;

final class NativeLibraryLoader {
    private NativeLibraryLoader() {
    }

    static void load() {
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.LicenseStatus: never a valid licence. */
package com.torrerio.data;

public class LicenseStatus {
    private final boolean exists;

    LicenseStatus(boolean exists) {
        this.exists = exists;
    }

    /** Whether a licence file is present in the licence path. */
    public boolean isLicenseExsit() {
        return exists;
    }

    /** Always false: the engine's licence check is not rebuilt, and nothing passes it. */
    public boolean isLicenseValid() {
        return false;
    }
}

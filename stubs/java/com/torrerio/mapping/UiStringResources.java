/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.UiStringResources: messages from the resource bundles. */
package com.torrerio.mapping;

final class UiStringResources {
    private UiStringResources() {
    }

    static String loadBundleString(String notice, String key, String bundle) {
        return StringResources.loadBundleString(notice, key, bundle);
    }
}

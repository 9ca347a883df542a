/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.MessageResources: messages from the resource bundles. */
package com.torrerio.mapping;

final class MessageResources {
    private MessageResources() {
    }

    static String getMessage(String notice, String key, String bundle) {
        return StringResources.loadBundleString(notice, key, bundle);
    }
}

/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.MessageLookup: messages from the resource bundles. */
package com.torrerio.mapping;

final class MessageLookup {
    private MessageLookup() {
    }

    static String lookup(String notice, String key, String bundle) {
        return StringResources.loadBundleString(notice, key, bundle);
    }
}

/* Plain stand-in for the GIS engine's Java type com.torrerio.data.InternalResource: messages from a resource bundle. */
package com.torrerio.data;

import java.util.ResourceBundle;

public final class InternalResource {
    private InternalResource() {
    }

    /** "notice\nmessage", the message from the bundle when there is one, else the key. */
    public static String loadString(String notice, String key, String bundle) {
        String message = key;
        try {
            message = ResourceBundle.getBundle(bundle).getString(key);
        } catch (Exception e) {
            // no bundle or key: the key stands
        }
        return notice == null || notice.trim().length() == 0 ? message : notice.trim() + "\n" + message;
    }
}

/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.NaviResources: the app's own resources (no external resource package is loaded). */
package com.torrerio.mapping;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

final class NaviResources {
    static boolean externalResEnabled;
    private static String resourcePath;

    private NaviResources() {
    }

    /** Records the path of the external resource package; it is not read. */
    static void loadResources(String path) {
        resourcePath = path;
    }

    static Resources getResources(Context context) {
        return context.getResources();
    }

    static View inflateLayout(Context context, int layout, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layout, root);
    }
}

/* Plain stand-in for the GIS engine's type com.torrerio.mapping.view.LayoutHelper: layouts and drawables come from the app's own (merged) resources. */
package com.torrerio.mapping.view;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** An external resource file (setResourcePath) is remembered but not read: the resources are merged into the app. */
class LayoutHelper {
    static boolean useExternalResources;
    private static String resourcePath;

    static void setResourcePath(String path) {
        resourcePath = path;
    }

    static Resources getResources(Context context) {
        return context.getResources();
    }

    static View inflate(Context context, int layoutId, ViewGroup root) {
        return LayoutInflater.from(context).inflate(layoutId, root);
    }
}

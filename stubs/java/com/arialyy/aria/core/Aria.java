/* Stand-in for Aria 3.x (com.arialyy.aria, not served): FTP downloads with commons-net on background threads; records kept in SharedPreferences "aria_download". */
package com.arialyy.aria.core;

import android.content.Context;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    /** obj is the Context (Activity) whose *$$DownloadListenerProxy register() installs. */
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }

    /**
     * The context is ignored; Aria initialises its manager with it.
     */
    public static AriaManager get(Context context) {
        return AriaManager.getInstance();
    }
}

/* Stand-in for Album 2.x AlbumUtils (served 2.1.3 is support-library based): the duration text. */
package com.yanzhenjie.album.util;

import java.util.Locale;

public class AlbumUtils {
    /** Milliseconds as mm:ss, or HH:mm:ss from one hour. */
    public static String convertDuration(long duration) {
        long seconds = duration / 1000;
        long hours = seconds / 3600;
        String text = String.format(Locale.US, "%02d:%02d", seconds % 3600 / 60, seconds % 60);
        return hours > 0 ? String.format(Locale.US, "%02d:", hours) + text : text;
    }
}

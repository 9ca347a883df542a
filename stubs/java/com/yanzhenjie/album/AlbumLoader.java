/* Stand-in for Album 2.x AlbumLoader (served 2.1.3 is support-library based). */
package com.yanzhenjie.album;

import android.widget.ImageView;

public interface AlbumLoader {
    void load(ImageView imageView, AlbumFile albumFile);

    void load(ImageView imageView, String url);
}

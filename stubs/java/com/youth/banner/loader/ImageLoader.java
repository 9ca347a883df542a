/* Stand-in for Banner 1.4.x's loader.ImageLoader (not served at 1.x): the hook a Banner loads each page's image through. */
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {
    public abstract void displayImage(Context context, Object path, ImageView imageView);
}

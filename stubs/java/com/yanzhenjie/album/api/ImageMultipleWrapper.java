/* Stand-in for Album 2.x ImageMultipleWrapper (served 2.1.3 is support-library based): picks the images in album.dir. */
package com.yanzhenjie.album.api;

import android.content.Context;

public class ImageMultipleWrapper extends BasicChoiceWrapper<ImageMultipleWrapper> {
    public ImageMultipleWrapper(Context context) {
        super(context);
    }

    @Override
    protected String[] extensions() {
        return new String[]{"jpg", "jpeg", "png", "gif", "bmp", "webp"};
    }
}

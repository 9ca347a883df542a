/* Stand-in for Album 2.x VideoChoice (served 2.1.3 is support-library based). */
package com.yanzhenjie.album.api.choice;

import android.content.Context;

import com.yanzhenjie.album.api.VideoMultipleWrapper;

public final class VideoChoice {
    private final Context mContext;

    public VideoChoice(Context context) {
        mContext = context;
    }

    public VideoMultipleWrapper multipleChoice() {
        return new VideoMultipleWrapper(mContext);
    }
}

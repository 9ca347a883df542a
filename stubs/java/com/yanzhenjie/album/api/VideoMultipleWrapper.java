/* Stand-in for Album 2.x VideoMultipleWrapper (served 2.1.3 is support-library based): picks the videos in album.dir, with their durations. */
package com.yanzhenjie.album.api;

import android.content.Context;

import java.io.File;

public class VideoMultipleWrapper extends BasicChoiceWrapper<VideoMultipleWrapper> {
    public VideoMultipleWrapper(Context context) {
        super(context);
    }

    @Override
    protected String[] extensions() {
        return new String[]{"mp4", "3gp", "mkv", "webm", "avi", "mov"};
    }

    @Override
    protected long duration(File file) {
        return videoDuration(file);
    }
}

/* Stand-in for GSYVideoPlayer's NormalGSYVideoPlayer (not served): the plain player a GSYVideoHelper moves between list rows. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;

public class NormalGSYVideoPlayer extends StandardGSYVideoPlayer {

    public NormalGSYVideoPlayer(Context context) {
        super(context);
    }

    public NormalGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }
}

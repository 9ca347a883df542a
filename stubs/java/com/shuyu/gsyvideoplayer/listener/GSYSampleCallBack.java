/* Stand-in for GSYVideoPlayer's listener.GSYSampleCallBack (not served): playback events, empty until overridden. */
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {
    /** The video at url is prepared and starts; objects are its title and the player. */
    public void onPrepared(String url, Object... objects) {
    }

    /** The floating small window was closed; objects are the title and the player. */
    public void onQuitSmallWidget(String url, Object... objects) {
    }
}

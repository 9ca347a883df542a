/* Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (not served): the player with its title, back and full-screen views, and where playback stands. */
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class StandardGSYVideoPlayer extends GSYBaseVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    /** 0: the views are made in code. */
    @Override
    public int getLayoutId() {
        return 0;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getBackButton() {
        return mBackButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }

    /** Length in ms of the video this player shows, 0 when it shows none. */
    public int getDuration() {
        MediaPlayer mp = playing();
        return mp == null ? 0 : mp.getDuration();
    }

    public int getCurrentPositionWhenPlaying() {
        MediaPlayer mp = playing();
        return mp == null ? 0 : mp.getCurrentPosition();
    }

    private MediaPlayer playing() {
        boolean started = mCurrentState == CURRENT_STATE_PLAYING || mCurrentState == CURRENT_STATE_PAUSE;
        return started && GSYVideoManager.instance().getCurrentPlayer() == this ? GSYVideoManager.instance().getMediaPlayer() : null;
    }
}

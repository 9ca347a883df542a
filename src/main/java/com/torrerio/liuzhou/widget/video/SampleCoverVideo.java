/*
 * Extends the standard GSY video player with a cover image and places it on a custom layout.
 * loadCover fetches one frame of a URL through Glide into the layout's thumbnail view and keeps
 * the URL and placeholder so the fullscreen copy can load them again. The cover can be set visible
 * only through setViewShowState, and it is hidden directly once a video surface exists. The bottom
 * bar is kept invisible while the video prepares and when playback starts.
 */
package com.torrerio.liuzhou.widget.video;

import android.content.Context;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;
import com.torrerio.liuzhou.R;

public class SampleCoverVideo extends StandardGSYVideoPlayer {
    ImageView coverImage;
    int placeholderId;
    String coverUrl;

    public SampleCoverVideo(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public SampleCoverVideo(Context context) {
        super(context);
    }

    public SampleCoverVideo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        // coverImage is the thumbnail view from the layout returned by getLayoutId; loadCover
        // draws into it.
        coverImage = (ImageView) findViewById(R.id.thumbImage);
        // The cover is shown only for state -1, the normal state or the error state, so a player
        // created in mid-playback does not cover the video.
        if (mThumbImageViewLayout != null && (mCurrentState == -1 || mCurrentState == CURRENT_STATE_NORMAL || mCurrentState == CURRENT_STATE_ERROR)) {
            mThumbImageViewLayout.setVisibility(VISIBLE);
        }
    }

    public void loadCover(String url, int placeholderId) {
        this.coverUrl = url;
        this.placeholderId = placeholderId;
        // Glide's frame option takes microseconds, so 1000000 picks the frame at one second; the
        // same placeholder is shown while loading and on failure.
        RequestOptions options = new RequestOptions()
                .frame(1000000L)
                .centerCrop()
                .placeholder(placeholderId)
                .error(placeholderId);
        Glide.with(getContext()
                .getApplicationContext())
                .setDefaultRequestOptions(options)
                .load(url)
                .into(coverImage);
    }

    @Override
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer gsyBaseVideoPlayer = super.startWindowFullscreen(context, actionBar, statusBar);
        // The cast relies on the base class returning a SampleCoverVideo, which is a separate
        // instance that lacks this cover until loadCover runs on it.
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) gsyBaseVideoPlayer;
        sampleCoverVideo.loadCover(coverUrl, placeholderId);
        return gsyBaseVideoPlayer;
    }

    @Override
    public GSYBaseVideoPlayer showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        SampleCoverVideo sampleCoverVideo = (SampleCoverVideo) super.showSmallVideo(size, actionBar, statusBar);
        sampleCoverVideo.mStartButton.setVisibility(GONE);
        // Only the small-window copy hides and drops its start button; this instance keeps its
        // own.
        sampleCoverVideo.mStartButton = null;
        return sampleCoverVideo;
    }

    @Override
    public void onSurfaceUpdated(Surface surface) {
        super.onSurfaceUpdated(surface);
        if (mThumbImageViewLayout != null && mThumbImageViewLayout.getVisibility() == VISIBLE) {
            // setVisibility is called directly because the setViewShowState override below would
            // drop an INVISIBLE request for the cover.
            mThumbImageViewLayout.setVisibility(INVISIBLE);
        }
    }

    /**
     * 封面布局只允许被设为可见，其余布局照常处理
     */
    @Override
    protected void setViewShowState(View view, int visibility) {
        if (view == mThumbImageViewLayout && visibility != VISIBLE) {
            return;
        }
        super.setViewShowState(view, visibility);
    }

    /**
     * 准备中
     */

    @Override
    protected void changeUiToPreparingShow() {
        super.changeUiToPreparingShow();
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    /**
     * 播放中
     */

    @Override
    public void startAfterPrepared() {
        super.startAfterPrepared();
        setViewShowState(mBottomContainer, INVISIBLE);
    }

    @Override
    public int getLayoutId() {
        return R.layout.video_layout_cover;
    }

}

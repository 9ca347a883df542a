/* Stand-in for GSYVideoPlayer's utils.GSYVideoHelper (not served): moves one player between the rows of a list, a floating small window and a full-screen container. */
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Point;
import android.util.SparseArray;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;

public class GSYVideoHelper {
    private final Context context;
    private final StandardGSYVideoPlayer player;
    private final SparseArray<ViewGroup> containers = new SparseArray<>();
    private GSYVideoHelperBuilder builder = new GSYVideoHelperBuilder();
    private ViewGroup fullViewContainer;
    private FrameLayout smallWindow;
    private int playPosition = -1;
    private String playTAG = "";
    private boolean isSmall;
    private boolean isFull;

    public GSYVideoHelper(Context context, StandardGSYVideoPlayer player) {
        this.context = context;
        this.player = player;
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleFull();
            }
        });
    }

    /** Shows the player in the row's container if it is the playing row, else the row's cover and play button. */
    public void addVideoPlayer(int position, View cover, String tag, ViewGroup container, View playBtn) {
        containers.put(position, container);
        if (position == playPosition && tag.equals(playTAG)) {
            if (!isSmall && !isFull) {
                moveTo(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                playBtn.setVisibility(View.INVISIBLE);
            }
            return;
        }
        container.removeAllViews();
        if (cover.getParent() != null) {
            ((ViewGroup) cover.getParent()).removeView(cover);
        }
        container.addView(cover);
        playBtn.setVisibility(View.VISIBLE);
    }

    public void setPlayPositionAndTag(int playPosition, String playTAG) {
        this.playPosition = playPosition;
        this.playTAG = playTAG;
    }

    /** Plays the builder's URL in the row set by setPlayPositionAndTag. */
    public void startPlay() {
        if (playPosition < 0) {
            return;
        }
        player.setUpLazy(builder.url, builder.cacheWithPlay, null, null, builder.videoTitle);
        player.setVideoAllCallBack(builder.callBack);
        player.setPlayTag(playTAG);
        player.setPlayPosition(playPosition);
        ViewGroup container = containers.get(playPosition);
        if (container != null && !isSmall && !isFull) {
            moveTo(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        player.startPlayLogic();
    }

    public StandardGSYVideoPlayer getGsyVideoPlayer() {
        return player;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTAG() {
        return playTAG;
    }

    public boolean isSmall() {
        return isSmall;
    }

    public boolean isFull() {
        return isFull;
    }

    /** Moves the player into a size.x by size.y window at the activity's bottom right, with a close button. */
    public void showSmallVideo(Point size, boolean actionBar, boolean statusBar) {
        // actionBar and statusBar are ignored here, and the window always sits at the bottom right
        // of the content view. The real helper takes these flags into account.
        Activity activity = GSYVideoManager.scanForActivity(context);
        if (activity == null || isSmall) {
            return;
        }
        smallWindow = new FrameLayout(activity);
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(smallWindow,
                new FrameLayout.LayoutParams(size.x, size.y, Gravity.BOTTOM | Gravity.END));
        moveTo(smallWindow, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        TextView close = new TextView(activity);
        close.setText("×");
        close.setTextColor(Color.WHITE);
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                smallVideoToNormal();
                if (builder.callBack != null) {
                    builder.callBack.onQuitSmallWidget(builder.url, builder.videoTitle, player);
                }
            }
        });
        smallWindow.addView(close, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.TOP | Gravity.END));
        isSmall = true;
    }

    /** Puts the player back into its row (or nowhere if the row is gone). */
    public void smallVideoToNormal() {
        if (!isSmall) {
            return;
        }
        isSmall = false;
        removePlayer();
        if (smallWindow != null && smallWindow.getParent() != null) {
            ((ViewGroup) smallWindow.getParent()).removeView(smallWindow);
        }
        smallWindow = null;
        ViewGroup container = containers.get(playPosition);
        if (container != null) {
            moveTo(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void releaseVideoPlayer() {
        if (GSYVideoManager.instance().getCurrentPlayer() == player) {
            GSYVideoManager.releaseAllVideos();
        }
        if (isSmall) {
            smallVideoToNormal();
        }
        if (isFull) {
            toggleFull();
        }
        removePlayer();
        playPosition = -1;
        playTAG = "";
    }

    public void setFullViewContainer(ViewGroup fullViewContainer) {
        this.fullViewContainer = fullViewContainer;
    }

    public void setGsyVideoOptionBuilder(GSYVideoHelperBuilder optionBuilder) {
        builder = optionBuilder == null ? new GSYVideoHelperBuilder() : optionBuilder;
    }

    private void toggleFull() {
        if (fullViewContainer == null) {
            return;
        }
        if (isFull) {
            isFull = false;
            removePlayer();
            fullViewContainer.setVisibility(View.GONE);
            ViewGroup container = containers.get(playPosition);
            if (container != null && !isSmall) {
                moveTo(container, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }
        } else {
            // Full screen here only makes the given container visible and moves the player into
            // it. It neither turns the screen to landscape nor hides the bars, both of which the
            // real helper can do as its builder asks.
            isFull = true;
            fullViewContainer.setVisibility(View.VISIBLE);
            moveTo(fullViewContainer, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    private void moveTo(ViewGroup target, ViewGroup.LayoutParams params) {
        if (player.getParent() == target) {
            return;
        }
        removePlayer();
        if (target != smallWindow && target != fullViewContainer) {
            target.removeAllViews();
        }
        target.addView(player, params);
    }

    private void removePlayer() {
        if (player.getParent() != null) {
            ((ViewGroup) player.getParent()).removeView(player);
        }
    }

    public static class GSYVideoHelperBuilder {
        String url;
        String videoTitle = "";
        boolean cacheWithPlay;
        GSYSampleCallBack callBack;

        /**
         * This setter, like the others that only return this, ignores its argument here. In the
         * real builder these setters steer full-screen behaviour, such as hiding the bars, locking
         * the screen and landscape.
         */
        public GSYVideoHelperBuilder setHideActionBar(boolean hideActionBar) {
            return this;
        }

        public GSYVideoHelperBuilder setHideStatusBar(boolean hideStatusBar) {
            return this;
        }

        public GSYVideoHelperBuilder setNeedLockFull(boolean needLockFull) {
            return this;
        }

        /**
         * The flag is stored and passed to setUpLazy, but this stub's player ignores it, so
         * nothing is cached while playing.
         */
        public GSYVideoHelperBuilder setCacheWithPlay(boolean cacheWithPlay) {
            this.cacheWithPlay = cacheWithPlay;
            return this;
        }

        public GSYVideoHelperBuilder setAutoFullWithSize(boolean autoFullWithSize) {
            return this;
        }

        public GSYVideoHelperBuilder setShowFullAnimation(boolean showFullAnimation) {
            return this;
        }

        public GSYVideoHelperBuilder setLockLand(boolean lockLand) {
            return this;
        }

        public GSYVideoHelperBuilder setVideoAllCallBack(GSYSampleCallBack callBack) {
            this.callBack = callBack;
            return this;
        }

        public GSYVideoHelperBuilder setVideoTitle(String videoTitle) {
            this.videoTitle = videoTitle;
            return this;
        }

        public GSYVideoHelperBuilder setUrl(String url) {
            this.url = url;
            return this;
        }
    }
}

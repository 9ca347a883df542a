/* Stand-in for GSYVideoPlayer's GSYVideoManager (not served): the one android.media.MediaPlayer all players share, which player shows it, and its list position and tag. */
package com.shuyu.gsyvideoplayer;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.media.MediaPlayer;
import android.net.Uri;
import android.view.Surface;
import android.view.View;
import android.view.ViewGroup;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private MediaPlayer mediaPlayer;
    private GSYBaseVideoPlayer current;
    private int playPosition = -22;
    private String playTag = "";

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) {
            sInstance = new GSYVideoManager();
        }
        return sInstance;
    }

    public int getPlayPosition() {
        return playPosition;
    }

    public String getPlayTag() {
        return playTag;
    }

    public static void onPause() {
        GSYVideoManager m = instance();
        if (m.current != null) {
            m.current.onVideoPause();
        }
    }

    public static void onResume() {
        GSYVideoManager m = instance();
        if (m.current != null) {
            m.current.onVideoResume();
        }
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        if (m.mediaPlayer != null) {
            m.mediaPlayer.release();
            m.mediaPlayer = null;
        }
        GSYBaseVideoPlayer player = m.current;
        m.current = null;
        m.playPosition = -22;
        m.playTag = "";
        if (player != null) {
            player.onVideoReset();
        }
    }

    /** Closes a full-screen player shown in the context's activity; false when there is none. */
    public static boolean backFromWindowFull(Context context) {
        Activity activity = scanForActivity(context);
        if (activity == null) {
            return false;
        }
        ViewGroup root = activity.findViewById(android.R.id.content);
        for (int i = root.getChildCount() - 1; i >= 0; i--) {
            View child = root.getChildAt(i);
            if (child instanceof GSYBaseVideoPlayer && ((GSYBaseVideoPlayer) child).isIfCurrentIsFullscreen()) {
                ((GSYBaseVideoPlayer) child).clearFullscreenLayout();
                return true;
            }
        }
        return false;
    }

    public static Activity scanForActivity(Context context) {
        while (context instanceof ContextWrapper) {
            if (context instanceof Activity) {
                return (Activity) context;
            }
            context = ((ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    // ---- plumbing for the stand-in players ----

    /** Starts preparing the player's video in a new MediaPlayer, releasing the previous one. */
    public void prepare(final GSYBaseVideoPlayer player) {
        releaseAllVideos();
        current = player;
        playPosition = player.getPlayPosition();
        playTag = player.getPlayTag();
        // Playback goes only through android.media.MediaPlayer, so it handles only the formats the
        // platform decodes and offers no choice of player. The real manager drives IjkPlayer by
        // default.
        final MediaPlayer mp = new MediaPlayer();
        mediaPlayer = mp;
        mp.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(MediaPlayer p) {
                if (mediaPlayer == p && current != null) {
                    p.start();
                    current.onPrepared();
                }
            }
        });
        mp.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer p) {
                if (mediaPlayer == p && current != null) {
                    current.onAutoCompletion();
                }
            }
        });
        mp.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer p, int what, int extra) {
                if (mediaPlayer == p && current != null) {
                    current.onError();
                }
                return true;
            }
        });
        try {
            // Headers reach setDataSource directly with no caching proxy in between, so
            // setCacheWithPlay has no effect on this path.
            mp.setDataSource(player.getContext(), Uri.parse(player.getUrl()), player.getHeaders());
            if (player.getSurface() != null) {
                mp.setSurface(player.getSurface());
            }
            mp.prepareAsync();
        } catch (Exception e) {
            player.onError();
        }
    }

    /** Hands the playing video to another player view (full screen, small window, or back). */
    public void switchTo(GSYBaseVideoPlayer player) {
        current = player;
        setDisplay(player, player.getSurface());
    }

    public void setDisplay(GSYBaseVideoPlayer player, Surface surface) {
        if (player == current && mediaPlayer != null) {
            mediaPlayer.setSurface(surface);
        }
    }

    public GSYBaseVideoPlayer getCurrentPlayer() {
        return current;
    }

    public MediaPlayer getMediaPlayer() {
        return mediaPlayer;
    }
}

/*
 * Binds ActMedia entries to item_video rows, each holding a SampleCoverVideo player that is set up
 * again on every bind. Each player gets a cover and a lazily prepared stream from the same file
 * URL, a working fullscreen button, and hidden title and back controls. A play tag plus the row
 * position identify which row is playing.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.widget.video.SampleCoverVideo;

import java.util.ArrayList;
import java.util.List;

public class SimpleVideoAdapter extends BaseQuickAdapter<ActMedia.ActMediaListBean, BaseViewHolder> {

    private List<ActMedia.ActMediaListBean> videoList = new ArrayList<>();
    private Context context;

    public SimpleVideoAdapter(@Nullable List<ActMedia.ActMediaListBean> data, Context context) {
        super(R.layout.item_video, data);
        this.videoList = data;
        this.context = context;
    }


    @Override
    protected void convert(BaseViewHolder helper, ActMedia.ActMediaListBean item) {
        bindVideoItem(helper, item);
    }

    protected void bindVideoItem(BaseViewHolder helper, ActMedia.ActMediaListBean item) {
        SampleCoverVideo player = helper.getView(R.id.video_item_player);
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        imageView.setImageResource(R.drawable.splash);


        // The cover and the video share one file URL built from getFileId; splash is the fallback
        // resource given for the cover.
        player.loadCover("http://203.0.113.10:8083/khmap/services/actMedia/viewFile/" + item.getFileId() ,R.drawable.splash);
        // setUpLazy stores the URL and prepares playback only when play starts. true turns on
        // caching while playing, and the file name becomes the player title.
        player.setUpLazy("http://203.0.113.10:8083/khmap/services/actMedia/viewFile/" + item.getFileId(), true, null, null, item.getFileName());

        player.getTitleTextView().setVisibility(View.GONE);
        player.getBackButton().setVisibility(View.GONE);
        //设置全屏按键功能
        player.getFullscreenButton().setVisibility(View.VISIBLE);
        // A new listener is set on each bind; it opens this player in window fullscreen using the
        // adapter's context.
        player.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                player.startWindowFullscreen(context, false, true);
            }
        });

        //防止错位设置
        player.setPlayTag("SimpleVideoAdapter");
        // The fixed tag together with the current layout position lets the player manager match
        // the playing video to the row that now shows it.
        player.setPlayPosition(helper.getLayoutPosition());
        // When turned on, fullscreen chooses portrait or landscape from the video's dimensions.
        player.setAutoFullWithSize(true);
        //音频焦点冲突时是否释放
        player.setReleaseWhenLossAudio(false);
        //全屏动画
        player.setShowFullAnimation(true);
        //小屏时不触摸滑动
        player.setIsTouchWiget(false);

    }
}

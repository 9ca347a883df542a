/*
 * Binds ActMedia entries to rows whose video is played through a GSYVideoHelper given by the
 * caller. Each bind registers the row's container, a Glide-loaded cover and the play button with
 * that helper. Tapping the button points the helper and its builder at this row's file and starts
 * playback. The helper and builder are shared instances, so playback state is common to the rows
 * this adapter binds.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.shuyu.gsyvideoplayer.utils.GSYVideoHelper;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.ActMedia;

import java.util.List;

public class VideoAdapter extends BaseQuickAdapter<ActMedia.ActMediaListBean, BaseViewHolder> {

    private Context context = null;
    private List<ActMedia.ActMediaListBean> videoList = null;
    private GSYVideoHelper videoHelper;
    private GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder;

    public VideoAdapter(@Nullable List<ActMedia.ActMediaListBean> data, Context context,
                        GSYVideoHelper videoHelper,
                        GSYVideoHelper.GSYVideoHelperBuilder videoHelperBuilder) {
        super(R.layout.fragment_content_tab_detail_video_item, data);
        this.context = context;
        this.videoList = data;
        this.videoHelper = videoHelper;
        this.videoHelperBuilder = videoHelperBuilder;
    }

    @Override
    protected void convert(BaseViewHolder helper, ActMedia.ActMediaListBean item) {
        bindVideoItem(helper, item);
    }

    protected void bindVideoItem(final BaseViewHolder helper, final ActMedia.ActMediaListBean item) {
        // A new cover view is made on each bind; it gets a frame of the video and is handed to the
        // helper as this row's cover.
        final ImageView imageView = new ImageView(context);
        loadCoverImage(imageView, "http://203.0.113.10:8083/khmap/services/actMedia/viewFile/" + item.getFileId());
        ImageView thumb = helper.getView(R.id.list_item_btn);
        final FrameLayout frameLayout = helper.getView(R.id.list_item_container);//container(多类型包裹在一起的容器布局)

        // Without a helper, the cover is still loaded, but the row is not registered and gets no
        // tap handler.
        if (videoHelper == null) return;
        // This tag must match the one given to setPlayPositionAndTag below, or the helper cannot
        // tie the playing video to this row.
        videoHelper.addVideoPlayer(helper.getLayoutPosition(), imageView, "RecyclerBaseAdapter", frameLayout, thumb);

        thumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a rebind of all rows, so each one registers with the helper again on
                // the next layout pass.
                notifyDataSetChanged();
                videoHelper.setPlayPositionAndTag(helper.getLayoutPosition(),
                        "RecyclerBaseAdapter");
                // The builder is the caller's instance: its title and URL are overwritten on every
                // tap and so describe the last row tapped.
                videoHelperBuilder.setVideoTitle("title " + item.getFileName())
                        .setUrl("http://203.0.113.10:8083/khmap/services/actMedia/viewFile/" + item.getFileId());
                videoHelper.startPlay();

            }

        });
    }

    /**
     * 加载封面
     */
    private void loadCoverImage(ImageView imageView, String url) {
        // frame(1L) asks Glide for the video frame at 1 microsecond, so the cover comes from the
        // file itself; splash shows while loading and on error. The options become the defaults of
        // the request manager for this context, not only of this load.
        Glide.with(context)
                .setDefaultRequestOptions(new RequestOptions()
                        .frame(1L).centerCrop()
                        .error(R.drawable.splash)
                        .placeholder(R.drawable.splash))
                .load(url).into(imageView);
    }

}

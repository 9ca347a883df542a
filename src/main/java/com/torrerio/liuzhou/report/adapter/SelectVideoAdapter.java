/*
 * Binds each picked video to an item_content_video cell. Its thumbnail is loaded through the album
 * library's configured loader, and its length is shown as text.
 */
package com.torrerio.liuzhou.report.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.yanzhenjie.album.Album;
import com.yanzhenjie.album.AlbumFile;
import com.yanzhenjie.album.util.AlbumUtils;

import java.util.List;

public class SelectVideoAdapter extends BaseQuickAdapter
{
    private RecyclerView recyclerView;

    public SelectVideoAdapter(@Nullable List<AlbumFile> data, RecyclerView recyclerView)
    {
        super(R.layout.item_content_video, data);
        this.recyclerView = recyclerView;
    }

    @Override
    protected void convert(BaseViewHolder helper, Object o)
    {
        // Items arrive as Object, and each one is cast to AlbumFile, so the data list must hold
        // only AlbumFile instances.
        convertVideo(helper, (AlbumFile) o);
    }

    protected void convertVideo(BaseViewHolder holder, AlbumFile video)
    {
        ImageView imageView = holder.getView(R.id.iv_album_content_image);
        Album.getAlbumConfig().getAlbumLoader().load(imageView, video);
        holder.setText(R.id.tv_duration, AlbumUtils.convertDuration(video.getDuration()));
    }
}

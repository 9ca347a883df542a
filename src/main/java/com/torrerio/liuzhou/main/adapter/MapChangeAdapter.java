/*
 * Binds FtpFileInfo entries to map-switch rows, each with a title and a thumbnail. Unselected rows
 * load the thumbnail straight into the ImageView: from a URL when the image name starts with
 * "http", and otherwise from a drawable looked up by name. Selected rows stack the thumbnail under
 * a selection-frame drawable and color the title with rb_check. For URLs this happens in an async
 * Glide callback, guarded by a per-bind token stored as a tag on the row.
 */
package com.torrerio.liuzhou.main.adapter;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.db.FtpFileInfo;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.GlideUtils;

import java.util.List;

public class MapChangeAdapter extends BaseQuickAdapter<FtpFileInfo, BaseViewHolder> {

    public MapChangeAdapter(@Nullable List<FtpFileInfo> data) {
        super(R.layout.item_map_change, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, FtpFileInfo item) {
        bindMapItem(helper, item);
    }

    protected void bindMapItem(final BaseViewHolder helper, FtpFileInfo item) {
        // The title is the file name up to its last dot, so "base.png" becomes "base". A name with
        // no dot makes lastIndexOf return -1, and substring then throws.
        final String title = item.getName().substring(0, item.getName().lastIndexOf("."));
        final String imageName = item.getImageName();
        // Marks this bind so a late image callback can tell whether the holder was rebound since.
        final Object bindToken = new Object();
        // The tag key has to be a resource id, which R.id.iv_change_map is. A fresh Object on each
        // bind lets the callback compare by identity.
        helper.itemView.setTag(R.id.iv_change_map, bindToken);

        if (!item.getIsSelected()) {
            helper.setText(R.id.tv_change_map, title)
                    .setTextColor(R.id.tv_change_map, AppUtils2.getColorById(R.color.black));
            ImageView ivMap = (ImageView) helper.itemView.findViewById(R.id.iv_change_map);
            if (imageName.startsWith("http")) {
                GlideUtils.load(ivMap.getContext(), imageName, ivMap);
            } else {
                GlideUtils.load(ivMap.getContext(), AppUtils2.getDrawableIdByName(imageName), ivMap);
            }
        } else {

            // 选中时在地图缩略图上叠加选中框
            final Drawable[] layers = new Drawable[2];
            // In a LayerDrawable, index 1 is drawn above index 0, so the selection frame sits on
            // top of the thumbnail.
            layers[1] = AppUtils2.getDrawableById(R.drawable.map_mode_selected_layer_new);
            if (imageName.startsWith("http")) {
                Glide.with(mContext)
                        .load(imageName)
                        .into(new SimpleTarget<Drawable>() {
                            @Override
                            public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                                // If the holder was bound again before the image arrived, its tag
                                // is now a newer token, and this stale result is dropped instead
                                // of overwriting the new row.
                                if (helper.itemView.getTag(R.id.iv_change_map) != bindToken) {
                                    return;
                                }
                                // Until this callback runs, a selected URL row still shows the
                                // image, title and color it had before, since none of them are set
                                // outside the callback.
                                layers[0] = resource;
                                LayerDrawable layerDrawable = new LayerDrawable(layers);
                                helper.setImageDrawable(R.id.iv_change_map, layerDrawable)
                                        .setText(R.id.tv_change_map, title)
                                        .setTextColor(R.id.tv_change_map, AppUtils2.getColorById(R.color.rb_check));
                            }
                        });



            } else {

                layers[0] = ContextCompat.getDrawable(mContext, AppUtils2.getDrawableIdByName(imageName));
                helper.setImageDrawable(R.id.iv_change_map, new LayerDrawable(layers))
                        .setText(R.id.tv_change_map, title)
                        .setTextColor(R.id.tv_change_map,AppUtils2.getColorById(R.color.rb_check));
            }


        }

    }
}

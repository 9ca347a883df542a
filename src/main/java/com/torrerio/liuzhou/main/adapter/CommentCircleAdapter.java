/*
 * Binds MomentsInfo entries to rows of a multi-type list, with a layout chosen from each item's
 * type. Every non-null item gets the author nickname, text, relative time and rating, and type 2
 * rows also get a picture grid. The grid is backed by CirclePhotoAdapter, which loads each picture
 * with Glide at a URL sized to its cell. PhotoClickListener opens PhotoBrowseActivity with the
 * picture list, the on-screen bounds of the grid's images and the tapped index. The adapter's
 * context must be an Activity for that launch to work.
 */
package com.torrerio.liuzhou.main.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.circle.PhotoBrowseInfo;
import com.torrerio.liuzhou.main.ui.activity.PhotoBrowseActivity;
import com.torrerio.liuzhou.utils.ImageUrlUtils;
import com.torrerio.liuzhou.utils.TimeUtil;
import com.torrerio.liuzhou.widget.circle.common.ClickShowMoreLayout;
import com.torrerio.liuzhou.widget.circle.imageview.ForceClickImageView;

import java.util.ArrayList;
import java.util.List;

import razerdp.github.com.widget.PhotoContents;
import razerdp.github.com.widget.adapter.PhotoContentsBaseAdapter;

public class CommentCircleAdapter extends BaseMultiItemQuickAdapter<MomentsInfo, BaseViewHolder> {

    /**
     * The base adapter matches each type number against the item's own type. Types 0 and 1 bind
     * only the shared fields, and type 4 gets no extra binding either.
     */
    public CommentCircleAdapter(List<MomentsInfo> data) {
        super(data);
        addItemType(0, R.layout.fragment_comment_moments_empty_content);
        addItemType(2, R.layout.fragment_comment_moments_multi_image);
        addItemType(1, R.layout.fragment_comment_moments_only_text);
        addItemType(4, R.layout.fragment_comment_moments_web);

    }


    @Override
    protected void convert(BaseViewHolder holder, MomentsInfo item) {
        bindMoments(holder, item);
    }

    protected void bindMoments(BaseViewHolder holder, MomentsInfo momentsInfo) {
        //文本内容
        ClickShowMoreLayout itemTextField = holder.getView(R.id.item_text_field);
        // A null item only gets placeholder text and returns early, so a recycled row keeps
        // whatever nickname, time and rating it showed before.
        if (momentsInfo == null) {
            itemTextField.setText("这个动态的数据是空的。。");
            return;
        }
        // The avatar is always the bundled icon drawable; only the nickname comes from the author.
        holder.setImageResource(R.id.avatar, R.drawable.icon)
                .setText(R.id.nick, momentsInfo.getAuthor().getNick());

        itemTextField.setText(momentsInfo.getContent().getText());

        // The text field is hidden when the text is null or empty. TimeUtils.millis2String turns
        // the time into a string before TimeUtil.timeAgo formats it, and the int cast drops any
        // fraction of the grade before it reaches the rating bar.
        holder.setVisible(R.id.item_text_field, !TextUtils.isEmpty(momentsInfo.getContent().getText()))
                .setText(R.id.create_time, TimeUtil.timeAgo(TimeUtils.millis2String(momentsInfo.getTime())))
                .setRating(R.id.ratingBar, (int) momentsInfo.getContent().getComGrade());

        switch (holder.getItemViewType()) {
            case 2:
                PhotoContents photoContents = (PhotoContents) holder.getView(R.id.circle_image_container);
                // A fresh listener and adapter are built on every bind, so the grid reflects this
                // item's pictures and not those of the row the holder was recycled from.
                holder.setTag(R.id.circle_image_container, momentsInfo);
                photoContents.setmOnItemClickListener(new PhotoClickListener(momentsInfo.getContent().getPics()));
                photoContents.setAdapter(new CirclePhotoAdapter(mContext, momentsInfo.getContent().getPics()));

                break;
            case 4:

                break;

        }
    }

    class PhotoClickListener implements PhotoContents.OnItemClickListener {
        private List<String> pictures;

        private PhotoClickListener(List<String> pictures) {
            this.pictures = pictures;
        }

        @Override
        public void onItemClick(ImageView imageView, int position) {
            //点击启动图片浏览
            View view = imageView;
            // The container is the nearest PhotoContents ancestor of the clicked picture, so it
            // always belongs to the row that was clicked.
            while (view != null && !(view instanceof PhotoContents)) {
                // getParent can return a parent that is not a View, such as the view root, and
                // that ends the walk with null.
                view = view.getParent() instanceof View ? (View) view.getParent() : null;
            }
            PhotoContents photoContents = (PhotoContents) view;
            // The drawable rects come from the grid's current image views, and position is the
            // tapped index in the same picture list the listener was built with.
            PhotoBrowseInfo photoBrowseInfo = PhotoBrowseInfo.create(pictures, photoContents.getContentViewsDrawableRects(), position);
            Intent intent = new Intent((Activity) mContext, PhotoBrowseActivity.class);
            // The browse info travels as the "photoinfo" extra. mContext is cast to Activity for
            // both the Intent and the launch, and the zero transition arguments turn off the
            // default window animation.
            intent.putExtra("photoinfo", photoBrowseInfo);
            ((Activity) (mContext)).startActivity(intent);
            ((Activity) (mContext)).overridePendingTransition(0, 0);
        }
    }

    //朋友圈图片分块展示的adapter
    private static class CirclePhotoAdapter extends PhotoContentsBaseAdapter {
        private List<String> pictures;
        private Context context;

        CirclePhotoAdapter(Context context, List<String> pictures) {
            this.context = context;
            // The pictures are copied into a new list, so later changes to the caller's list don't
            // change getCount for this adapter.
            this.pictures = new ArrayList<>();
            this.pictures.addAll(pictures);
        }

        @Override
        public int getCount() {
            return pictures.size();
        }

        @Override
        public ImageView onCreateView(ImageView imageView, ViewGroup parent, int position) {
            // A recycled ImageView is reused as is; a new one is created and set to center-crop
            // only when none is given.
            if (imageView == null) {
                imageView = new ForceClickImageView(context);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            }
            return imageView;
        }

        @Override
        public void onBindData(int position, @NonNull ImageView contentView) {
            int width = contentView.getWidth();
            int height = contentView.getHeight();
            String pic = pictures.get(position);
            String cropUrl = "";
            // Width and height stay 0 until the view is laid out, and in that case scaleUrl with
            // 25 is used instead. Once laid out, for example, a 300 by 200 cell asks for
            // thumbnailUrl(pic, 300, 200).
            if (width > 0 && height > 0) {
                cropUrl = ImageUrlUtils.thumbnailUrl(pic, width, height);
            } else {
                cropUrl = ImageUrlUtils.scaleUrl(pic, 25);
            }
            // Glide shows image_nophoto while loading and ic_error if the load fails.
            RequestOptions requestOptions = new RequestOptions().centerCrop()
                    .error(R.drawable.ic_error).placeholder(R.drawable.image_nophoto);
            Glide.with(context)
                    .load(cropUrl)
                    .apply(requestOptions)
                    .into(contentView);
        }


    }


}

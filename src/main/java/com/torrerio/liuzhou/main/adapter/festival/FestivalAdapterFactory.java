/*
 * Builds vlayout sub-adapters by subclassing FestivalDetailBaseAdapter anonymously: a one-row
 * header, a two-column grid and a one-column list. Each subclass inflates its own row layout and
 * lets onBindViewHolder only apply layout params. Content is written in bindViewHolderRange, which
 * the base reaches through onBindViewHolderWithOffset. The two list adapters read names and
 * pictures from the data list and image array captured by the factory call. They also attach an
 * ItemClickWrapper, which forwards taps to the listener set on the returned adapter.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;

import java.util.List;

public class FestivalAdapterFactory {

    /**
     * Each grid cell shows the item's class name and the picture at the same index in images, so
     * the two arrays are matched by position.
     */
    public static FestivalDetailBaseAdapter createHotThemeAdapter(final Context context, int type, final List<ThemeActivity.ResultInfoBean.DataBean> data, final String[] images) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        GridLayoutHelper layoutHelper = new GridLayoutHelper(2);
        layoutHelper.setMargin(0, 10, 0, 10);
        // With auto-expand off, a lone last item keeps one column's width instead of stretching
        // across both; for example, 5 items give rows of 2, 2 and 1.
        layoutHelper.setAutoExpand(false);
        // The count of -1 goes to the base constructor, but the getItemCount override below
        // returns data.size(), so the grid follows the list's current length.
        return new FestivalDetailBaseAdapter(context, layoutHelper, layoutParams, -1, data) {

            // Only copies the stored layout params onto the row; the row's content is written
            // later in bindViewHolderRange.
            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                applyLayoutParams(holder, position);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemViewHolder holder = createItemViewHolder(parent, viewType);
                return holder;
            }

            @NonNull
            @Override
            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_festival_item_theme, parent, false));
            }

            @Override
            public void applyLayoutParams(@NonNull ItemViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderRange(@NonNull ItemViewHolder holder, int position, int range) {

                ((TextView) holder.itemView.findViewById(R.id.hot_theme_name))
                        .setText(data.get(position).getClaName());
                ImageView view = holder.itemView.findViewById(R.id.iv_hot_theme);
                // Indices past the end of images fall back to one fixed image URL: with 3 images
                // and 5 items, items 3 and 4 load the fallback. centerCrop fills the view, the
                // placeholder shows while loading, and ic_error shows on failure.
                Glide.with(view)
                        .load(position < images.length ? images[position] : "http://203.0.113.10:8083/khmap/web/image/home/wechat1.jpg")
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_nophoto).error(R.drawable.ic_error))
                        .into(view);
                // A new wrapper on each bind captures this position and offset, so a recycled view
                // reports the item it now shows. No payloads are passed.
                holder.itemView.setOnClickListener(new ItemClickWrapper(position, range, data, null));
            }

            @Override
            public int getItemCount() {
                return data.size();
            }
        };
    }

    /**
     * The caller's LinearLayoutHelper is changed in place by setMargin, so any other adapter using
     * the same helper gets these margins too.
     */
    public static FestivalDetailBaseAdapter createHeaderAdapter(final Context context, LinearLayoutHelper layoutHelper, int type, final String title) {
        // Full width and a fixed height of 55 pixels; applyLayoutParams copies these onto the
        // header view on each bind.
        VirtualLayoutManager.LayoutParams layoutParams1 = new VirtualLayoutManager.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, 55);

        layoutHelper.setMargin(0, 10, 0, 10);
        // No list is given here. The constructor keeps the count of 1 without reading the list,
        // and getItemCount also returns 1.
        return new FestivalDetailBaseAdapter(context, layoutHelper, layoutParams1, 1, null) {

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                applyLayoutParams(holder, position);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemViewHolder holder = createItemViewHolder(parent, viewType);
                return holder;
            }

            @NonNull
            @Override
            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_festival_head, parent, false));
            }

            @Override
            public void applyLayoutParams(@NonNull ItemViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            // Every bind writes the same title text; position and offset are ignored because the
            // header has exactly one row.
            @Override
            protected void bindViewHolderRange(@NonNull ItemViewHolder holder, int position, int range) {
                ((TextView) holder.itemView.findViewById(R.id.header)).setText(title);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
    }


    /**
     * Each row shows the item's name, its description after a fixed label, and an image a quarter
     * of the screen wide.
     */
    public static FestivalDetailBaseAdapter createFestivalItemAdapter(final Context context, int type, final List<ThemeActivity.ResultInfoBean.DataBean> data, final String[] images) {

        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
        // A grid of one column, so every item takes a full row.
        GridLayoutHelper layoutHelper = new GridLayoutHelper(1);
        layoutHelper.setAutoExpand(false);
        layoutHelper.setMargin(0, 5, 0, 5);

        return new FestivalDetailBaseAdapter(context, layoutHelper, layoutParams, -1, data) {

            @Override
            public void onBindViewHolder(@NonNull ItemViewHolder holder, int position) {
                applyLayoutParams(holder, position);
            }

            @Override
            public ItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                ItemViewHolder holder = createItemViewHolder(parent, viewType);
                return holder;
            }

            @NonNull
            @Override
            public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_festival_item, parent, false));
            }

            @Override
            public void applyLayoutParams(@NonNull  ItemViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderRange(@NonNull ItemViewHolder holder, int position, int range) {
                ((TextView) holder.itemView.findViewById(R.id.festival_line_title))
                        .setText(data.get(position).getClaName());
                ((TextView) holder.itemView.findViewById(R.id.festival_line_content))
                        .setText("推荐理由 ：" + data.get(position).getClaDescribe());
                ImageView view = holder.itemView.findViewById(R.id.image);
                // The width is set again on each bind to a quarter of the screen, e.g. 1080 / 4 =
                // 270 pixels; the height wraps the loaded picture.
                view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 4, ViewGroup.LayoutParams.WRAP_CONTENT));
                // Uses the same index rule as the two-column grid: positions at or beyond
                // images.length load the fixed fallback URL.
                Glide.with(view)
                        .load(position < images.length ? images[position] : "http://203.0.113.10:8083/khmap/web/image/home/wechat1.jpg")
                        .apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_nophoto).error(R.drawable.ic_error))
                        .into(view);
                holder.itemView.setOnClickListener(new ItemClickWrapper(position, range, data, null));
            }

            @Override
            public int getItemCount() {
                // Like the grid above, the count tracks the live list rather than the value given
                // to the constructor.
                return data.size();
            }
        };
    }
}

/*
 * Builds the four kinds of vlayout section adapters that make up the theme catalog: a one-row
 * title, a four-column grid of hot themes, a one-row section header and a five-column grid of
 * theme body items. Each method returns an anonymous ThemeBaseAdapter subclass. That subclass
 * closes over its title or list, inflates its own row layout and fills it in
 * bindViewHolderWithOffset. Grid cells load their picture either from a web URL or from a drawable
 * looked up by name. They also attach an ItemClickHandler that carries the cell's position and its
 * source list to whatever OnItemClickListener the caller sets on the returned adapter.
 */
package com.torrerio.liuzhou.themecatalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.layout.GridLayoutHelper;
import com.alibaba.android.vlayout.layout.LinearLayoutHelper;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.ThemeConfig;
import com.torrerio.liuzhou.utils.AppUtils2;
import com.torrerio.liuzhou.utils.GlideUtils;

import java.util.List;

public class ThemeAdapterFactory {

    /**
     * Returns a single-row, full-width adapter showing title. The 10-unit top and bottom margin is
     * written onto the caller's helper, so any other section using that same helper instance gets
     * the margin too.
     */
    public static ThemeBaseAdapter createTitleAdapter(Context context, LinearLayoutHelper helper, int count, String title) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
        helper.setMargin(0, 10, 0, 10);
        // The count of 1 fixes the stored item count, and both lists are null because a title row
        // has no data items behind it.
        ThemeBaseAdapter baseAdapter = new ThemeBaseAdapter(context, helper, layoutParams, 1, null, null) {
            @NonNull
            @Override
            public ThemeBaseAdapter.ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_item_title, parent, false));
            }

            @Override
            public void applyLayoutParams(ThemeViewHolder holder, int position) {
                // Keeps the base behaviour, so each bound row receives its own copy of the
                // full-width, wrap-height params.
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
                TextView tvTitle = holder.itemView.findViewById(R.id.theme_title);
                // title is captured from the factory call, so every rebind shows the same text
                // whatever the position.
                tvTitle.setText(title);
            }

            @Override
            public int getItemCount() {
                // Replaces the stored count, since the title section is exactly one row.
                return 1;
            }
        };
        return baseAdapter;
    }

    /**
     * Returns a grid adapter with one cell per hot theme and four cells per row. For example, 6
     * themes give a row of 4 and a row of 2.
     */
    public static ThemeBaseAdapter createHotAdapter(Context context, int count, List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.WRAP_CONTENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
        GridLayoutHelper helper = new GridLayoutHelper(4);
        helper.setMargin(0, 10, 0, 10);
        // With auto-expand off, cells in a partly filled last row keep single-column width instead
        // of stretching to fill the row.
        helper.setAutoExpand(false);
        // Passing -1 makes the base constructor take its count from hotThemes.size().
        ThemeBaseAdapter baseAdapter = new ThemeBaseAdapter(context, helper, layoutParams, -1, hotThemes, null) {
            @NonNull
            @Override
            public ThemeBaseAdapter.ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_item_hot, parent, false));
            }

            @Override
            public void applyLayoutParams(ThemeViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
                ImageView imageView = holder.itemView.findViewById(R.id.iv_hot_theme);
                String url = hotThemes.get(position).getHotPictureUrl();
                // Values starting with http are loaded as remote images. Anything else is treated
                // as the name of a bundled drawable and is first resolved to its resource id, so
                // each entry needs a non-null picture value here.
                if (url.startsWith("http")) {
                    GlideUtils.load(imageView.getContext(), url, imageView);
                } else {
                    int hotRid = AppUtils2.getDrawableIdByName(url);
                    GlideUtils.load(imageView.getContext(), hotRid, imageView);
                }
                TextView tvHotTheme = holder.itemView.findViewById(R.id.hot_theme_name);
                tvHotTheme.setText(hotThemes.get(position).getHotName());
                // A new handler on every bind captures this cell's position and the hot list.
                // Because it is created inside this adapter, a click reaches the listener set on
                // this adapter, and bodies is passed as null so the receiver can tell which kind
                // of cell was tapped.
                holder.itemView.setOnClickListener(new ThemeBaseAdapter.ItemClickHandler(position, offsetTotal, hotThemes, null, null));
            }

            @Override
            public int getItemCount() {
                // Reads the list size on each call, so it follows the list itself rather than the
                // count stored at construction.
                return hotThemes.size();
            }
        };
        return baseAdapter;
    }


    /**
     * Same shape as the title adapter, but it inflates the section-head layout and fixes the row
     * height at 55 pixels instead of wrapping content.
     */
    public static ThemeBaseAdapter createSectionAdapter(Context context, LinearLayoutHelper helper, int count, String title) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.MATCH_PARENT, 55);
        helper.setMargin(0, 10, 0, 10);

        ThemeBaseAdapter baseAdapter = new ThemeBaseAdapter(context, helper, layoutParams, 1, null, null) {
            @NonNull
            @Override
            public ThemeBaseAdapter.ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.def_section_head, parent, false));
            }

            @Override
            public void applyLayoutParams(ThemeViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
                TextView headerTV = holder.itemView.findViewById(R.id.header);
                // header is captured from the factory call, so the single row always shows the
                // same heading.
                headerTV.setText(title);
            }

            @Override
            public int getItemCount() {
                return 1;
            }
        };
        return baseAdapter;
    }

    /**
     * Returns a five-column grid with a 5-unit top and bottom margin and one cell per body item.
     * For example, 7 bodies give a row of 5 and a row of 2.
     */
    public static ThemeBaseAdapter createBodyAdapter(Context context, int count, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies) {
        VirtualLayoutManager.LayoutParams layoutParams = new VirtualLayoutManager.LayoutParams(VirtualLayoutManager.LayoutParams.WRAP_CONTENT, VirtualLayoutManager.LayoutParams.WRAP_CONTENT);
        GridLayoutHelper helper = new GridLayoutHelper(5);
        helper.setAutoExpand(false);
        helper.setMargin(0, 5, 0, 5);
        ThemeBaseAdapter baseAdapter = new ThemeBaseAdapter(context, helper, layoutParams, -1, null, bodies) {
            @NonNull
            @Override
            public ThemeBaseAdapter.ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
                return new ThemeBaseAdapter.ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.def_section_item, parent, false));
            }

            @Override
            public void applyLayoutParams(ThemeViewHolder holder, int position) {
                super.applyLayoutParams(holder, position);
            }

            @Override
            protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
                ImageView imageView = holder.itemView.findViewById(R.id.image);
                String url = bodies.get(position).getPictureUrl();
                // Same rule as the hot grid: http values are remote images, and any other value
                // names a bundled drawable.
                if (url.startsWith("http")) {
                    GlideUtils.load(imageView.getContext(), url, imageView);
                } else {
                    int rid = AppUtils2.getDrawableIdByName(url);
                    GlideUtils.load(imageView.getContext(), rid, imageView);
                }
                TextView textView = holder.itemView.findViewById(R.id.content);
                textView.setText(bodies.get(position).getName());
                // Body clicks carry the body list and a null hot list, which is how the listener
                // routes them to the body branch.
                holder.itemView.setOnClickListener(new ThemeBaseAdapter.ItemClickHandler(position, offsetTotal, null, bodies, null));
            }

            @Override
            public int getItemCount() {
                return bodies.size();
            }
        };
        return baseAdapter;
    }

}

/*
 * Base vlayout DelegateAdapter.Adapter that each catalog section subclasses. It holds the
 * section's LayoutHelper, a template of layout params and an item count, and routes RecyclerView's
 * create and bind callbacks to overridable hooks. onCreateViewHolder goes to createItemViewHolder,
 * and the plain and payload binds end in applyLayoutParams, which sizes each item from a copy of
 * the template. The offset binds, which also carry the item's position across the whole
 * DelegateAdapter, go to bindViewHolderWithOffset, where subclasses fill their views.
 * ItemClickHandler is an inner class, so each click reads the listener of the adapter that created
 * it at the moment the click happens.
 */
package com.torrerio.liuzhou.themecatalog.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.ThemeConfig;

import java.util.List;

public class ThemeBaseAdapter extends DelegateAdapter.Adapter<ThemeBaseAdapter.ThemeViewHolder> {

    private Context context;

    /**
     * Stays 0 when count is -1 and both lists are null.
     */
    private int itemCount = 0;

    private com.alibaba.android.vlayout.LayoutHelper layoutHelper;

    /**
     * Shared template that is never handed to a view directly; applyLayoutParams gives each item
     * its own copy.
     */
    private RecyclerView.LayoutParams layoutParams;

    private OnItemClickListener onItemClickListener = null;

    /**
     * count is used unless it is -1. In that case hotThemes.size() is used, and bodies.size() only
     * if hotThemes is null. Example: count -1 with 8 hot themes and 12 bodies gives 8.
     */
    public ThemeBaseAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, int count, @NonNull VirtualLayoutManager
            .LayoutParams layoutParams, List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        if (count != -1) {
            // 如果非-1，就是用户设置了相应的值
            this.itemCount = count;
        } else {
            // 否则就是有hot或者body
            if (hotThemes != null) {
                this.itemCount = hotThemes.size();
            } else if (bodies != null) {
                itemCount = bodies.size();
            }
        }

        this.layoutParams = layoutParams;
    }

    /**
     * Same as the other constructor with layoutParams and count swapped in the argument order; the
     * factory uses this form.
     */
    public ThemeBaseAdapter(Context context, com.alibaba.android.vlayout.LayoutHelper layoutHelper, @NonNull VirtualLayoutManager
            .LayoutParams layoutParams, int count, List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies) {
        this(context, layoutHelper, count, layoutParams, hotThemes, bodies);
    }

    /**
     * The RecyclerView.Adapter version of this call delegates to onBindViewHolder(holder,
     * position), so a payload bind still ends in applyLayoutParams.
     */
    public void bindItemViewHolder(ThemeViewHolder themeViewHolder, int position, List<Object> payloads) {
        super.onBindViewHolder(themeViewHolder, position, payloads);
    }

    @Override
    public com.alibaba.android.vlayout.LayoutHelper onCreateLayoutHelper() {
        // Returns the helper given at construction, so that helper's column count and margins
        // decide how this section is laid out.
        return this.layoutHelper;
    }

    @NonNull
    public ThemeViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        // Default row layout, used only by subclasses that don't override this method.
        return new ThemeViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_item, parent, false));
    }

    public void applyLayoutParams(ThemeViewHolder holder, int position) {
        // every item gets its own copy of the shared layout params
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }

    /**
     * Hook that subclasses override to fill their views. position counts within this section,
     * while offsetTotal is the item's position in the combined DelegateAdapter.
     */
    protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal);
    }

    protected void bindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal,
                                            List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @Override
    protected void onBindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal) {
        bindViewHolderWithOffset(holder, position, offsetTotal);
    }

    /**
     * Payload offset binds go through the library's payload version, which falls back to the
     * three-argument offset bind and so reaches the same subclass hook.
     */
    @Override
    protected void onBindViewHolderWithOffset(ThemeViewHolder holder, int position, int offsetTotal,
                     List payloads) {
        bindViewHolderWithOffset(holder, position, offsetTotal, payloads);
    }

    @NonNull
    @Override
    public ThemeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * A plain bind only sizes the item; its content is filled by the offset bind.
     */
    @Override
    public void onBindViewHolder(ThemeViewHolder themeViewHolder, int position) {
        applyLayoutParams(themeViewHolder, position);
    }

    @Override
    public void onBindViewHolder(ThemeViewHolder holder, int position, List payloads) {
        bindItemViewHolder(holder, position, payloads);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        // May be set after cells are bound, because handlers read this field when clicked, not
        // when created.
        this.onItemClickListener = onItemClickListener;
    }

    static class ThemeViewHolder extends RecyclerView.ViewHolder {

        public ThemeViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }


    /**
     * The factory's handlers pass exactly one of hotThemes or bodies as non-null, and they always
     * pass payloads as null.
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int offsetTotal, List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies, List<Object> payloads);
    }

    /**
     * Being non-static, each handler is tied to the adapter instance that creates it and reads
     * that adapter's onItemClickListener.
     */
    class ItemClickHandler implements View.OnClickListener {

        private int position;
        private int offset;
        private List<Object> payloads = null;
        private List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes = null;
        private List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies = null;

        public ItemClickHandler(int position, int offset, List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemes, List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodies, List<Object> payloads) {
            this.position = position;
            this.offset = offset;
            this.payloads = payloads;
            this.hotThemes = hotThemes;
            this.bodies = bodies;
        }

        @Override
        public void onClick(View v) {
            // Clicks that arrive before a listener is set are ignored.
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(v, position, offset, hotThemes, bodies, payloads);
            }
        }
    }
}

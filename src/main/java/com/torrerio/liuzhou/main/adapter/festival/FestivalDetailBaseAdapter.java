/*
 * Serves as a vlayout DelegateAdapter sub-adapter whose binding is split into overridable hooks.
 * onBindViewHolder only copies the stored layout params onto the item view.
 * onBindViewHolderWithOffset forwards to bindViewHolderRange, where subclasses write content. The
 * layout helper given at construction is what vlayout uses to place this adapter's rows. Clicks go
 * through ItemClickWrapper, which reads the adapter's listener field when the tap happens, so a
 * listener set after binding still receives taps.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.alibaba.android.vlayout.LayoutHelper;
import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;

import java.util.List;

public class FestivalDetailBaseAdapter extends DelegateAdapter.Adapter<FestivalDetailBaseAdapter.ItemViewHolder> {

    //context
    private Context context;

    /**
     * Returned by onCreateLayoutHelper; vlayout uses it to lay out this adapter's rows.
     */
    private LayoutHelper layoutHelper;
    private int itemCount = 0;
    /**
     * A template that is never attached to a view itself; applyLayoutParams copies it for each
     * item.
     */
    private RecyclerView.LayoutParams layoutParams;
    /**
     * Read by every ItemClickWrapper at tap time; while it is null, taps do nothing.
     */
    private OnItemClickListener itemClickListener = null;

    public FestivalDetailBaseAdapter(Context context, LayoutHelper layoutHelper, int itemCount, @NonNull VirtualLayoutManager.LayoutParams layoutParams, List<ThemeActivity.ResultInfoBean.DataBean> data) {
        this.context = context;
        this.layoutHelper = layoutHelper;
        // checks the field, which is still 0 here, so the given count is taken
        if (this.itemCount != -1) {
            this.itemCount = itemCount;
        } else {
            this.itemCount = data.size();
        }
        this.layoutParams = layoutParams;
    }

    /**
     * Same as the constructor above but with layoutParams before itemCount. The factory uses this
     * order, and it delegates unchanged.
     */
    public FestivalDetailBaseAdapter(Context context, LayoutHelper layoutHelper, @NonNull VirtualLayoutManager.LayoutParams layoutParams, int itemCount, List<ThemeActivity.ResultInfoBean.DataBean> data) {
        this(context, layoutHelper, itemCount, layoutParams, data);
    }


    @Override
    protected void onBindViewHolderWithOffset(ItemViewHolder holder, int position, int range) {
        this.bindViewHolderRange(holder, position, range);
    }

    @Override
    protected void onBindViewHolderWithOffset(ItemViewHolder holder, int position, int range, List payloads) {
        this.bindViewHolderRangePayloads(holder, position, range, payloads);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position) {
        this.applyLayoutParams(holder, position);
    }

    @Override
    public void onBindViewHolder(ItemViewHolder holder, int position, List payloads) {
        this.bindViewHolderWithPayloads(holder, position, payloads);
    }


    /**
     * super.onBindViewHolder with payloads falls back to the two-argument onBindViewHolder, so
     * binds that carry payloads also end in applyLayoutParams.
     */
    public void bindViewHolderWithPayloads(ItemViewHolder holder, int position, List<Object> payloads) {
        super.onBindViewHolder(holder, position, payloads);
    }

    @Override
    public LayoutHelper onCreateLayoutHelper() {
        return layoutHelper;
    }

    @NonNull
    @Override
    public ItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ItemViewHolder holder = createItemViewHolder(parent, viewType);
        return holder;
    }

    @NonNull
    public ItemViewHolder createItemViewHolder(ViewGroup parent, int viewType) {
        return new ItemViewHolder(LayoutInflater.from(context).inflate(R.layout.fragment_theme_item, parent, false));
    }

    public void applyLayoutParams(ItemViewHolder holder, int position) {
        // A fresh copy on each bind keeps item views from sharing one params object, so a change
        // made through one view's params cannot affect another view.
        holder.itemView.setLayoutParams(new VirtualLayoutManager.LayoutParams(layoutParams));
    }

    /**
     * Subclasses override this to fill the row and attach click wrappers; the base version only
     * calls vlayout's default.
     */
    protected void bindViewHolderRange(ItemViewHolder holder, int position, int range) {
        super.onBindViewHolderWithOffset(holder, position, range);
    }

    protected void bindViewHolderRangePayloads(ItemViewHolder holder, int position, int range, List<Object> payloads) {
        super.onBindViewHolderWithOffset(holder, position, range, payloads);
    }

    @Override
    public int getItemCount() {
        return itemCount;
    }

    /**
     * 添加 ItemClick 监听器
     *
     * @param listener ItemClickListener
     */
    public void setOnItemClickListener(OnItemClickListener listener) {
        this.itemClickListener = listener;
    }

    /**
     * 包装 onItemClick 事件，可以传递和保存更多的信息
     */
    class ItemClickWrapper implements View.OnClickListener {

        private int position;
        /**
         * The offset passed to bindViewHolderRange, handed to the listener unchanged.
         */
        private int subPosition;
        private List<ThemeActivity.ResultInfoBean.DataBean> items;
        private List<Object> payloads;

        public ItemClickWrapper(int position, int subPosition, List<ThemeActivity.ResultInfoBean.DataBean> items, List<Object> payloads) {
            this.position = position;
            this.subPosition = subPosition;
            this.payloads = payloads;
            this.items = items;
        }

        @Override
        public void onClick(View v) {
            // The listener is looked up on every tap, not when the wrapper is built.
            if (itemClickListener != null) {
                itemClickListener.onItemClick(v, position, subPosition, items, payloads);
            }
        }
    }

    /**
     * RecyclerView 的 Item Click Listener
     */
    public interface OnItemClickListener {
        void onItemClick(View view, int position, int subPosition, List<ThemeActivity.ResultInfoBean.DataBean> items, List<Object> payloads);
    }

    /**
     * Holds only itemView; callers look up child views by id on each bind.
     */
    static class ItemViewHolder extends RecyclerView.ViewHolder {

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        /**
         * hook the finalize method
         *
         * @throws Throwable Throwable
         */
        @Override
        protected void finalize() throws Throwable {
            super.finalize();
        }
    }
}

/*
 * Generic RecyclerView adapter that routes the framework's callbacks into hooks a subclass fills
 * in. getItemType picks the view type, getLayoutId and newHolder build the holder for that type,
 * and onBindItem or onBindItemWithPayloads fill it from the item at that position. The item list
 * is the caller's own reference, so getItemCount and binding read whatever that list holds at the
 * time.
 */
package com.torrerio.liuzhou.download.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * 对RecyclerView.Adapter进行简单封装
 */
public abstract class AbsRVAdapter<T, Holder extends AbsHolder> extends RecyclerView.Adapter<Holder> {
    Holder lastHolder;
    protected List<T> items = new ArrayList<>();
    protected String simpleName;
    protected Context context;

    public AbsRVAdapter(Context context, List<T> items) {
        this.items = items;
        this.context = context;
        String name = getClass().getName();
        String[] split = name.split("\\.");
        // Keeps the last dot-separated segment of the runtime class name, e.g.
        // com.x.MapDownloadAdapter gives MapDownloadAdapter; for a nested class the part after the
        // dollar sign is not split off.
        simpleName = split[split.length - 1];
    }

    @Override
    public int getItemViewType(int position) {
        return getItemType(position);
    }

    public abstract int getItemType(int position);

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Holder holder = createHolder(parent, viewType);
        return holder;
    }

    @NonNull
    public Holder createHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(getLayoutId(viewType), parent, false);
        // lastHolder keeps only the most recently created holder; each new creation overwrites it.
        lastHolder = newHolder(view, viewType);
        return lastHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        bindHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(Holder holder, int position, List<Object> payloads) {
        bindHolderWithPayloads(holder, position, payloads);
    }

    public void bindHolder(@NonNull Holder holder, int position) {
        onBindItem(holder, position, items.get(position));
    }

    /**
     * An empty or null payload list means a full rebind through onBindItem, the same path as
     * bindHolder; otherwise the subclass gets the payloads for a partial update.
     */
    public void bindHolderWithPayloads(Holder holder, int position, List<Object> payloads) {
        //支持notifyItemChanged(int position, @Nullable Object payload)
        if (payloads == null || payloads.isEmpty()) { //payload为null
            onBindItem(holder, position, items.get(position));
        } else {
            onBindItemWithPayloads(holder, position, items.get(position), payloads);
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * 返回每种Item对应的布局id
     */
    protected abstract int getLayoutId(int viewType);

    /**
     * new Holder(itemView)
     */
    protected abstract Holder newHolder(View itemView, int viewType);

    /**
     * RecyclerView本身有刷新机制，每次都会bind holder
     */
    protected abstract void onBindItem(Holder holder, int position, T initBean);

    /**
     * The default does nothing, so a subclass that does not override it leaves the row as it was
     * on payload updates.
     */
    protected void onBindItemWithPayloads(Holder holder, int position, T initBean, List<Object> payloads) {
    }


}

/* Stand-in for vlayout's DelegateAdapter (served vlayout is built on the support RecyclerView): joins sub-adapters in one RecyclerView, each block laid out by its LayoutHelper. */
package com.alibaba.android.vlayout;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class DelegateAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final VirtualLayoutManager mLayoutManager;
    private final List<Adapter> mAdapters = new ArrayList<>();
    private final RecyclerView.AdapterDataObserver mObserver = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            updateSpans();
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            onChanged();
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            onChanged();
        }
    };

    private final RecyclerView.ItemDecoration mMargins = new RecyclerView.ItemDecoration() {
        @Override
        public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
            int position = parent.getChildAdapterPosition(view);
            int index = position < 0 ? -1 : findAdapter(position);
            if (index < 0) {
                outRect.setEmpty();
                return;
            }
            Adapter adapter = mAdapters.get(index);
            adapter.onCreateLayoutHelper().getItemOffsets(outRect, position - start(index), adapter.getItemCount());
        }
    };

    /**
     * hasConsistItemType is ignored here, so blocks never share view types, unlike vlayout, where
     * true lets sub-adapters share them.
     */
    public DelegateAdapter(VirtualLayoutManager layoutManager, boolean hasConsistItemType) {
        mLayoutManager = layoutManager;
        // Layout here comes down to span sizes and item offsets on this manager, unlike vlayout,
        // where each LayoutHelper lays out its own views.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int index = findAdapter(position);
                if (index < 0) {
                    return mLayoutManager.getSpanCount();
                }
                Adapter adapter = mAdapters.get(index);
                return adapter.onCreateLayoutHelper().spanSize(position - start(index), adapter.getItemCount(), mLayoutManager.getSpanCount());
            }
        });
    }

    @SuppressWarnings("unchecked")
    public void setAdapters(List<Adapter> adapters) {
        for (Adapter adapter : mAdapters) {
            adapter.unregisterAdapterDataObserver(mObserver);
        }
        mAdapters.clear();
        if (adapters != null) {
            mAdapters.addAll(adapters);
        }
        for (Adapter adapter : mAdapters) {
            adapter.registerAdapterDataObserver(mObserver);
        }
        updateSpans();
        notifyDataSetChanged();
    }

    private void updateSpans() {
        int total = 1;
        for (Adapter adapter : mAdapters) {
            total = LayoutHelper.lcm(total, adapter.onCreateLayoutHelper().spanUnit());
        }
        if (total != mLayoutManager.getSpanCount()) {
            mLayoutManager.setSpanCount(total);
        }
        mLayoutManager.getSpanSizeLookup().invalidateSpanIndexCache();
    }

    private int start(int index) {
        int start = 0;
        for (int i = 0; i < index; i++) {
            start += mAdapters.get(i).getItemCount();
        }
        return start;
    }

    private int findAdapter(int position) {
        int start = 0;
        for (int i = 0; i < mAdapters.size(); i++) {
            start += mAdapters.get(i).getItemCount();
            if (position < start) {
                return i;
            }
        }
        return -1;
    }

    @Override
    public int getItemCount() {
        return start(mAdapters.size());
    }

    /** The sub-adapter's view type paired with the adapter's index (Cantor pairing), so types of different blocks never mix. */
    @Override
    public int getItemViewType(int position) {
        int index = findAdapter(position);
        long subType = mAdapters.get(index).getItemViewType(position - start(index));
        return (int) ((subType + index) * (subType + index + 1) / 2 + index);
    }

    @SuppressWarnings("unchecked")
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        long w = (long) Math.floor((Math.sqrt(8.0 * viewType + 1) - 1) / 2);
        int index = (int) (viewType - w * (w + 1) / 2);
        int subType = (int) (w - index);
        return mAdapters.get(index).onCreateViewHolder(parent, subType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        onBindViewHolder(holder, position, new ArrayList<Object>());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        int index = findAdapter(position);
        int local = position - start(index);
        Adapter adapter = mAdapters.get(index);
        adapter.onBindViewHolder(holder, local, payloads);
        adapter.onBindViewHolderWithOffset(holder, local, position, payloads);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        recyclerView.removeItemDecoration(mMargins);
        recyclerView.addItemDecoration(mMargins);
    }

    public abstract static class Adapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
        public abstract LayoutHelper onCreateLayoutHelper();

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal) {
        }

        protected void onBindViewHolderWithOffset(VH holder, int position, int offsetTotal, List<Object> payloads) {
            onBindViewHolderWithOffset(holder, position, offsetTotal);
        }
    }
}

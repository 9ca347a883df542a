/*
 * Shows each saved search record as one row of the item_poi_search_record layout, with only the
 * record text in it.
 */
package com.torrerio.liuzhou.poisearch.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.db.SearchRecord;

import java.util.List;

public class SearchRecordAdapter extends BaseQuickAdapter<SearchRecord, BaseViewHolder> {


    public SearchRecordAdapter(@Nullable List<SearchRecord> data) {
        super(R.layout.item_poi_search_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SearchRecord item) {
        // Nothing but the record text is bound, so rows have no per-item state to reset on reuse.
        helper.setText(R.id.tv_record, item.getRecord());
    }
}

/*
 * Fills each item_poi_result row with a PoiInfo's name in item_name_stand and its address in
 * item_name_sub; the fragment given to the constructor is kept in a field.
 */
package com.torrerio.liuzhou.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.base.BaseFragment;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.List;

public class PoiResultAdapter extends BaseQuickAdapter<PoiInfo, BaseViewHolder> {
    private BaseFragment fragment;


    public PoiResultAdapter(BaseFragment fragment, @Nullable List<PoiInfo> data) {
        super(R.layout.item_poi_result, data);
        this.fragment = fragment;
    }

    @Override
    protected void convert(BaseViewHolder helper, PoiInfo item) {
        bindPoi(helper, item);
    }

    protected void bindPoi(BaseViewHolder helper, PoiInfo item) {
        helper.setText(R.id.item_name_stand, item.getNAME());
        item.getTypeKey().hashCode();
        helper.setText(R.id.item_name_sub, item.getADDRESS());
    }
}

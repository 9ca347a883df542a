/*
 * Binds each HotPointInfo to an item_hot_point row with its name, its address and a select button.
 */
package com.torrerio.liuzhou.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.db.HotPointInfo;

import java.util.List;

public class HotPointAdapter extends BaseQuickAdapter<HotPointInfo, BaseViewHolder> {


    public HotPointAdapter(@Nullable List<HotPointInfo> data) {
        super(R.layout.item_hot_point, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, HotPointInfo item) {
        bindHotPoint(helper, item);
    }

    protected void bindHotPoint(BaseViewHolder helper, HotPointInfo item) {
        // setGone shows bt_select when isShowSelected is true and removes it from the layout
        // otherwise. Its icon is the checked or unchecked drawable according to isSelected.
        helper.setText(R.id.tv_address, item.getAddress())
                .setText(R.id.tv_name, item.getName())
                .setGone(R.id.bt_select, item.isShowSelected())
                .setImageResource(R.id.bt_select, item.isSelected() ? R.drawable.ic_checked : R.drawable.ic_uncheck);
    }
}

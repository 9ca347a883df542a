/*
 * Binds MenuItem entries to use_help_item rows, putting getmContent in item_name_stand and
 * getmContent2 in item_name_sub.
 */
package com.torrerio.liuzhou.main.adapter;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.MenuItem;

import java.util.List;

public class UseHelpAdapter extends BaseQuickAdapter<MenuItem, BaseViewHolder> {

    public UseHelpAdapter(@Nullable List<MenuItem> data) {
        super(R.layout.use_help_item,data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MenuItem item) {
        bindHelpItem(helper,item);
    }

    protected void bindHelpItem(BaseViewHolder helper, MenuItem item) {
        helper.setText(R.id.item_name_stand,item.getmContent())
                .setText(R.id.item_name_sub,item.getmContent2());
    }
}

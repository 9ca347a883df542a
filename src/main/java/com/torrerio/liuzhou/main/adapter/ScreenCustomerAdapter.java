/*
 * Binds ScreenCustomer names into tv_screen_item text views and colors the text to mark clicked
 * entries.
 */
package com.torrerio.liuzhou.main.adapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.ScreenCustomer;

public class ScreenCustomerAdapter extends BaseQuickAdapter<ScreenCustomer, BaseViewHolder> {


    protected ScreenCustomerAdapter() {
        super(0);
    }

    @Override
    protected void convert(BaseViewHolder helper, ScreenCustomer item) {
        bindCustomer(helper, item);
    }

    protected void bindCustomer(BaseViewHolder helper, ScreenCustomer item) {
        // The color is set on every bind, in both branches, so a recycled row never keeps the
        // highlight of its previous item.
        if (item.isOnClick()) {
            helper.setTextColor(R.id.tv_screen_item, Color.parseColor("#2196F5"));
        } else {
            helper.setTextColor(R.id.tv_screen_item, Color.parseColor("#222222"));
        }
        helper.setText(R.id.tv_screen_item, item.getName());
    }
}

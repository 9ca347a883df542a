/*
 * Binds a list of DynamicData items into rows of fragment_special_dynamic_item. convert hands each
 * item to bindDynamicItem, which sets only the title view.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.text.Html;

import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.DynamicData;

import java.util.List;

public class DynamicAdapter extends BaseQuickAdapter<DynamicData.ResultInfoBean.DataBean.ItemsBean, BaseViewHolder> {

    public DynamicAdapter(@Nullable List<DynamicData.ResultInfoBean.DataBean.ItemsBean> data) {
        super(R.layout.fragment_special_dynamic_item, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, DynamicData.ResultInfoBean.DataBean.ItemsBean item) {
        bindDynamicItem(helper, item);
    }

    protected void bindDynamicItem(BaseViewHolder helper, DynamicData.ResultInfoBean.DataBean.ItemsBean item) {
        // The title goes through Html.fromHtml, so tags in getNttitle are shown as styled text
        // rather than as raw markup.
        helper.setText(R.id.dynamic_title, Html.fromHtml(item.getNttitle()));

    }
}

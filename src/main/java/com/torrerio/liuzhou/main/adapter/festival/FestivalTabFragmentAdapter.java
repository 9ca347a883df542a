/*
 * Binds FestivalActivityContent items into rows of fragment_tab_festival_item. convert passes each
 * item to bindFestivalItem, which sets the name, an HTML-rendered info text and an image fetched
 * by the item's id.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.text.Html;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;

import java.util.List;

public class FestivalTabFragmentAdapter extends BaseQuickAdapter<FestivalActivityContent.ResultInfoBean.DataBean, BaseViewHolder> {

    public FestivalTabFragmentAdapter(@Nullable List<FestivalActivityContent.ResultInfoBean.DataBean> data) {
        super(R.layout.fragment_tab_festival_item, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FestivalActivityContent.ResultInfoBean.DataBean item) {
        bindFestivalItem(helper, item);
    }

    protected void bindFestivalItem(BaseViewHolder helper, FestivalActivityContent.ResultInfoBean.DataBean item) {
        // A null or empty info value becomes an empty string before Html.fromHtml is called;
        // otherwise, markup in getAcInfo is shown as styled text.
        helper.setText(R.id.festival_line_title,  item.getAcName())
                .setText(R.id.festival_line_content,
                        TextUtils.isEmpty(item.getAcInfo()) ? "" : Html.fromHtml(item.getAcInfo()));
        ImageView view = helper.getView(R.id.image);
        // The image is set on each bind to half the screen width, e.g. 1080 / 2 = 540 pixels, and
        // its height wraps the picture.
        view.setLayoutParams(new LinearLayout.LayoutParams(ScreenUtils.getScreenWidth() / 2, ViewGroup.LayoutParams.WRAP_CONTENT));
        // The URL ends with getAcId, so each row loads the image the service returns for that id.
        // The same no-photo drawable shows while loading and on failure.
        Glide.with(view)
                .load("http://203.0.113.10:8083/khmap/services/actMedia/getFirstImg/" + item.getAcId())
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_nophoto).error(R.drawable.image_nophoto))
                .into(view);
    }
}

/*
 * Binds TravelScenic entries into item_more_tour rows, each with a title and an image whose height
 * follows a five-row pattern. Each image also gets a transition name built from its position, so a
 * shared-element transition can target it.
 */
package com.torrerio.liuzhou.main.adapter.festival;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.blankj.utilcode.util.ScreenUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.bean.tour.TravelScenic;

import java.util.List;

public class MoreTourAdapter extends BaseQuickAdapter<TravelScenic.DataBean.DatalistBean, BaseViewHolder> {

    public MoreTourAdapter(@Nullable List<TravelScenic.DataBean.DatalistBean> data) {
        super(R.layout.item_more_tour, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TravelScenic.DataBean.DatalistBean item) {
        bindTourItem(helper, item);
    }

    protected void bindTourItem(BaseViewHolder helper, TravelScenic.DataBean.DatalistBean item) {

        // Only the first ';'-separated part of getDescinfo is used, as the code at the end of the
        // image URL; if there is no ';', the whole string is used.
        String[] bgs=item.getDescinfo().split(";");
        int width = ViewGroup.LayoutParams.WRAP_CONTENT;

        ImageView view = helper.getView(R.id.item_img);


        // Heights scale half the screen width, and that half is taken with integer division before
        // scaling. On a 1080-pixel screen, position 0 gets 810 and positions 5, 10 and so on get
        // 432. Remainder 1 gets 324, 2 gets 648, 3 gets 432, and 4 gets either 540 or WRAP_CONTENT
        // at random.
        switch (helper.getLayoutPosition() % 5) {
            case 0:
                if(helper.getLayoutPosition()==0){
                    width =(int)(  ((double)(ScreenUtils.getScreenWidth() /2))*1.5);
                }
                else{
                    width = (int)(  ((double)(ScreenUtils.getScreenWidth() /2))*0.8);
                }
                break;
            case 1:
                width = (int)(  ((double)(ScreenUtils.getScreenWidth() /2))*0.6);
                break;
            case 2:
                width = (int)(  ((double)(ScreenUtils.getScreenWidth() /2))*1.2);
                break;
            case 3:
                width = (int)(  ((double)(ScreenUtils.getScreenWidth() /2))*0.8);
                break;
            case 4:
                if (Math.random() > 0.5) {
                    width = ScreenUtils.getScreenWidth() / 2;
                }
                break;
            default:
                break;
        }
        // The computed value is passed as the height argument; the width always matches the
        // parent.
        view.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, width ));

        Glide.with(view)

                .load("http://203.0.113.10:8086/appframework/services/customstyle/img/code/" + bgs[0])
                .apply(new RequestOptions().centerCrop().placeholder(R.drawable.image_nophoto).error(R.drawable.ic_error))
                .into(view);

        // Names are unique per position, e.g. 3_share_image, so a shared-element transition can
        // find this exact view.
        ViewCompat.setTransitionName(view,helper.getLayoutPosition()+"_share_image");
        helper.setText(R.id.item_title,item.getName());

    }

}

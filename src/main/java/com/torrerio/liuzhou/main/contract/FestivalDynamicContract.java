/*
 * Declares a festival page view that gets dynamic items with a total count, and link banners as
 * image, title and link bean lists.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.festival.FestivalLink;

import java.util.List;

public interface FestivalDynamicContract {
    interface FestivalDynamicView extends BaseView {
        void showDynamics(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items, int total);

        void showLinks(List<String> images, List<String> titles, List<FestivalLink.DataBean.DatalistBean> links);
    }
}

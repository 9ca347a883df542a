/*
 * Declares a travel scenic page view that receives dynamic items with a total count, scenic beans
 * with image and name lists, and a loading-finished signal.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.tour.TravelScenic;

import java.util.List;

public interface TravelScenicContract {
    interface TravelScenicView extends BaseView {
        void showDynamics(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items, int total);

        void showScenics(List<String> images, List<String> names, List<TravelScenic.DataBean.DatalistBean> scenics);

        void finishLoading();
    }
}

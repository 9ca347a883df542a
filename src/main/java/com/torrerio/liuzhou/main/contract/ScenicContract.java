package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.tour.TravelScenic;

import java.util.List;

/**
 * Contract for the travel page: scenic banner links and paged news items.
 */
public interface ScenicContract {
    /**
     * View side of the travel page; the banner and the news items load independently.
     */
    interface ScenicView extends BaseView {
        /**
         * images, titles and scenics are matched by index.
         */
        void showScenicLinks(List<String> images, List<String> titles, List<TravelScenic.DataBean.DatalistBean> scenics);

        /**
         * Called when the scenic links failed to load.
         */
        void hideScenicLoading();

        /**
         * Uses the festival page's item type; total comes with each batch.
         */
        void showScenicItems(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items, int total);
    }
}

package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.festival.FestivalLink;

import java.util.List;

/**
 * Contract for the festival page: link banner and paged dynamic items.
 */
public interface DynamicLinkContract {
    /**
     * View side of the festival page; the banner lists and the item pages arrive through separate
     * calls.
     */
    interface DynamicLinkView extends BaseView {
        /**
         * urls, titles and links are matched by index.
         */
        void showDynamicLinks(List<String> urls, List<String> titles, List<FestivalLink.DataBean.DatalistBean> links);

        void showDynamicItems(List<DynamicData.ResultInfoBean.DataBean.ItemsBean> items, int total);
    }
}

/*
 * Declares the view through which FestivalActivityPresenter delivers the activity list, sent only
 * when the server reports success.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;

import java.util.List;

public interface FestivalActivityContract {
    interface FestivalActivityView extends BaseView {
        void showActivities(List<FestivalActivityContent.ResultInfoBean.DataBean> activities);
    }
}

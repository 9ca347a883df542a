/*
 * Declares a theme activity list view that receives a list of activity beans, further lists to
 * append, and a signal that loading has finished.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;

import java.util.List;

public interface ThemeActivityListContract {
    interface ThemeActivityListView extends BaseView {
        void showActivities(List<ThemeActivity.ResultInfoBean.DataBean> activities);

        void finishLoading();

        void appendActivities(List<ThemeActivity.ResultInfoBean.DataBean> activities);
    }
}

/*
 * Declares a view that receives the list of theme activity beans loaded for a screen.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;

import java.util.List;

public interface ThemeActivityContract {
    interface ThemeActivityView extends BaseView {
        void showThemeActivities(List<ThemeActivity.ResultInfoBean.DataBean> activities);
    }
}

package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;

import java.util.List;

/**
 * Contract for the theme page: the activity list, then the theme lines appended after it.
 */
public interface ThemeContract {
    interface ThemeView extends BaseView {
        void showThemeActivityList(List<ThemeActivity.ResultInfoBean.DataBean> activities);

        /**
         * Adds to the list from showThemeActivityList instead of replacing it.
         */
        void appendThemeActivities(List<ThemeActivity.ResultInfoBean.DataBean> activities);

        /**
         * Called once loading has ended; the view decides whether anything is shown.
         */
        void showEmptyState();
    }
}

/*
 * Declares the calls a theme catalog screen takes from its presenter: section titles, hot themes,
 * and theme headers and bodies in display order, then the DelegateAdapter, plus a Bundle of search
 * or service results.
 */
package com.torrerio.liuzhou.themecatalog.contract;

import android.os.Bundle;

import com.alibaba.android.vlayout.DelegateAdapter;
import com.torrerio.liuzhou.base.ViewHost;
import com.torrerio.liuzhou.bean.ThemeConfig;

import java.util.List;

public interface ThemeCatalogContract {
    interface ThemeCatalogView extends ViewHost {
        void setDelegateAdapter(DelegateAdapter adapter);

        void showSectionTitle(String rootTitle);

        void showHotThemes(List<ThemeConfig.HotThemesBean.HotThemeBean> hotThemeBeanList);

        void showThemeHeader(String headTitle);

        void showThemeBody(List<ThemeConfig.ThemesBean.ThemeBean.BodyBean> bodyBeanList);

        void showPoiResult(Bundle bundle);
    }
}

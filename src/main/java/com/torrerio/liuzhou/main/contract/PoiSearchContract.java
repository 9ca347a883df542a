/*
 * Declares a POI search view that receives the hit total, a list of POIs, or a no-result signal.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.List;

public interface PoiSearchContract {
    interface PoiSearchView extends BaseView {
        void showTotal(int total);

        void showPois(List<PoiInfo> pois);

        void showNoResult();
    }
}

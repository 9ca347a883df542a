package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.List;

/**
 * Contract for the POI result list that pages further results in.
 */
public interface PoiContract {
    interface PoiView extends BaseView {
        /**
         * Appends a page of results.
         */
        void showPois(List<PoiInfo> pois);

        /**
         * The count arrives on its own, apart from the pages appended through showPois.
         */
        void showPoiCount(int count);

        /**
         * Called when a page fails to load.
         */
        void clearPois();
    }
}

/*
 * Declares what the POI search view offers its presenter: a way to show the saved history, and a
 * sink for one result set with its key, total count, data name and source type.
 */
package com.torrerio.liuzhou.poisearch.mvp;

import com.torrerio.liuzhou.base.ViewHost;
import com.torrerio.liuzhou.bean.db.SearchRecord;
import com.torrerio.liuzhou.bean.sfs.PoiInfo;

import java.util.ArrayList;
import java.util.List;

public interface PoiSearchContract {
    interface View2 extends ViewHost {
        void showSearchRecords(List<SearchRecord> records);

        void showPoiResult(String key, int poiCount, ArrayList<PoiInfo> poiResult, String dataName, boolean gpsLocationOk, String sourceType);
    }
}

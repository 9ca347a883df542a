/*
 * Declares the view side of the map download screen, which receives the assembled rows to display.
 */
package com.torrerio.liuzhou.download.contract;

import com.torrerio.liuzhou.base.ViewHost;
import com.torrerio.liuzhou.bean.MapDataDownload;

import java.util.List;

public interface MapDownloadContract {

    interface MapDownloadView extends ViewHost {

        void showData(List<MapDataDownload> mapData);
    }
}

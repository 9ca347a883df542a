/* Plain stand-in for the GIS engine's Java type com.torrerio.navi.NaviListener. */
package com.torrerio.navi;

public interface NaviListener {
    void onPlayNaviMessage(String message);

    void onNaviInfoUpdate(NaviInfo info);

    void onStartNavi();

    void onAarrivedDestination();

    void onStopNavi();

    void onAdjustFailure();
}

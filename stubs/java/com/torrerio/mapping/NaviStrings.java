/* Plain stand-in for the GIS engine's helper com.torrerio.mapping.NaviStrings: the navigation panel's texts, Chinese or English by locale. */
package com.torrerio.mapping;

import java.util.Locale;

final class NaviStrings {
    static boolean isEnglish;
    static String startNaviTip;
    static String startNaviGuide;
    static String adjustFailureTip;
    static String adjustFailureGuide;
    static String meterUnit;
    static String metersUnit;
    static String kilometersUnit;
    static String segmentDistanceSuffix;
    static String noRoadName;
    static String enterRoadText;
    static String alongRoadText;
    static String exitTitle;
    static String exitMessage;
    static String exitConfirm;
    static String exitCancel;

    private NaviStrings() {
    }

    static void init() {
        isEnglish = "en".equals(Locale.getDefault().getLanguage());
        startNaviTip = isEnglish ? "Navigation starts" : "开始导航";
        startNaviGuide = isEnglish ? "Follow the route" : "请沿路线行驶";
        adjustFailureTip = isEnglish ? "Route adjustment failed" : "路线调整失败";
        adjustFailureGuide = isEnglish ? "Drive back to the route" : "请返回路线";
        meterUnit = isEnglish ? " meter" : "米";
        metersUnit = isEnglish ? " meters" : "米";
        kilometersUnit = isEnglish ? " km" : "公里";
        segmentDistanceSuffix = isEnglish ? " ahead" : "后";
        noRoadName = isEnglish ? "Unnamed road" : "无名道路";
        enterRoadText = isEnglish ? "Enter" : "进入";
        alongRoadText = isEnglish ? "Along" : "沿";
        exitTitle = isEnglish ? "Exit navigation" : "退出导航";
        exitMessage = isEnglish ? "Stop navigating?" : "确定退出导航吗？";
        exitConfirm = isEnglish ? "OK" : "确定";
        exitCancel = isEnglish ? "Cancel" : "取消";
    }
}

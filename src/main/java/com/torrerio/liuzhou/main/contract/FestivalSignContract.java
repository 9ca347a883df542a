/*
 * Declares a festival sign-in view that receives a sign count, the sign-in info bean, and moments
 * with a map of media URL lists keyed by string.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;
import com.torrerio.liuzhou.bean.festival.FestivalSignInfo;

import java.util.LinkedHashMap;
import java.util.List;

public interface FestivalSignContract {
    interface FestivalSignView extends BaseView {
        void showSignCount(int count);

        void showSignInfo(FestivalSignInfo.ModelBean.MsgBeanX signInfo);

        void showSignMoments(List<MomentsInfo> moments, LinkedHashMap<String, List<String>> mediaMap);
    }
}

/*
 * Declares a moment detail view that receives styled text as a Spannable, a moment list with its
 * media map, and a signal that loading has finished.
 */
package com.torrerio.liuzhou.main.contract;

import android.text.Spannable;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;

import java.util.LinkedHashMap;
import java.util.List;

public interface MomentDetailContract {
    interface MomentDetailView extends BaseView {
        void showText(Spannable text);

        void showMoments(List<MomentsInfo> moments, LinkedHashMap<String, List<String>> mediaMap);

        void finishLoading();
    }
}

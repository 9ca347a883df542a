/*
 * Declares the view MomentCommentPresenter fills with comment moments; the media map can be null,
 * and when a comment request fails both arguments are null.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;

import java.util.LinkedHashMap;
import java.util.List;

public interface MomentListContract {
    interface MomentListView extends BaseView {
        void showMoments(List<MomentsInfo> moments, LinkedHashMap<String, List<String>> mediaMap);
    }
}

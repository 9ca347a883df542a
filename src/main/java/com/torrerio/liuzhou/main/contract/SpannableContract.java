package com.torrerio.liuzhou.main.contract;

import android.text.Spannable;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.circle.MomentsInfo;

import java.util.LinkedHashMap;
import java.util.List;

/**
 * Contract for a detail page with styled article text and its comments.
 */
public interface SpannableContract {
    interface SpannableView extends BaseView {
        /**
         * The text arrives already styled; the view only has to show it.
         */
        void showSpannableText(Spannable text);

        /**
         * Called when the article failed to load.
         */
        void hideProgress();

        /**
         * moments and mediaMap are null when there is nothing to show.
         */
        void showTaggedMoments(List<MomentsInfo> moments, LinkedHashMap<String, List<String>> mediaMap);
    }
}

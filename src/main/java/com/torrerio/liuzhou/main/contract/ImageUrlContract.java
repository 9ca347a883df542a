/*
 * Declares the view ActMediaPresenter calls with media URLs and file names built entry by entry.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;

import java.util.List;

public interface ImageUrlContract {
    interface ImageUrlView extends BaseView {
        void showImageUrls(List<String> urls, List<String> names);
    }
}

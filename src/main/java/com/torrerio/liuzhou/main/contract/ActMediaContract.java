/*
 * Declares the view callbacks a screen implements to receive act media, either as beans or as URL
 * and name lists.
 */
package com.torrerio.liuzhou.main.contract;

import com.torrerio.liuzhou.base.BaseView;
import com.torrerio.liuzhou.bean.festival.ActMedia;

import java.util.List;

public interface ActMediaContract {
    interface ActMediaView extends BaseView {
        void showActMedia(List<ActMedia.ActMediaListBean> mediaList);

        void showMediaUrls(List<String> urls, List<String> names);
    }
}

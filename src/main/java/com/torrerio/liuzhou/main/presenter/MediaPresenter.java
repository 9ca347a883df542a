/*
 * Fetches activity media for a view and converts it for display in two forms. Both methods call
 * FestivalApi.getActMedia with a kind argument and a media id, and bind the request to the host
 * fragment's lifecycle. Each registers its subscription with addDisposable. On failure, each logs
 * the message and passes the error with the host activity to okgoExceptionHandle before disposing.
 * loadMediaList turns the entries into parallel URL and file-name lists, while loadBannerMedia
 * hands the entry beans over unchanged.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.main.contract.ActMediaContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class MediaPresenter extends BasePresenter<ActMediaContract.ActMediaView,Object> {
    /**
     * Requests media of kind "1" for mediaId and gives the view a URL list and a name list that
     * line up by index.
     */
    public void loadMediaList(String mediaId){
        // The first argument "1" selects the images, shown in the banner, and "2" the videos,
        // shown in the list.
        FestivalApi.getActMedia("1",mediaId)
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onSubscribed((Disposable) o);
                    }

                    public void onSubscribed(Disposable disposable){
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleMediaList((ActMedia)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        // okgoExceptionHandle receives the host activity along with the error.
                        // This path makes no view callback, so the view keeps what it showed
                        // before.
                        okgoExceptionHandle(e,mView.getHostActivity());
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    // For each entry, URL i is a fixed service prefix plus the entry's file id,
                    // and description i is its file name. For example, with two entries,
                    // showMediaUrls receives two URLs and two names in response order. An empty
                    // list shows a short toast and skips showMediaUrls entirely.
                    public void handleMediaList(ActMedia actMedia){
                        if (!actMedia.getActMediaList().isEmpty()){
                            List<String> mediaurlList = new ArrayList<>();
                            List<String> descriptionList = new ArrayList<>();

                            for (ActMedia.ActMediaListBean bean : actMedia.getActMediaList()) {
                                mediaurlList.add("http://203.0.113.10:8083/khmap/services/actMedia/viewFile/"+bean.getFileId());
                                descriptionList.add(bean.getFileName());
                            }
                            mView.showMediaUrls(mediaurlList,descriptionList);
                        } else {
                           ToastUtils.showShort("集合为空  此处应该执行隐藏Banner布局操作");
                        }
                    }
                });
    }

    /**
     * Requests media of kind "2" for mediaId. Unlike loadMediaList, a successful response always
     * reaches the view, with an empty list when there are no entries.
     */
    public void loadBannerMedia(String mediaId){
        FestivalApi.getActMedia("2",mediaId)
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onSubscribed((Disposable) o);
                    }

                    public void onSubscribed(Disposable disposable){
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        handleBannerMedia((ActMedia)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        okgoExceptionHandle(e,mView.getHostActivity());
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    public void handleBannerMedia(ActMedia actMedia){
                        // A new list is always passed, so the view receives a copy of the entries
                        // rather than the response's own list. It gets an empty list instead of no
                        // call when nothing came back.
                        List<ActMedia.ActMediaListBean> actMediaList = new ArrayList<>();

                        if (!actMedia.getActMediaList().isEmpty()){
                            actMediaList.addAll(actMedia.getActMediaList());
                        }
                        mView.showActMedia(actMediaList);
                    }
                });
    }
}

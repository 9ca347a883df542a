/*
 * Loads the media attached to one act from FestivalApi and hands the view two lists, file view
 * URLs and file names, with entry i of each describing the same file. The request is tied to the
 * host fragment's lifecycle, shows loading on subscribe, and registers its disposable with the
 * presenter. Both error and completion dismiss loading and call dispose(). An empty media list
 * produces a short toast and no view call.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.ActMedia;
import com.torrerio.liuzhou.main.contract.ImageUrlContract;
import com.torrerio.liuzhou.api.FestivalApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ActMediaPresenter extends BasePresenter<ImageUrlContract.ImageUrlView, Object> {

    /**
     * 加载详情媒体
     *
     * @param actId 详情ID
     */
    public void loadActMedia(String actId) {
        // The first argument is fixed at "1"; bindToLifecycle ties the stream to the host
        // fragment, so it ends together with that fragment.
        FestivalApi.getActMedia("1", actId)
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                        showLoading();
                    }
                })
                .subscribe(new Observer<ActMedia>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {
                        addDisposable(disposable);
                    }

                    @Override
                    public void onNext(ActMedia actMedia) {
                        handleActMedia(actMedia);
                    }

                    private void handleActMedia(ActMedia actMedia) {
                        List<ActMedia.ActMediaListBean> actMediaList = actMedia.getActMediaList();
                        // Only a non-empty list reaches the view; an empty one leads to just the
                        // toast below.
                        if (!actMediaList.isEmpty()) {
                            List<String> urls = new ArrayList<>();
                            List<String> names = new ArrayList<>();
                            for (ActMedia.ActMediaListBean item : actMediaList) {
                                // Each URL is a fixed service path followed by the file id, so a
                                // fileId of 42 gives a URL ending in /viewFile/42, and its name
                                // sits at the same index.
                                urls.add("http://203.0.113.10:8083/khmap/services/actMedia/viewFile/" + item.getFileId());
                                names.add(item.getFileName());
                            }
                            mView.showImageUrls(urls, names);
                        } else {
                            ToastUtils.showShort("集合为空  此处应该执行隐藏Banner布局操作");
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, so the view gets no URLs; loading is then
                        // dismissed and dispose() called, as on completion.
                        LogUtils.e(e.getMessage());
                        dismissLoading();
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                        dispose();
                    }
                });
    }
}

/*
 * Loads festival activities of one event type from FestivalApi, tied to the host fragment's
 * lifecycle, and passes the data list to the view only when resultInfo reports success. The
 * subscribe hook and onSubscribe have empty bodies, so no loading is shown here and the disposable
 * is not registered with the presenter. Both terminal events still call dismissLoading.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.FestivalActivityContent;
import com.torrerio.liuzhou.main.contract.FestivalActivityContract;
import com.torrerio.liuzhou.api.FestivalApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class FestivalActivityPresenter extends BasePresenter<FestivalActivityContract.FestivalActivityView, Object> {

    /**
     * 加载活动列表
     * @param eventType 活动类型
     */
    public void loadFestivalActivities(int eventType) {
        FestivalApi.getFestivalActivities(eventType)
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    @Override
                    public void accept(Disposable disposable) {
                        handleSubscribe(disposable);
                    }

                    private void handleSubscribe(Disposable disposable) {
                    }
                })
                .subscribe(new Observer<FestivalActivityContent>() {
                    @Override
                    public void onSubscribe(Disposable disposable) {

                    }

                    @Override
                    public void onNext(FestivalActivityContent festivalActivityContent) {
                        handleContent(festivalActivityContent);
                    }

                    private void handleContent(FestivalActivityContent festivalActivityContent) {
                        // A response whose resultInfo is not successful causes no view call, so
                        // the view keeps whatever it showed before.
                        if (festivalActivityContent.getResultInfo().isSuccess()) {
                            List<FestivalActivityContent.ResultInfoBean.DataBean> data = festivalActivityContent.getResultInfo().getData();
                            mView.showActivities(data);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Errors are only logged, and the view gets no callback.
                        LogUtils.e(e.getMessage());
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dismissLoading();
                    }
                });
    }
}

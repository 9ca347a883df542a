/*
 * Loads the travel screen's data: up to three featured scenic spots with image URLs and titles,
 * and pages of news items with their total count. Each request is bound to the host fragment's
 * lifecycle and registered through addDisposable. Results go straight to the ScenicContract view.
 * Failures either hide the scenic loading indicator or show an empty item list.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.tour.TravelScenic;
import com.torrerio.liuzhou.main.contract.ScenicContract;
import com.torrerio.liuzhou.api.NewsApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class TravelPresenter extends BasePresenter<ScenicContract.ScenicView, Object> {

    /**
     * Requests the featured scenic spots and builds parallel lists of image URLs and titles for
     * the view.
     */
    public void loadScenics() {
        NewsApi.getTravelScenicSpecials().compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void onDisposable(Disposable d) {
                    }

                    @Override
                    public void accept(Disposable disposable) {
                        onDisposable(disposable);
                    }
                }).subscribe(new Observer<TravelScenic>() {

            @Override
            public void onNext(TravelScenic scenic) {
                handleScenics(scenic);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            public void handleScenics(TravelScenic scenic) {
                if (scenic.isSuccess()) {
                    List<TravelScenic.DataBean.DatalistBean> list = scenic.getData().getDatalist();
                    List<String> imgUrls = new ArrayList<>();
                    List<String> titles = new ArrayList<>();
                    // at most the first three scenic spots are shown
                    int count = list.size() <= 3 ? list.size() : 3;
                    // imgUrls and titles stay parallel: index i in both refers to list.get(i).
                    for (int i = 0; i < count; i++) {
                        TravelScenic.DataBean.DatalistBean bean = list.get(i);
                        // The image code is the part of descinfo before the first ";", for example
                        // "abc;def" gives "abc"; without a ";" the whole string is used.
                        imgUrls.add("http://203.0.113.10:8086/appframework/services/customstyle/img/code/" + bean.getDescinfo().split(";")[0]);
                        titles.add(bean.getName());
                    }
                    if (mView != null) {
                        // The full list is passed along with the first three URLs and titles.
                        mView.showScenicLinks(imgUrls, titles, list);
                    }
                } else if (mView != null) {
                    // An unsuccessful response only hides the loading indicator; no links are
                    // shown.
                    mView.hideScenicLoading();
                }
            }

            // Hides the loading indicator before the shared error handling.
            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                mView.hideScenicLoading();
                okgoExceptionHandle(e, mView.getHostActivity());
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Requests one page of news items; the total from getSum is passed with the items.
     */
    public void loadDynamics(int page) {
        NewsApi.getNewsList(page).compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer<Disposable>() {
                    public void onDisposable(Disposable d) {
                    }

                    @Override
                    public void accept(Disposable disposable) {
                        onDisposable(disposable);
                    }
                }).subscribe(new Observer<DynamicData>() {
            @Override
            public void onNext(DynamicData data) {
                handleDynamics(data);
            }

            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            public void handleDynamics(DynamicData data) {
                if (data.getResultInfo().isSuccess()) {
                    int total = data.getResultInfo().getData().getSum();
                    List<DynamicData.ResultInfoBean.DataBean.ItemsBean> itemLst = data.getResultInfo().getData().getItems();

                    mView.showScenicItems(itemLst, total);
                } else {
                    // An unsuccessful response is shown as an empty page with a total of 0, the
                    // same as on error.
                    mView.showScenicItems(new ArrayList<>(), 0);
                }
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.e(e.getMessage());
                okgoExceptionHandle(e, mView.getHostActivity());
                // An empty list with a total of 0 is shown after the shared error handling.
                mView.showScenicItems(new ArrayList<>(), 0);
            }

            @Override
            public void onComplete() {

            }
        });


    }
}

/*
 * Loads two kinds of festival data for a DynamicLinkContract view and hands the results to it.
 * Both methods subscribe to a FestivalApi observable bound to the host fragment's lifecycle,
 * register the subscription through addDisposable, cast each emission to its bean type and forward
 * only successful responses to the view. loadFestivalLinks wraps its request in showLoading and
 * dismissLoading and adds observeOn for the main thread, while loadDynamicData has no loading
 * state and no observeOn. Failures are only logged, so the view receives nothing on error.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.DynamicData;
import com.torrerio.liuzhou.bean.festival.FestivalLink;
import com.torrerio.liuzhou.main.contract.DynamicLinkContract;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class LinkPresenter extends BasePresenter<DynamicLinkContract.DynamicLinkView,Object> {
    /**
     * Requests the festival link list. The loading indicator is shown when the subscription starts
     * and hidden on both error and completion, so either way the stream ends, the indicator is
     * cleared.
     */
    public void loadFestivalLinks(){
        FestivalApi.getFestivalLinks()
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        // The Consumer is raw, so the subscribed value arrives as Object and has
                        // to be cast to Disposable before being passed on.
                        onSubscribed((Disposable) o);
                    }

                    public void onSubscribed(Disposable disposable){
                        showLoading();
                    }
                })
                .observeOn(AndroidSchedulers.mainThread()).compose(mView.getHostFragment().bindToLifecycle())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object data) {
                        // The Observer is raw as well, so each emission is cast to FestivalLink
                        // here; any other type would throw ClassCastException.
                        handleLinks((FestivalLink)data);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dispose();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                        dismissLoading();
                    }

                    // Builds two lists in the same order as datalist: URL i is a fixed service
                    // prefix plus item i's preview icon, and description i is its name. The view
                    // gets both plus the raw list, so index i refers to the same item in all
                    // three. An unsuccessful response leaves the view untouched.
                    public void handleLinks(FestivalLink link){
                        if (link.isSuccess()){
                            List<FestivalLink.DataBean.DatalistBean> datalist = link.getData().getDatalist();
                            List<String> imgUrls = new ArrayList<>();
                            List<String> describes = new ArrayList<>();
                            for (FestivalLink.DataBean.DatalistBean bean : datalist) {
                                imgUrls.add("http://203.0.113.10:8086/appframework/services/customstyle/img/code/"+bean.getPreviewicon());
                                describes.add(bean.getName());
                            }

                            mView.showDynamicLinks(imgUrls,describes,datalist);
                        }
                    }
                });
    }

    /**
     * Fetches dynamic data for acKey and passes the items and the reported total to the view. No
     * loading indicator is shown, and errors are only logged.
     */
    public void loadDynamicData(int acKey){
        FestivalApi.getDynamicData(acKey)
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
                        handleDynamicData((DynamicData)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dispose();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                    }

                    public void handleDynamicData(DynamicData result){
                        if (result.getResultInfo().isSuccess()){
                            // sum is read from the response, not counted from the items, so the
                            // view receives it independently of data.size().
                            int sum = result.getResultInfo().getData().getSum();
                            List<DynamicData.ResultInfoBean.DataBean.ItemsBean> data = result.getResultInfo().getData().getItems();

                            mView.showDynamicItems(data,sum);
                        }
                    }
                });
    }
}

/*
 * Loads the content of a theme in two requests that run one after the other. loadTheme fetches the
 * theme's activities; once that stream ends, by completion or error, it calls loadThemeById.
 * loadThemeById fetches the theme's lines and appends them to the view. Both requests are bound to
 * the host fragment's lifecycle, register their subscriptions with addDisposable and pass only
 * successful responses to the view.
 */
package com.torrerio.liuzhou.main.presenter;

import com.blankj.utilcode.util.LogUtils;
import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.main.contract.ThemeContract;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.List;

public class ThemePresenter extends BasePresenter<ThemeContract.ThemeView,Object> {

    /**
     * The activity list reaches showThemeActivityList before the line request starts, because
     * loadThemeById is called only from the terminal callbacks.
     */
    public void loadTheme(String themeId){
        FestivalApi.getThemeActivities(themeId)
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
                        handleResult((ThemeActivity)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dispose();
                       // Falling through to the line request on error means lines still load when
                       // the activity request fails; themeId is captured from the method
                       // parameter.
                       loadThemeById(themeId);
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                       // After a normal completion the same chaining happens, so every call to
                       // loadTheme leads to exactly one loadThemeById call.
                       loadThemeById(themeId);
                    }

                    public void handleResult(ThemeActivity result){
                        if (result.getResultInfo().isSuccess()){
                            List<ThemeActivity.ResultInfoBean.DataBean> data = result.getResultInfo().getData();
                            mView.showThemeActivityList(data);
                        }
                    }
                });
    }

    /**
     * 获取线路
     * @param themeId
     */
    public void loadThemeById(String themeId){
        // Line data is parsed with the same ThemeActivity bean and passed to
        // appendThemeActivities. It is added after what loadTheme delivered rather than given to
        // showThemeActivityList.
        FestivalApi.getThemeLines(themeId)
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
                        handleResult((ThemeActivity)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.e(e.getMessage());
                        dispose();
                        // showEmptyState is called on both error and completion, so it also runs
                        // after lines have been appended; how that combines with the list is
                        // decided by the view.
                        mView.showEmptyState();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                        mView.showEmptyState();
                    }

                    public void handleResult(ThemeActivity result){
                        if (result.getResultInfo().isSuccess()){
                            List<ThemeActivity.ResultInfoBean.DataBean> data = result.getResultInfo().getData();
                            mView.appendThemeActivities(data);
                        }
                    }
                });
    }
}

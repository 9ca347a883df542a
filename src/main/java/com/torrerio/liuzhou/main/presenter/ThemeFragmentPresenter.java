/*
 * Loads a theme's activities for a ThemeActivityContract view and builds one tab fragment per
 * activity. loadThemes shows the loading indicator when it subscribes and binds the request to the
 * host fragment's lifecycle. It hides the indicator on completion or error. Only successful
 * responses reach the view, as a list of the element type that createFragments takes.
 */
package com.torrerio.liuzhou.main.presenter;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.torrerio.liuzhou.api.FestivalApi;
import com.torrerio.liuzhou.base.BasePresenter;
import com.torrerio.liuzhou.bean.festival.ThemeActivity;
import com.torrerio.liuzhou.main.contract.ThemeActivityContract;
import com.torrerio.liuzhou.main.ui.fragment.specialfestival.ContentTabFragment;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

public class ThemeFragmentPresenter extends BasePresenter<ThemeActivityContract.ThemeActivityView,Object> {

    /**
     * Errors are neither logged nor shown. They only dispose and dismiss the loading indicator, so
     * the view keeps its current content.
     */
    public void loadThemes(String themeId){
        FestivalApi.getThemeActivities(themeId)
                .compose(mView.getHostFragment().bindToLifecycle())
                .doOnSubscribe(new Consumer() {
                    @Override
                    public void accept(Object o) {
                        onSubscribed((Disposable) o);
                    }
                    public void onSubscribed(Disposable disposable){
                        showLoading();
                    }
                })
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object o) {
                        // The raw Observer delivers Object, so each emission is cast to
                        // ThemeActivity here.
                        handleResult((ThemeActivity)o);
                    }

                    @Override
                    public void onError(Throwable e) {
                        dispose();
                        dismissLoading();
                    }

                    @Override
                    public void onComplete() {
                        dispose();
                        dismissLoading();
                    }

                    public void handleResult(ThemeActivity result){
                        if (result.getResultInfo().isSuccess()){
                            List<ThemeActivity.ResultInfoBean.DataBean> data = result.getResultInfo().getData();
                            mView.showThemeActivities(data);
                        }
                    }
                });
    }

    /**
     * Returns one fragment per element of acts, in the same order. Each fragment gets a Bundle
     * holding its activity as a Parcelable under "data_key". An empty list gives an empty result.
     */
    public List<Fragment> createFragments(final List<ThemeActivity.ResultInfoBean.DataBean> acts){
        List<Fragment> fragments = new ArrayList<>();

        for (int i=0 ; i<acts.size() ; i++){
            Bundle b = new Bundle();
            // putParcelable requires DataBean to implement Parcelable. Each Bundle is new, so no
            // fragment shares its arguments with another.
            b.putParcelable("data_key",acts.get(i));
            fragments.add(ContentTabFragment.newInstance(b));
        }
        return fragments;
    }

}

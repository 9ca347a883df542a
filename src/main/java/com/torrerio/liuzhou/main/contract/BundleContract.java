/*
 * Declares a view that receives its result as an Android Bundle and can show or hide a loading
 * indicator.
 */
package com.torrerio.liuzhou.main.contract;

import android.os.Bundle;

import com.torrerio.liuzhou.base.BaseView;

public interface BundleContract {
    interface BundleView extends BaseView {
        void onResult(Bundle bundle);

        void setLoadingVisible(boolean success);
    }
}

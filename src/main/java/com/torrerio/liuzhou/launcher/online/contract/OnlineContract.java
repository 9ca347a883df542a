/*
 * Defines what the online launcher screen exposes to its presenter: a context, and a callback that
 * receives the loaded config.
 */
package com.torrerio.liuzhou.launcher.online.contract;

import android.content.Context;

import com.torrerio.liuzhou.base.ViewHost;
import com.torrerio.liuzhou.bean.SGSConfig;

/**
 * contract
 */
public interface OnlineContract {

    interface View extends ViewHost {
        Context getContext();

        void showConfig(SGSConfig config);
    }
}

package com.torrerio.liuzhou.base;

import com.trello.rxlifecycle2.LifecycleProvider;

/**
 * View side of the app's MVP contracts.
 */
public interface BaseView extends ViewHost {
    /**
     * Lets a presenter bind its streams to the view's lifecycle.
     */
    LifecycleProvider getLifecycleProvider();

    /**
     * Both base classes leave this empty.
     */
    void setLoadingVisible(boolean loadingVisible);
}

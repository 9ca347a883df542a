package com.torrerio.liuzhou.base;

/**
 * A view that can hand its presenter the activity or fragment it lives in.
 */
public interface ViewHost {
    BaseActivity getHostActivity();

    /**
     * Null when the view is an activity; BasePresenter then falls back to getHostActivity().
     */
    BaseFragment getHostFragment();
}

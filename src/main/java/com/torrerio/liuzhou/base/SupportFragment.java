package com.torrerio.liuzhou.base;

import me.yokeyword.fragmentation.ISupportFragment;

/**
 * The app's fragment base for navigation: Fragmentation's fragment with the launch-mode start.
 */
public class SupportFragment extends me.yokeyword.fragmentation.SupportFragment {

    /**
     * Starts a fragment from this one with a Fragmentation launch mode such as SINGLETOP or
     * SINGLETASK.
     */
    public void startWithLaunchMode(ISupportFragment toFragment, int launchMode) {
        start(toFragment, launchMode);
    }
}

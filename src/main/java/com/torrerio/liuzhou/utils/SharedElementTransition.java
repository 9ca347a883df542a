package com.torrerio.liuzhou.utils;

import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.ChangeTransform;
import android.transition.TransitionSet;

/**
 * Shared-element transition of a picture between two fragments: its bounds, transform and image
 * matrix change together.
 */
public class SharedElementTransition extends TransitionSet {

    public SharedElementTransition() {
        // All three run at once, so the picture's bounds, transform and image matrix stay in step
        // for the whole move.
        setOrdering(ORDERING_TOGETHER);
        addTransition(new ChangeBounds())
                .addTransition(new ChangeTransform())
                .addTransition(new ChangeImageTransform());
    }
}

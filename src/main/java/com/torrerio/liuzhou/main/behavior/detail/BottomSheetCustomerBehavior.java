/*
 * Maps the app's own numbering of bottom sheet states onto the Material BottomSheetBehavior and
 * back. setState translates an app number to the library state before passing it on, and each
 * added callback is wrapped so that state changes arrive translated into app numbers. Values
 * outside the four named constants pass through unchanged in both directions.
 */
package com.torrerio.liuzhou.main.behavior.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.bottomsheet.BottomSheetBehavior;

/**
 * Bottom sheet of the detail page with an anchor point between collapsed and expanded. Its states
 * are the app's own: 1 dragging, 2 settling, 3 anchor point, 4 expanded, 5 collapsed, 6 hidden;
 * setState and the callbacks use these numbers.
 */
public class BottomSheetCustomerBehavior<V extends View> extends BottomSheetBehavior<V> {
    public static final int STATE_ANCHOR_POINT = 3;
    public static final int STATE_EXPANDED = 4;
    public static final int STATE_COLLAPSED = 5;
    public static final int STATE_HIDDEN = 6;

    public BottomSheetCustomerBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
        // With fitToContents left on, the library skips the half-expanded stop, so the anchor
        // point state could not be reached.
        setFitToContents(false);
    }

    /**
     * Throws IllegalArgumentException when the view is not a direct CoordinatorLayout child or its
     * behavior is of another class. The cast to V is unchecked, so the caller chooses the view
     * type.
     */
    public static <V extends View> BottomSheetCustomerBehavior<V> from(V view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof BottomSheetCustomerBehavior)) {
            throw new IllegalArgumentException("The view is not associated with BottomSheetCustomerBehavior");
        }
        return (BottomSheetCustomerBehavior<V>) behavior;
    }

    @Override
    public void setState(int state) {
        // Example: setState(3) asks the library for its half-expanded state and setState(5) for
        // collapsed. Any other value is handed on unchanged.
        switch (state) {
            case STATE_ANCHOR_POINT:
                super.setState(BottomSheetBehavior.STATE_HALF_EXPANDED);
                break;
            case STATE_EXPANDED:
                super.setState(BottomSheetBehavior.STATE_EXPANDED);
                break;
            case STATE_COLLAPSED:
                super.setState(BottomSheetBehavior.STATE_COLLAPSED);
                break;
            case STATE_HIDDEN:
                super.setState(BottomSheetBehavior.STATE_HIDDEN);
                break;
            default:
                super.setState(state);
                break;
        }
    }

    @Override
    public void addBottomSheetCallback(@NonNull final BottomSheetCallback callback) {
        // The library sees only this wrapper, which translates newState before calling the
        // caller's callback; slide offsets are passed on as they are.
        super.addBottomSheetCallback(new BottomSheetCallback() {
            @Override
            public void onStateChanged(@NonNull View bottomSheet, int newState) {
                callback.onStateChanged(bottomSheet, toAppState(newState));
            }

            @Override
            public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                callback.onSlide(bottomSheet, slideOffset);
            }
        });
    }

    /**
     * The inverse of setState's mapping: the library's half-expanded state comes back as 3, so a
     * callback sees the same number that setState was given.
     */
    private static int toAppState(int state) {
        switch (state) {
            case BottomSheetBehavior.STATE_HALF_EXPANDED:
                return STATE_ANCHOR_POINT;
            case BottomSheetBehavior.STATE_EXPANDED:
                return STATE_EXPANDED;
            case BottomSheetBehavior.STATE_COLLAPSED:
                return STATE_COLLAPSED;
            case BottomSheetBehavior.STATE_HIDDEN:
                return STATE_HIDDEN;
            default:
                return state;
        }
    }
}

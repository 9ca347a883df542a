/*
 * Ties the app bar to the detail page's bottom sheet. CoordinatorLayout calls
 * onDependentViewChanged whenever the sheet moves, and the bar is shown only while the sheet's top
 * is at or above the bar's bottom edge. The bar view is remembered from from() or from the first
 * dependent change. The toolbar methods look for a Toolbar among its direct children, so they do
 * nothing before either of those has run.
 */
package com.torrerio.liuzhou.main.behavior.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import com.torrerio.liuzhou.R;

/**
 * Shows the app bar with the sheet's title and back arrow while the bottom sheet covers the top of
 * the screen, and hides it otherwise.
 */
public class MergedAppBarLayoutBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * The app bar this behavior is attached to; it stays null until from() or
     * onDependentViewChanged sets it.
     */
    private View appBar;

    public MergedAppBarLayoutBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static MergedAppBarLayoutBehavior from(View view) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (!(params instanceof CoordinatorLayout.LayoutParams)) {
            throw new IllegalArgumentException("The view is not a child of CoordinatorLayout");
        }
        CoordinatorLayout.Behavior behavior = ((CoordinatorLayout.LayoutParams) params).getBehavior();
        if (!(behavior instanceof MergedAppBarLayoutBehavior)) {
            throw new IllegalArgumentException("The view is not associated with MergedAppBarLayoutBehavior");
        }
        ((MergedAppBarLayoutBehavior) behavior).appBar = view;
        return (MergedAppBarLayoutBehavior) behavior;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only a NestedScrollView carrying BottomSheetCustomerBehavior counts as the sheet. from()
        // throws for any other view, and here that simply means no dependency.
        if (dependency instanceof NestedScrollView) {
            try {
                BottomSheetCustomerBehavior.from(dependency);
                return true;
            } catch (IllegalArgumentException e) {
                // not the sheet
            }
        }
        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        appBar = child;
        // Example: with a 56 px bar, a sheet at y 40 shows the bar and a sheet at y 300 hides it.
        // INVISIBLE keeps the bar's space in the layout.
        int visibility = dependency.getY() <= child.getHeight() ? View.VISIBLE : View.INVISIBLE;
        if (child.getVisibility() != visibility) {
            child.setVisibility(visibility);
        }
        // Returns false because the bar's size and position are left unchanged.
        return false;
    }

    public void setToolbarTitle(String title) {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) {
            toolbar.setTitle(title);
        }
    }

    public void setNavigationOnClickListener(View.OnClickListener listener) {
        Toolbar toolbar = findToolbar();
        if (toolbar != null) {
            toolbar.setNavigationIcon(R.drawable.ic_back);
            toolbar.setNavigationOnClickListener(listener);
        }
    }

    private Toolbar findToolbar() {
        if (appBar instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) appBar;
            for (int i = 0; i < group.getChildCount(); i++) {
                if (group.getChildAt(i) instanceof Toolbar) {
                    return (Toolbar) group.getChildAt(i);
                }
            }
        }
        return null;
    }
}

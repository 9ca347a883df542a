/*
 * A CoordinatorLayout behavior that moves a backdrop view down as the bottom sheet below it moves.
 * It depends on the first NestedScrollView that carries a BottomSheetCustomerBehavior, caches that
 * behavior weakly, and maps the sheet's Y onto the backdrop's Y.
 */
package com.torrerio.liuzhou.main.behavior.detail;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

import java.lang.ref.WeakReference;

public class BackdropBottomSheetBehavior<V extends View> extends CoordinatorLayout.Behavior<V> {
    private int offset;
    private WeakReference<BottomSheetCustomerBehavior> sheetBehaviorRef;

    public BackdropBottomSheetBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        // Only a NestedScrollView for which BottomSheetCustomerBehavior.from returns without an
        // IllegalArgumentException counts as a dependency.
        if (dependency instanceof NestedScrollView) {
            try {
                BottomSheetCustomerBehavior bottomSheetBehavior = BottomSheetCustomerBehavior.from(dependency);
                return true;
            } catch (IllegalArgumentException e) {}
        }

        return false;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if(sheetBehaviorRef == null || sheetBehaviorRef.get() == null)
            findBottomSheet(parent);

        // How far the sheet can travel above its peek height.
        int bottomSheetRange = dependency.getHeight() - sheetBehaviorRef.get().getPeekHeight();
        int backDropHeight = child.getHeight();
        int oldOffset = offset;
        // Example: a sheet height of 1000 and a peek of 200 give a range of 800; with a backdrop
        // height of 400 and a sheet Y of 600, (600-400)*800/(800-400) = 400. Any sheet Y of 400 or
        // less gives 0 or less, which is clamped below.
        offset = (int) ((dependency.getY() - backDropHeight) * bottomSheetRange / (bottomSheetRange - backDropHeight));

        if(offset <= 0) {
            offset = 0;
            child.setY(0);
        }
        else {
            child.setY(offset);
        }

        return oldOffset == offset;
    }

    private void findBottomSheet(@NonNull CoordinatorLayout parent) {
        for (int i = 0, childCount = parent.getChildCount(); i < childCount; i++) {
            View child = parent.getChildAt(i);

            if (child instanceof NestedScrollView) {
                try {
                    BottomSheetCustomerBehavior bottomSheetBehavior = BottomSheetCustomerBehavior.from(child);
                    // Weak, so this behavior does not keep the sheet's behavior alive; once the
                    // reference is cleared, it is looked up again.
                    sheetBehaviorRef = new WeakReference<>(bottomSheetBehavior);
                    return;
                } catch (IllegalArgumentException e) {
                    // ignore
                }
            }
        }
    }
}

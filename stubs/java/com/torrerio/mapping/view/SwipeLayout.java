/* Plain stand-in for the GIS engine's type com.torrerio.mapping.view.SwipeLayout: a row whose front view slides left to show the menu view behind it. */
package com.torrerio.mapping.view;

import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.animation.Interpolator;
import android.widget.FrameLayout;

/** A horizontal drag past the touch slop slides the front view; let go past half the menu's width, it stays open. */
class SwipeLayout extends FrameLayout {
    private final View frontView;
    private final View backView;
    private int position;
    private float downX;
    private float downY;
    private boolean swiping;

    SwipeLayout(View frontView, View backView, Interpolator closeInterpolator, Interpolator openInterpolator) {
        super(frontView.getContext());
        this.frontView = frontView;
        this.backView = backView;
        addView(backView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.END | Gravity.CENTER_VERTICAL));
        addView(frontView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        backView.setVisibility(INVISIBLE);
    }

    void setPosition(int position) {
        this.position = position;
    }

    void close() {
        frontView.setTranslationX(0);
        backView.setVisibility(INVISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            swiping = false;
        } else if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            float dx = event.getX() - downX;
            swiping = Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                    && Math.abs(dx) > Math.abs(event.getY() - downY);
            if (swiping) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return swiping;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int width = backView.getWidth();
        if (event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            backView.setVisibility(VISIBLE);
            frontView.setTranslationX(Math.max(-width, Math.min(0, event.getX() - downX)));
        } else if (event.getActionMasked() == MotionEvent.ACTION_UP || event.getActionMasked() == MotionEvent.ACTION_CANCEL) {
            if (frontView.getTranslationX() < -width / 2f) {
                frontView.setTranslationX(-width);
            } else {
                close();
            }
        }
        return true;
    }
}

/* Stand-in for MultipleStatusView (com.classic.common, not served): a RelativeLayout that shows either its own children (content) or a loading, empty or error view. */
package com.classic.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class MultipleStatusView extends RelativeLayout {
    private static final String APP_NS = "http://schemas.android.com/apk/res-auto";

    private final int emptyLayout;
    private final int errorLayout;
    private final int loadingLayout;
    private View emptyView;
    private View errorView;
    private View loadingView;

    public MultipleStatusView(Context context) {
        this(context, null);
    }

    public MultipleStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The layouts come from app:emptyView / app:errorView / app:loadingView, else from layouts
        // named empty_view / error_view / loading_view, else a plain built-in view.
        emptyLayout = layoutOf(attrs, "emptyView", "empty_view");
        errorLayout = layoutOf(attrs, "errorView", "error_view");
        loadingLayout = layoutOf(attrs, "loadingView", "loading_view");
    }

    public void showLoading() {
        if (loadingView == null) {
            if (loadingLayout != 0) {
                loadingView = inflate(loadingLayout);
            } else {
                loadingView = new ProgressBar(getContext());
            }
            addStatusView(loadingView);
        }
        showOnly(loadingView);
    }

    public void showEmpty() {
        if (emptyView == null) {
            emptyView = emptyLayout != 0 ? inflate(emptyLayout) : text("暂无数据");
            addStatusView(emptyView);
        }
        showOnly(emptyView);
    }

    public void showError() {
        if (errorView == null) {
            errorView = errorLayout != 0 ? inflate(errorLayout) : text("加载失败");
            // The error view answers to the id error_view, so callers can find it to retry.
            int id = getResources().getIdentifier("error_view", "id", getContext().getPackageName());
            if (errorView.getId() == NO_ID && id != 0 && errorView.findViewById(id) == null) {
                errorView.setId(id);
            }
            addStatusView(errorView);
        }
        showOnly(errorView);
    }

    public void showContent() {
        showOnly(null);
    }

    private void showOnly(View status) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            boolean isStatus = child == emptyView || child == errorView || child == loadingView;
            boolean show = status == null ? !isStatus : child == status;
            child.setVisibility(show ? VISIBLE : GONE);
        }
    }

    private void addStatusView(View view) {
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private View inflate(int layout) {
        return LayoutInflater.from(getContext()).inflate(layout, this, false);
    }

    private TextView text(String message) {
        TextView view = new TextView(getContext());
        view.setGravity(Gravity.CENTER);
        view.setText(message);
        return view;
    }

    /**
     * With no layout found, this stub builds a plain view, where the library inflates its own
     * bundled empty, error and loading layouts.
     */
    private int layoutOf(AttributeSet attrs, String attr, String defaultName) {
        int layout = attrs == null ? 0 : attrs.getAttributeResourceValue(APP_NS, attr, 0);
        if (layout == 0) {
            layout = getResources().getIdentifier(defaultName, "layout", getContext().getPackageName());
        }
        return layout;
    }
}

/*
 * Connects the three views the activity uses to their layout ids through ButterKnife, failing at
 * once if any is missing, and clears them again on unbind.
 */
package com.torrerio.liuzhou.launcher.online.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.wang.avi.AVLoadingIndicatorView;
import com.youth.banner.Banner;

/**
 * ui
 */
public class OnlineActivity_ViewBinding implements Unbinder {
  private OnlineActivity target;

  @UiThread
  public OnlineActivity_ViewBinding(OnlineActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is absent or the view has another type; the quoted
    // field name appears in that error.
    target.loadingView = Utils.findRequiredViewAsType(source, R.id.loading_view, "field 'loadingView'", AVLoadingIndicatorView.class);
    target.splashBanner = Utils.findRequiredViewAsType(source, R.id.splash_banner, "field 'splashBanner'", Banner.class);
    target.tvSplashTime = Utils.findRequiredViewAsType(source, R.id.splash_time, "field 'tvSplashTime'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    OnlineActivity target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.loadingView = null;
    target.splashBanner = null;
    target.tvSplashTime = null;
  }
}

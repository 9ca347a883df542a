/*
 * Binds the web_root layout into EnvironmentFragment's webRootView field. unbind() clears that
 * field once and throws on a repeated call.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class EnvironmentFragment_ViewBinding implements Unbinder {
  private EnvironmentFragment target;

  @UiThread
  public EnvironmentFragment_ViewBinding(EnvironmentFragment target, View source) {
    this.target = target;

    // A required lookup throws if web_root is missing or is not a LinearLayout.
    target.webRootView = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'webRootView'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EnvironmentFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.webRootView = null;
  }
}

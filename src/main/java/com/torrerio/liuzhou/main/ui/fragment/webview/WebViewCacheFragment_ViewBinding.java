/*
 * Binds the fragment's x5WebView field to the web_root view, failing if it is missing or not an
 * X5WebView; unbind sets the field back to null, and a second unbind throws IllegalStateException.
 */
package com.torrerio.liuzhou.main.ui.fragment.webview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.torrerio.liuzhou.widget.X5WebView;

public class WebViewCacheFragment_ViewBinding implements Unbinder {
  private WebViewCacheFragment target;

  @UiThread
  public WebViewCacheFragment_ViewBinding(WebViewCacheFragment target, View source) {
    this.target = target;

    target.x5WebView = Utils.findRequiredViewAsType(source, R.id.web_root, "field 'x5WebView'", X5WebView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewCacheFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.x5WebView = null;
  }
}

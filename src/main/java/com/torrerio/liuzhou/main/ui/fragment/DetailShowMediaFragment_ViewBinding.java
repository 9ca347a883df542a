/*
 * Looks up the banner and the video RecyclerView under the root view into
 * DetailShowMediaFragment's fields. unbind() clears them once and throws on a second call.
 */
package com.torrerio.liuzhou.main.ui.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;
import com.youth.banner.Banner;

public class DetailShowMediaFragment_ViewBinding implements Unbinder {
  private DetailShowMediaFragment target;

  @UiThread
  public DetailShowMediaFragment_ViewBinding(DetailShowMediaFragment target, View source) {
    this.target = target;

    // A required lookup throws if the id is missing or has the wrong type.
    target.picBanner = Utils.findRequiredViewAsType(source, R.id.media_banner, "field 'picBanner'", Banner.class);
    target.mediaVideo = Utils.findRequiredViewAsType(source, R.id.media_video, "field 'mediaVideo'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DetailShowMediaFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picBanner = null;
    target.mediaVideo = null;
  }
}

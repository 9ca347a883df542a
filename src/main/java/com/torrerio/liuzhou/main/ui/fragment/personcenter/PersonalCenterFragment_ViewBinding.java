/*
 * Binds the personal-center screen's views into PersonalCenterFragment and routes every clickable
 * row to its setting(View) method. The constructor looks up each required view in the inflated
 * layout, stores the ones the fragment reads, and attaches a debouncing click listener to each
 * clickable one. unbind must be called exactly once, after binding, to undo all of it. The
 * fragment and this object share the bound view fields, so the fragment should not use them after
 * unbind.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class PersonalCenterFragment_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, which also uses it as the flag that detects a second
   * unbind call.
   */
  private PersonalCenterFragment fragment;

  /**
   * Each View field below keeps a clicked view only so unbind can detach its listener; none is
   * read anywhere else.
   */
  private View netCountView;

  private View loginView;

  private View collectView;

  private View driverNavView;

  private View clientView;

  private View addressReportView;

  private View gpsSettingView;

  private View userHelpView;

  private View declareView;

  private View aboutView;

  private View toolbarBackView;

  private View logoutView;

  private View webviewClearView;

  /**
   * Runs once per inflated layout. Every lookup is a required one, so a layout missing any of
   * these ids fails here rather than later with a null field.
   */
  @UiThread
  public PersonalCenterFragment_ViewBinding(PersonalCenterFragment fragment, View source) {
    this.fragment = fragment;

    // The quoted description is used only in the error raised when the view is missing or of the
    // wrong type.
    fragment.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvBarTitle'", TextView.class);
    View view;
    // One lookup serves two purposes: the same view is cast into the tvNetCount field and also
    // registered as a click target.
    view = Utils.findRequiredView(source, R.id.net_count, "field 'tvNetCount' and method 'setting'");
    fragment.tvNetCount = Utils.castView(view, R.id.net_count, "field 'tvNetCount'", TextView.class);
    netCountView = view;
    // All thirteen listeners forward to the same fragment.setting(View), which must tell the rows
    // apart by the clicked view's id. The debouncing base class suppresses repeated clicks that
    // arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    fragment.tvWebViewCacheSize = Utils.findRequiredViewAsType(source, R.id.webview_cache_size, "field 'tvWebViewCacheSize'", TextView.class);
    // R.id.login and R.id.tv_logout are looked up twice: once here as click targets and again in
    // the tvLogins list, which requires both to be TextViews.
    view = Utils.findRequiredView(source, R.id.login, "method 'setting'");
    loginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.collect, "method 'setting'");
    collectView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.driver_nav, "method 'setting'");
    driverNavView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.client, "method 'setting'");
    clientView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_report, "method 'setting'");
    addressReportView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.gps_setting, "method 'setting'");
    gpsSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_help, "method 'setting'");
    userHelpView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.declare, "method 'setting'");
    declareView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.about, "method 'setting'");
    aboutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'setting'");
    toolbarBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'setting'");
    logoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.webview_clear, "method 'setting'");
    webviewClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.setting(v);
      }
    });
    // The list order is tv_name, tv_personal_say, login, tv_logout, and the fragment's index-based
    // access depends on it. The views are required, so null filtering removes nothing in this
    // layout.
    fragment.tvLogins = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvLogins'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_personal_say, "field 'tvLogins'", TextView.class), Utils.findRequiredViewAsType(source, R.id.login, "field 'tvLogins'", TextView.class), Utils.findRequiredViewAsType(source, R.id.tv_logout, "field 'tvLogins'", TextView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonalCenterFragment fragment = this.fragment;
    // A second unbind throws instead of silently doing nothing, which exposes double-release bugs
    // in the fragment's lifecycle.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    // The fragment is cleared before the field and listener teardown. A local copy is kept so the
    // teardown can still reach the fragment.
    this.fragment = null;

    // The fragment's view references are nulled so that it does not keep the destroyed view
    // hierarchy alive.
    fragment.tvBarTitle = null;
    fragment.tvNetCount = null;
    fragment.tvWebViewCacheSize = null;
    fragment.tvLogins = null;

    // Each listener is an anonymous class that captures the fragment. Removing the listeners
    // breaks that reference from the views before the view fields are dropped.
    netCountView.setOnClickListener(null);
    netCountView = null;
    loginView.setOnClickListener(null);
    loginView = null;
    collectView.setOnClickListener(null);
    collectView = null;
    driverNavView.setOnClickListener(null);
    driverNavView = null;
    clientView.setOnClickListener(null);
    clientView = null;
    addressReportView.setOnClickListener(null);
    addressReportView = null;
    gpsSettingView.setOnClickListener(null);
    gpsSettingView = null;
    userHelpView.setOnClickListener(null);
    userHelpView = null;
    declareView.setOnClickListener(null);
    declareView = null;
    aboutView.setOnClickListener(null);
    aboutView = null;
    toolbarBackView.setOnClickListener(null);
    toolbarBackView = null;
    logoutView.setOnClickListener(null);
    logoutView = null;
    webviewClearView.setOnClickListener(null);
    webviewClearView = null;
  }
}

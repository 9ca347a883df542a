/*
 * Connects a fragment to the views of its inflated layout and sends clicks on four of those views
 * to the fragment's single click(View) method. The constructor looks up each view by id, stores it
 * in the fragment's fields, and keeps the clickable views so their listeners can be removed later.
 * unbind() must be called at most once: it clears the fragment's fields and listeners, and a
 * second call throws.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class RegistFragment_ViewBinding implements Unbinder {
  private RegistFragment target;

  /**
   * Each clickable view is held here so that unbind() can remove its listener after the fragment's
   * fields have been cleared.
   */
  private View viewBtnCancel;

  private View viewVerificationCodeTime;

  private View viewBtRegistNext;

  private View viewToolbarBack;

  @UiThread
  public RegistFragment_ViewBinding(final RegistFragment target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvBarTitle'", TextView.class);
    // findRequiredView throws an IllegalStateException naming the field and method if the layout
    // has no view with this id, so the layout must contain btn_cancel.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvLogin' and method 'click'");
    // castView fails with an IllegalStateException if the view is not a TextView, so a layout
    // change to an unrelated type breaks here rather than later.
    target.tvLogin = Utils.castView(view, R.id.btn_cancel, "field 'tvLogin'", TextView.class);
    viewBtnCancel = view;
    // ButterKnife's DebouncingOnClickListener drops a second click that arrives before the first
    // one has been handled on the main thread, so a double tap calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.verification_code_time, "field 'tvCodeTime' and method 'click'");
    target.tvCodeTime = Utils.castView(view, R.id.verification_code_time, "field 'tvCodeTime'", Button.class);
    viewVerificationCodeTime = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // This button only gets a listener and no field, so the fragment can tell it apart only by the
    // id of the View passed to click.
    view = Utils.findRequiredView(source, R.id.bt_regist_next, "method 'click'");
    viewBtRegistNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'click'");
    viewToolbarBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.click(v);
      }
    });
    // listFilteringNull keeps the order of its arguments, so editTextList.get(0) is the et_email
    // field and get(1) is the et_code field.
    target.editTextList = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.et_email, "field 'editTextList'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_code, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistFragment target = this.target;
    // Clearing target first makes any later call to unbind() fail here instead of touching views
    // that are already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvLogin = null;
    target.tvCodeTime = null;
    target.editTextList = null;

    // Removing the listeners stops the views from keeping the anonymous listeners, and the
    // fragment they capture, alive after the view is destroyed.
    viewBtnCancel.setOnClickListener(null);
    viewBtnCancel = null;
    viewVerificationCodeTime.setOnClickListener(null);
    viewVerificationCodeTime = null;
    viewBtRegistNext.setOnClickListener(null);
    viewBtRegistNext = null;
    viewToolbarBack.setOnClickListener(null);
    viewToolbarBack = null;
  }
}

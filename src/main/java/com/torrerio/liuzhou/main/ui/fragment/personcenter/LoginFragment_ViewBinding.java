/*
 * Attaches a LoginFragment to its layout: it finds the title and register labels, routes clicks
 * from the register, login and back buttons to the single click method, and collects the two input
 * fields into a list. unbind clears the fields and listeners and fails if called twice.
 */
package com.torrerio.liuzhou.main.ui.fragment.personcenter;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.torrerio.liuzhou.R;

public class LoginFragment_ViewBinding implements Unbinder {
  private LoginFragment target;

  private View view2894;

  private View view2837;

  private View view2886;

  @UiThread
  public LoginFragment_ViewBinding(final LoginFragment target, View source) {
    this.target = target;

    View view;
    target.tvBarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'tvBarTitle'", TextView.class);
    // The register button is both a field and a click source, so it is looked up once and then
    // cast, and the cast fails if the view is not a TextView.
    view = Utils.findRequiredView(source, R.id.btn_cancel, "field 'tvRegist' and method 'click'");
    target.tvRegist = Utils.castView(view, R.id.btn_cancel, "field 'tvRegist'", TextView.class);
    view2894 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Each of the three listeners passes the clicked view, and click tells the buttons apart
        // by its id.
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_login, "method 'click'");
    view2837 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.toolbar_back, "method 'click'");
    view2886 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    // The list keeps the order of the ids, name then password, which the login handler relies on
    // through indexes 0 and 1.
    target.editTextList = Utils.listFilteringNull(
        Utils.findRequiredViewAsType(source, R.id.et_name, "field 'editTextList'", EditText.class), 
        Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'editTextList'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvBarTitle = null;
    target.tvRegist = null;
    target.editTextList = null;

    // Each button reference is stored only so that its listener can be removed here.
    view2894.setOnClickListener(null);
    view2894 = null;
    view2837.setOnClickListener(null);
    view2837 = null;
    view2886.setOnClickListener(null);
    view2886 = null;
  }
}

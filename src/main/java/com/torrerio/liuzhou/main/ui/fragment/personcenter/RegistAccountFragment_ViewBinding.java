/*
 * Binds RegistAccountFragment's department field, register button and five input fields from the
 * inflated layout. Both clickable views forward debounced clicks to the fragment's click(View).
 * unbind clears the fields and listeners and may be called only once.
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

public class RegistAccountFragment_ViewBinding implements Unbinder {
  private RegistAccountFragment fragment;

  private View departmentView;

  private View registButtonView;

  @UiThread
  public RegistAccountFragment_ViewBinding(RegistAccountFragment fragment, View source) {
    this.fragment = fragment;

    View view;
    // et_department is both a field and a click target. It is cast to TextView because the
    // fragment only reads and sets its text.
    view = Utils.findRequiredView(source, R.id.et_department, "field 'tvDepartment' and method 'click'");
    fragment.tvDepartment = Utils.castView(view, R.id.et_department, "field 'tvDepartment'", TextView.class);
    departmentView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_regist, "method 'click'");
    registButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        fragment.click(v);
      }
    });
    // The list order (login name, password, repeat, email, phone) is the order the fragment
    // indexes. Each lookup is required, so a missing id fails here.
    fragment.etRegistTexts = Utils.listFilteringNull(Utils.findRequiredViewAsType(source, R.id.et_login_name, "field 'etRegistTexts'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_pwd, "field 'etRegistTexts'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_pwd_again, "field 'etRegistTexts'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etRegistTexts'", EditText.class), Utils.findRequiredViewAsType(source, R.id.et_phone_number, "field 'etRegistTexts'", EditText.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistAccountFragment fragment = this.fragment;
    // The fragment reference doubles as the bound flag: once nulled, a second unbind throws.
    if (fragment == null) throw new IllegalStateException("Bindings already cleared.");
    this.fragment = null;

    fragment.tvDepartment = null;
    fragment.etRegistTexts = null;

    // Clearing the listeners removes the anonymous classes that capture the fragment from the
    // views.
    departmentView.setOnClickListener(null);
    departmentView = null;
    registButtonView.setOnClickListener(null);
    registButtonView = null;
  }
}

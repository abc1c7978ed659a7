/*
 * Connects six views of the registration screen to RegisterActivity fields and sends clicks on
 * pwd_visible_iv, AreaCode and register_sbt to its onViewClicked(View). The constructor finds each
 * view by id under the source view, casting it to the field type. Each clickable view is kept in a
 * field here, and a debouncing listener is installed on it, so unbind can later detach it. unbind
 * nulls the activity's fields and removes the three listeners, and throws if called twice.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.lanvitor.watch.view.CountDownButton;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Nulled at the start of unbind; a null value marks the bindings as cleared.
   */
  private RegisterActivity target;

  private View pwdVisibleClickView;

  private View areaCodeClickView;

  private View registerSbtClickView;

  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Uses the window's decor view as the search root, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    pwdVisibleClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AreaCode, "field 'AreaCode' and method 'onViewClicked'");
    target.AreaCode = Utils.castView(view, R.id.AreaCode, "field 'AreaCode'", TextView.class);
    areaCodeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // register_sbt has no activity field; only registerSbtClickView keeps it, for unbind.
    view = Utils.findRequiredView(source, R.id.register_sbt, "method 'onViewClicked'");
    registerSbtClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterActivity target = this.target;
    // A second unbind finds target null and throws instead of touching views already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.SendBtn = null;
    target.pwdEdt = null;
    target.pwd_visible_iv = null;
    target.AreaCode = null;

    // Clearing the listeners drops the views' reference to the activity through the anonymous
    // classes.
    pwdVisibleClickView.setOnClickListener(null);
    pwdVisibleClickView = null;
    areaCodeClickView.setOnClickListener(null);
    areaCodeClickView = null;
    registerSbtClickView.setOnClickListener(null);
    registerSbtClickView = null;
  }
}

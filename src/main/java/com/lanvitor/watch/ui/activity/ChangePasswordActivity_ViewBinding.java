/*
 * Connects ChangePasswordActivity's three password fields to their layout views and routes clicks
 * on the submit button to onViewClicked. Each lookup throws if its id is missing. unbind removes
 * the click listener and nulls every reference it set, and it can succeed only once.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  /**
   * Kept so that unbind can remove the click listener it installed.
   */
  private View changePwdSbtView;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(final ChangePasswordActivity target, View source) {
    this.target = target;

    View view;
    target.pwdOldEdt = Utils.findRequiredViewAsType(source, R.id.old_pwd_edt, "field 'pwdOldEdt'", EditText.class);
    target.pwdNewEdt = Utils.findRequiredViewAsType(source, R.id.new_pwd_edt, "field 'pwdNewEdt'", EditText.class);
    target.pwdNewAgainEdt = Utils.findRequiredViewAsType(source, R.id.confirm_pwd_edt, "field 'pwdNewAgainEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.change_pwd_sbt, "method 'onViewClicked'");
    changePwdSbtView = view;
    // DebouncingOnClickListener drops rapid repeat taps, so one quick double press does not submit
    // the form twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // Guards against a second unbind and fails loudly once the references are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pwdOldEdt = null;
    target.pwdNewEdt = null;
    target.pwdNewAgainEdt = null;

    changePwdSbtView.setOnClickListener(null);
    changePwdSbtView = null;
  }
}

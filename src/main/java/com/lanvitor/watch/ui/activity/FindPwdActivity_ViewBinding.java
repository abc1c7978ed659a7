/*
 * Binds the views and click handlers of FindPwdActivity to its layout and releases them again. The
 * constructor looks up each annotated view, stores it in the activity's fields and points the
 * three clickable views at onViewClicked. unbind clears those fields and listeners, and it can be
 * called only once.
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

public class FindPwdActivity_ViewBinding implements Unbinder {
  private FindPwdActivity target;

  private View view2131297156;

  private View view2131296279;

  private View view2131296815;

  /**
   * Uses the window's decor view as the root, so every id is looked up across the whole activity
   * layout.
   */
  public FindPwdActivity_ViewBinding(FindPwdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FindPwdActivity_ViewBinding(final FindPwdActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is missing or the view has the wrong type, so a layout change
    // fails at bind time rather than later.
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    // The eye icon is both stored in a field and wired to the click method, so the view is cast
    // after it is found.
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    view2131297156 = view;
    // The debouncing listener drops a click that arrives too soon after another, across all bound
    // views, before forwarding to onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.AreaCode, "field 'AreaCode' and method 'onViewClicked'");
    target.AreaCode = Utils.castView(view, R.id.AreaCode, "field 'AreaCode'", TextView.class);
    view2131296279 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The submit button is only wired for clicks and not stored in the activity; its reference is
    // kept here so unbind can detach the listener.
    view = Utils.findRequiredView(source, R.id.forgot_pwd_sbt, "method 'onViewClicked'");
    view2131296815 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    FindPwdActivity target = this.target;
    // Clearing target first makes a second unbind throw instead of clearing views twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.SendBtn = null;
    target.pwdEdt = null;
    target.pwd_visible_iv = null;
    target.AreaCode = null;

    // Removing listeners stops the views from still calling into the activity after unbinding.
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131296815.setOnClickListener(null);
    view2131296815 = null;
  }
}

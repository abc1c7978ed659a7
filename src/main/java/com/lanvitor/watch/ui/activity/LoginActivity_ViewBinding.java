/*
 * Connects LoginActivity's annotated fields and click handler to views found under a source view,
 * and undoes this in unbind. The constructor looks up each required view, casts it to the field's
 * type and assigns it. Four clickable views also get a listener that forwards to onViewClicked,
 * and they are kept in private fields so unbind can detach them. The one-argument constructor
 * searches the window's decor view, so the layout must already be set.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  private View view7f090383;

  private View view7f0902ee;

  private View view7f09047c;

  private View view7f09022e;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails with an error that names the quoted field if the view is
    // missing or of another type.
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.passwordEdt = Utils.findRequiredViewAsType(source, R.id.password_edt, "field 'passwordEdt'", EditText.class);
    // pwd_right_icon is both a field and a click target, so it is looked up once, cast, and kept
    // for later listener removal.
    view = Utils.findRequiredView(source, R.id.pwd_right_icon, "field 'pwd_right_icon' and method 'onViewClicked'");
    target.pwd_right_icon = Utils.castView(view, R.id.pwd_right_icon, "field 'pwd_right_icon'", ImageView.class);
    view7f090383 = view;
    // The debouncing listener ignores further taps until the current click has been handled and
    // the main thread has run again, so a fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.login_logo = Utils.findRequiredViewAsType(source, R.id.login_logo, "field 'login_logo'", ImageView.class);
    target.checkBox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkBox'", CheckBox.class);
    target.textView = Utils.findRequiredViewAsType(source, R.id.text, "field 'textView'", TextView.class);
    // login_btn, register_tv and forget_pwd_tv carry only the click handler, so no activity field
    // is set for them.
    view = Utils.findRequiredView(source, R.id.login_btn, "method 'onViewClicked'");
    view7f0902ee = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_tv, "method 'onViewClicked'");
    view7f09047c = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.forget_pwd_tv, "method 'onViewClicked'");
    view7f09022e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target right after this check makes a second unbind throw instead of touching views
    // that were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phoneNumberEdt = null;
    target.passwordEdt = null;
    target.pwd_right_icon = null;
    target.login_logo = null;
    target.checkBox = null;
    target.textView = null;

    // Listeners are removed before the references are dropped, so these views stop calling back
    // into the activity.
    view7f090383.setOnClickListener(null);
    view7f090383 = null;
    view7f0902ee.setOnClickListener(null);
    view7f0902ee = null;
    view7f09047c.setOnClickListener(null);
    view7f09047c = null;
    view7f09022e.setOnClickListener(null);
    view7f09022e = null;
  }
}

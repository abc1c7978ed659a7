/*
 * Wires RegisterTwoActivity's view fields to the views in its layout and routes clicks on the two
 * tabs, the password eye, the area code and the submit button to onViewClicked. The constructor
 * looks up each view by id and fails if one is missing or has the wrong type. unbind undoes this
 * by clearing the fields and removing the listeners. An instance can be unbound only once; a
 * second unbind throws.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.lanvitor.watch.R;
import com.lanvitor.watch.view.CountDownButton;

public class RegisterTwoActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private RegisterTwoActivity target;

  /**
   * These five fields keep the click targets so unbind can remove their listeners after the
   * activity's fields are cleared.
   */
  private View view2131297156;

  private View view2131297403;

  private View view2131296385;

  private View view2131296279;

  private View view2131296311;

  public RegisterTwoActivity_ViewBinding(RegisterTwoActivity target) {
    // With only the activity given, lookups run against its window's decor view, so the content
    // view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public RegisterTwoActivity_ViewBinding(final RegisterTwoActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent; the description string names the field and the
    // method in that error.
    view = Utils.findRequiredView(source, R.id.Phone_Tab, "field 'Phone_Tab' and method 'onViewClicked'");
    target.Phone_Tab = Utils.castView(view, R.id.Phone_Tab, "field 'Phone_Tab'", RelativeLayout.class);
    view2131296385 = view;
    // DebouncingOnClickListener ignores repeat taps that arrive before the previous one has been
    // handled, so a quick double tap on submit calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Phone_View = Utils.findRequiredView(source, R.id.Phone_View, "field 'Phone_View'");
    view = Utils.findRequiredView(source, R.id.Email_Tab, "field 'Email_Tab' and method 'onViewClicked'");
    target.Email_Tab = Utils.castView(view, R.id.Email_Tab, "field 'Email_Tab'", RelativeLayout.class);
    view2131296311 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.Email_View = Utils.findRequiredView(source, R.id.Email_View, "field 'Email_View'");
    // Plain fields are looked up and cast in one call; these views get no click listener here.
    target.Acount_ImageView = Utils.findRequiredViewAsType(source, R.id.Acount_ImageView, "field 'Acount_ImageView'", ImageView.class);
    target.phoneNumberEdt = Utils.findRequiredViewAsType(source, R.id.phone_number_edt, "field 'phoneNumberEdt'", EditText.class);
    target.codeEdt = Utils.findRequiredViewAsType(source, R.id.code_edt, "field 'codeEdt'", EditText.class);
    target.SendBtn = Utils.findRequiredViewAsType(source, R.id.send_btn, "field 'SendBtn'", CountDownButton.class);
    target.pwdEdt = Utils.findRequiredViewAsType(source, R.id.pwd_edt, "field 'pwdEdt'", EditText.class);
    view = Utils.findRequiredView(source, R.id.pwd_visible_iv, "field 'pwd_visible_iv' and method 'onViewClicked'");
    target.pwd_visible_iv = Utils.castView(view, R.id.pwd_visible_iv, "field 'pwd_visible_iv'", ImageView.class);
    view2131297156 = view;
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
    target.view_line1 = Utils.findRequiredView(source, R.id.view_line1, "field 'view_line1'");
    view = Utils.findRequiredView(source, R.id.register_sbt, "field 'register_sbt' and method 'onViewClicked'");
    target.register_sbt = Utils.castView(view, R.id.register_sbt, "field 'register_sbt'", SuperButton.class);
    view2131297403 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    RegisterTwoActivity target = this.target;
    // The target is cleared before anything else, so a second call fails here instead of touching
    // null views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.Phone_Tab = null;
    target.Phone_View = null;
    target.Email_Tab = null;
    target.Email_View = null;
    target.Acount_ImageView = null;
    target.phoneNumberEdt = null;
    target.codeEdt = null;
    target.SendBtn = null;
    target.pwdEdt = null;
    target.pwd_visible_iv = null;
    target.AreaCode = null;
    target.view_line1 = null;
    target.register_sbt = null;

    // Listeners are removed through the kept views, not the activity fields, which were set to
    // null above.
    view2131296385.setOnClickListener(null);
    view2131296385 = null;
    view2131296311.setOnClickListener(null);
    view2131296311 = null;
    view2131297156.setOnClickListener(null);
    view2131297156 = null;
    view2131296279.setOnClickListener(null);
    view2131296279 = null;
    view2131297403.setOnClickListener(null);
    view2131297403 = null;
  }
}

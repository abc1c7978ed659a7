/*
 * Connects PersonalInfoActivity to its layout: it finds the four view fields, casts them to their
 * types and gives six views click listeners that all forward to onViewClicked. It keeps each
 * clickable view so unbind can detach the listeners and null the activity's fields, after which
 * the binding is spent.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;

public class PersonalInfoActivity_ViewBinding implements Unbinder {
  private PersonalInfoActivity target;

  private View viewNickNameStv;

  private View viewEmailStv;

  private View viewPhoneNumberStv;

  private View viewSwitchingUserStv;

  private View viewHeadRl;

  private View viewUnregister;

  /**
   * Binds against the window's decor view, so the activity's content must already be set.
   */
  public PersonalInfoActivity_ViewBinding(PersonalInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PersonalInfoActivity_ViewBinding(final PersonalInfoActivity target, View source) {
    this.target = target;

    View view;
    // Utils.findRequiredView throws when the id is absent from the layout, so a missing view fails
    // binding at once rather than leaving a null field.
    target.headerImg = Utils.findRequiredViewAsType(source, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickNameStv' and method 'onViewClicked'");
    target.nickNameStv = Utils.castView(view, R.id.nickName_stv, "field 'nickNameStv'", SuperTextView.class);
    viewNickNameStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.email_stv, "field 'emailStv' and method 'onViewClicked'");
    target.emailStv = Utils.castView(view, R.id.email_stv, "field 'emailStv'", SuperTextView.class);
    viewEmailStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
    target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
    viewPhoneNumberStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three rows get a listener only and no field, since the activity never reads them
    // directly.
    view = Utils.findRequiredView(source, R.id.switching_user_stv, "method 'onViewClicked'");
    viewSwitchingUserStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.head_rl, "method 'onViewClicked'");
    viewHeadRl = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.unregister, "method 'onViewClicked'");
    viewUnregister = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  public void unbind() {
    PersonalInfoActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.nickNameStv = null;
    target.emailStv = null;
    target.phoneNumberStv = null;

    // Each listener is removed before the reference is dropped, so the views no longer call into
    // the activity.
    viewNickNameStv.setOnClickListener(null);
    viewNickNameStv = null;
    viewEmailStv.setOnClickListener(null);
    viewEmailStv = null;
    viewPhoneNumberStv.setOnClickListener(null);
    viewPhoneNumberStv = null;
    viewSwitchingUserStv.setOnClickListener(null);
    viewSwitchingUserStv = null;
    viewHeadRl.setOnClickListener(null);
    viewHeadRl = null;
    viewUnregister.setOnClickListener(null);
    viewUnregister = null;
  }
}

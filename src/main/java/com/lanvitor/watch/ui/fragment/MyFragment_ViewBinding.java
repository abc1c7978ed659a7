/*
 * Binds MyFragment's avatar, name and map-switch views, and routes clicks on seven views to
 * onViewClicked. Each click view is kept in its own field so unbind can remove its listener; only
 * two of these views are also stored on the fragment. The listeners extend
 * DebouncingOnClickListener, so taps that follow too quickly after an accepted one are dropped.
 */
package com.lanvitor.watch.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;

public class MyFragment_ViewBinding implements Unbinder {
  private MyFragment target;

  /**
   * These references exist only so unbind can clear the listeners; the fragment never sees these
   * fields.
   */
  private View headerImgView;
  private View switchMapStvView;
  private View changePwdStvView;
  private View aboutStvView;
  private View notificationStvView;
  private View updateStvView;
  private View helpFeedbackStvView;

  /**
   * target is final so that the anonymous listeners can call target.onViewClicked.
   */
  @UiThread
  public MyFragment_ViewBinding(final MyFragment target, View source) {
    this.target = target;

    View view;
    // The description names both the field and the method, and appears in the exception thrown
    // when the id is missing.
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
    // castView checks the type as a separate step, because the same found view also gets a click
    // listener.
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    headerImgView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The name text only needs binding, so it gets no listener and no saved view.
    target.name_tv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'name_tv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.switch_map_stv, "field 'switch_map_stv' and method 'onViewClicked'");
    target.switch_map_stv = Utils.castView(view, R.id.switch_map_stv, "field 'switch_map_stv'", SuperTextView.class);
    switchMapStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Rows used only for clicks are found but not assigned to the fragment.
    view = Utils.findRequiredView(source, R.id.change_pwd_stv, "method 'onViewClicked'");
    changePwdStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.about_stv, "method 'onViewClicked'");
    aboutStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.notification_stv, "method 'onViewClicked'");
    notificationStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.update_stv, "method 'onViewClicked'");
    updateStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.help_feedback_stv, "method 'onViewClicked'");
    helpFeedbackStvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    MyFragment target = this.target;
    // A second unbind throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headerImg = null;
    target.name_tv = null;
    target.switch_map_stv = null;

    // Each listener is removed before its view is dropped, so a view that outlives this binding no
    // longer calls into the fragment.
    headerImgView.setOnClickListener(null);
    headerImgView = null;
    switchMapStvView.setOnClickListener(null);
    switchMapStvView = null;
    changePwdStvView.setOnClickListener(null);
    changePwdStvView = null;
    aboutStvView.setOnClickListener(null);
    aboutStvView = null;
    notificationStvView.setOnClickListener(null);
    notificationStvView = null;
    updateStvView.setOnClickListener(null);
    updateStvView = null;
    helpFeedbackStvView.setOnClickListener(null);
    helpFeedbackStvView = null;
  }
}

/*
 * Binds DeviceInfoActivity's view fields from a layout and routes clicks on thirteen of them to
 * its onViewClicked. The constructor looks up each id under the source view, casts it to the
 * field's type and stores it on the target. The clickable views are also kept in this object's own
 * view fields. unbind may run once; it clears the target's fields and removes the listeners
 * through those kept references, so the views stop pointing back at the activity.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.CircleImageView;
import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;
import com.lanvitor.watch.view.PullScrollView;

/**
 * Connects the activity's annotated fields and its onViewClicked handler to the inflated layout.
 * unbind undoes this.
 */
public class DeviceInfoActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it is null after unbind, which is how a second unbind is detected.
   */
  private DeviceInfoActivity target;

  /**
   * This and the following View fields keep each clickable view, so unbind can remove its listener
   * even after the target's fields are cleared.
   */
  private View viewBackIv;

  private View viewHeaderImg;

  private View viewCodeIv;

  private View viewPhoneNumberStv;

  private View viewNickNameStv;

  private View viewSexStv;

  private View viewBirthDayStv;

  private View viewHeightStv;

  private View viewWeightStv;

  private View viewBloodStv;

  private View viewGradeStv;

  private View viewSchoolStv;

  private View viewAddressStv;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set when this runs.
   */
  public DeviceInfoActivity_ViewBinding(DeviceInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public DeviceInfoActivity_ViewBinding(final DeviceInfoActivity target, View source) {
    this.target = target;

    // One local is reused for each clickable view through lookup, cast, storing and wiring.
    View view;
    // findRequiredView throws when the id is absent; the text names the field and the method, so
    // the error points at what is missing.
    view = Utils.findRequiredView(source, R.id.back_iv, "field 'backIv' and method 'onViewClicked'");
    // castView throws when the found view is not an AppCompatImageButton, again naming the field.
    target.backIv = Utils.castView(view, R.id.back_iv, "field 'backIv'", AppCompatImageButton.class);
    viewBackIv = view;
    // The debouncing listener drops a click that arrives before its reset has been posted back on
    // the main thread, so a fast double tap calls onViewClicked once. Each clickable view passes
    // itself to the same handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Same pattern as above for the header image: required lookup, cast to CircleImageView, kept
    // reference and debounced click.
    view = Utils.findRequiredView(source, R.id.header_img, "field 'headerImg' and method 'onViewClicked'");
    target.headerImg = Utils.castView(view, R.id.header_img, "field 'headerImg'", CircleImageView.class);
    viewHeaderImg = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.code_iv, "field 'codeIv' and method 'onViewClicked'");
    target.codeIv = Utils.castView(view, R.id.code_iv, "field 'codeIv'", AppCompatImageButton.class);
    viewCodeIv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // These three only need a field, so the lookup and cast happen in one call and no listener is
    // set.
    target.headerRl = Utils.findRequiredViewAsType(source, R.id.header_rl, "field 'headerRl'", RelativeLayout.class);
    target.nameTv = Utils.findRequiredViewAsType(source, R.id.name_tv, "field 'nameTv'", AppCompatTextView.class);
    target.pullScrollview = Utils.findRequiredViewAsType(source, R.id.pull_scrollview, "field 'pullScrollview'", PullScrollView.class);
    view = Utils.findRequiredView(source, R.id.phone_number_stv, "field 'phoneNumberStv' and method 'onViewClicked'");
    target.phoneNumberStv = Utils.castView(view, R.id.phone_number_stv, "field 'phoneNumberStv'", SuperTextView.class);
    viewPhoneNumberStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // The description texts use the activity's field names as they stand, with or without
    // underscores.
    view = Utils.findRequiredView(source, R.id.nickName_stv, "field 'nickName_stv' and method 'onViewClicked'");
    target.nickName_stv = Utils.castView(view, R.id.nickName_stv, "field 'nickName_stv'", SuperTextView.class);
    viewNickNameStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.sex_stv, "field 'sex_stv' and method 'onViewClicked'");
    target.sex_stv = Utils.castView(view, R.id.sex_stv, "field 'sex_stv'", SuperTextView.class);
    viewSexStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.birth_day_stv, "field 'birthDayStv' and method 'onViewClicked'");
    target.birthDayStv = Utils.castView(view, R.id.birth_day_stv, "field 'birthDayStv'", SuperTextView.class);
    viewBirthDayStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.height_stv, "field 'heightStv' and method 'onViewClicked'");
    target.heightStv = Utils.castView(view, R.id.height_stv, "field 'heightStv'", SuperTextView.class);
    viewHeightStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.weight_stv, "field 'weightStv' and method 'onViewClicked'");
    target.weightStv = Utils.castView(view, R.id.weight_stv, "field 'weightStv'", SuperTextView.class);
    viewWeightStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.blood_stv, "field 'bloodStv' and method 'onViewClicked'");
    target.bloodStv = Utils.castView(view, R.id.blood_stv, "field 'bloodStv'", SuperTextView.class);
    viewBloodStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.grade_stv, "field 'gradeStv' and method 'onViewClicked'");
    target.gradeStv = Utils.castView(view, R.id.grade_stv, "field 'gradeStv'", SuperTextView.class);
    viewGradeStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.school_stv, "field 'schoolStv' and method 'onViewClicked'");
    target.schoolStv = Utils.castView(view, R.id.school_stv, "field 'schoolStv'", SuperTextView.class);
    viewSchoolStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.address_stv, "field 'addressStv' and method 'onViewClicked'");
    target.addressStv = Utils.castView(view, R.id.address_stv, "field 'addressStv'", SuperTextView.class);
    viewAddressStv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Last bound field; like the other non-clickable ones it has no kept reference, because
    // nothing needs detaching.
    target.sexIv = Utils.findRequiredViewAsType(source, R.id.sex_iv, "field 'sexIv'", AppCompatImageView.class);
  }

  @Override
  public void unbind() {
    DeviceInfoActivity target = this.target;
    // Calling unbind a second time fails here instead of working on null fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so the check above catches any later call even if the steps below throw.
    this.target = null;

    // All seventeen bound fields are nulled, so the activity no longer holds the views after
    // unbinding.
    target.backIv = null;
    target.headerImg = null;
    target.codeIv = null;
    target.headerRl = null;
    target.nameTv = null;
    target.pullScrollview = null;
    target.phoneNumberStv = null;
    target.nickName_stv = null;
    target.sex_stv = null;
    target.birthDayStv = null;
    target.heightStv = null;
    target.weightStv = null;
    target.bloodStv = null;
    target.gradeStv = null;
    target.schoolStv = null;
    target.addressStv = null;
    target.sexIv = null;

    // Each listener captures the target, so removing it breaks the link from the view back to the
    // activity; the kept reference is then dropped too.
    viewBackIv.setOnClickListener(null);
    viewBackIv = null;
    viewHeaderImg.setOnClickListener(null);
    viewHeaderImg = null;
    viewCodeIv.setOnClickListener(null);
    viewCodeIv = null;
    viewPhoneNumberStv.setOnClickListener(null);
    viewPhoneNumberStv = null;
    viewNickNameStv.setOnClickListener(null);
    viewNickNameStv = null;
    viewSexStv.setOnClickListener(null);
    viewSexStv = null;
    viewBirthDayStv.setOnClickListener(null);
    viewBirthDayStv = null;
    viewHeightStv.setOnClickListener(null);
    viewHeightStv = null;
    viewWeightStv.setOnClickListener(null);
    viewWeightStv = null;
    viewBloodStv.setOnClickListener(null);
    viewBloodStv = null;
    viewGradeStv.setOnClickListener(null);
    viewGradeStv = null;
    viewSchoolStv.setOnClickListener(null);
    viewSchoolStv = null;
    viewAddressStv.setOnClickListener(null);
    viewAddressStv = null;
  }
}

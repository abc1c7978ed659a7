/*
 * Wires MessageFragment's six @BindView fields to views found in the inflated layout, and unbind
 * nulls them all so the fragment no longer holds the view tree.
 */
package com.lanvitor.watch.ui.fragment;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.lanvitor.watch.view.ChildViewPager;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;

public class MessageFragment_ViewBinding implements Unbinder {
  private MessageFragment target;

  @UiThread
  public MessageFragment_ViewBinding(MessageFragment target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view has another type, and the quoted text
    // names the field in that message.
    target.edit_tv = Utils.findRequiredViewAsType(source, R.id.edit_tv, "field 'edit_tv'", TextView.class);
    target.messageRadioBtn = Utils.findRequiredViewAsType(source, R.id.message_radio_btn, "field 'messageRadioBtn'", RadioButton.class);
    target.notificationRadioBtn = Utils.findRequiredViewAsType(source, R.id.notification_radio_btn, "field 'notificationRadioBtn'", RadioButton.class);
    target.messageRadioGroup = Utils.findRequiredViewAsType(source, R.id.message_radio_group, "field 'messageRadioGroup'", RadioGroup.class);
    // The pager is looked up as ChildViewPager, so the layout must hold that class or a subclass
    // at R.id.viewPager.
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ChildViewPager.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    MessageFragment target = this.target;
    // target is cleared before the fields, so a second unbind throws rather than running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.edit_tv = null;
    target.messageRadioBtn = null;
    target.notificationRadioBtn = null;
    target.messageRadioGroup = null;
    target.viewPager = null;
    target.progressActivity = null;
  }
}

/*
 * Connects NotifyCenterActivity to its layout using Butter Knife. The constructor looks up each
 * required view under the root view, stores it in the matching activity field, and routes clicks
 * on both time labels to onViewClicked through a debouncing listener. unbind clears those fields
 * and removes the two click listeners, and it must be called at most once.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.allen.library.SuperTextView;
import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class NotifyCenterActivity_ViewBinding implements Unbinder {
  private NotifyCenterActivity target;

  private View view7f0904f8;

  private View view7f090204;

  public NotifyCenterActivity_ViewBinding(NotifyCenterActivity target) {
    // Uses the window's decor view as the root, so lookups cover the activity's whole view tree.
    this(target, target.getWindow().getDecorView());
  }

  public NotifyCenterActivity_ViewBinding(final NotifyCenterActivity target, View source) {
    this.target = target;

    View view;
    // A view that is missing or of the wrong type causes an exception naming the field, instead of
    // leaving a null.
    target.springView = Utils.findRequiredViewAsType(source, R.id.springView, "field 'springView'", SpringView.class);
    target.newMessageStv = Utils.findRequiredViewAsType(source, R.id.new_message_stv, "field 'newMessageStv'", SuperTextView.class);
    target.soundStv = Utils.findRequiredViewAsType(source, R.id.sound_stv, "field 'soundStv'", SuperTextView.class);
    target.soundDisturbStv = Utils.findRequiredViewAsType(source, R.id.sound_disturb_stv, "field 'soundDisturbStv'", SuperTextView.class);
    view = Utils.findRequiredView(source, R.id.start_time_stv, "field 'startTimeStv' and method 'onViewClicked'");
    target.startTimeStv = Utils.castView(view, R.id.start_time_stv, "field 'startTimeStv'", SuperTextView.class);
    // The view is kept so that unbind can remove its click listener later.
    view7f0904f8 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time_stv, "field 'endTimeStv' and method 'onViewClicked'");
    target.endTimeStv = Utils.castView(view, R.id.end_time_stv, "field 'endTimeStv'", SuperTextView.class);
    view7f090204 = view;
    // The end-time label shares onViewClicked with the start-time label, which tells them apart by
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.soundDisturbLl = Utils.findRequiredViewAsType(source, R.id.sound_disturb_ll, "field 'soundDisturbLl'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    NotifyCenterActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.springView = null;
    target.newMessageStv = null;
    target.soundStv = null;
    target.soundDisturbStv = null;
    target.startTimeStv = null;
    target.endTimeStv = null;
    target.soundDisturbLl = null;

    // The listeners are removed so these views no longer call back into the activity.
    view7f0904f8.setOnClickListener(null);
    view7f0904f8 = null;
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}

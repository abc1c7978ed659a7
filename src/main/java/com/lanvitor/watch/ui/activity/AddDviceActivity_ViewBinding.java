/*
 * Binds AddDviceActivity's tab container and ViewPager by id when constructed, and clears both on
 * unbind. Only these two fields are handled.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;

public class AddDviceActivity_ViewBinding implements Unbinder {
  private AddDviceActivity target;

  @UiThread
  public AddDviceActivity_ViewBinding(AddDviceActivity target) {
    // The activity window's decor view is used as the search root for both ids.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDviceActivity_ViewBinding(AddDviceActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view cannot be cast to the
    // requested type, so a layout change fails at bind time.
    target.tab = Utils.findRequiredViewAsType(source, R.id.tab, "field 'tab'", ViewGroup.class);
    target.viewpager = Utils.findRequiredViewAsType(source, R.id.viewpager, "field 'viewpager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local before being cleared, so the fields can still be nulled
    // after this.target is set to null.
    AddDviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tab = null;
    target.viewpager = null;
  }
}

/*
 * Finds the ViewPager and BottomNavigationViewEx that MainActivity uses and assigns them to its
 * fields, and unbind clears both. The one-argument constructor searches the window's decor view,
 * so the layout must already be set. findRequiredViewAsType fails if either view is missing or of
 * another type. A second unbind throws, because target is nulled on the first.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.ittianyu.bottomnavigationviewex.BottomNavigationViewEx;

public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(MainActivity target, View source) {
    this.target = target;

    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", ViewPager.class);
    target.bottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'bottomBar'", BottomNavigationViewEx.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewPager = null;
    target.bottomBar = null;
  }
}

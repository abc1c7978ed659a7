/*
 * Finds scan_btn in the layout and forwards its clicks to ScanFragment.onViewClicked through a
 * debouncing listener, which drops rapid repeat taps. unbind removes the listener and releases the
 * view.
 */
package com.lanvitor.watch.ui.fragment;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;

public class ScanFragment_ViewBinding implements Unbinder {
  private ScanFragment target;

  private View view7f0904af;

  public ScanFragment_ViewBinding(final ScanFragment target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.scan_btn, "method 'onViewClicked'");
    view7f0904af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // Unbinding twice throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    view7f0904af.setOnClickListener(null);
    view7f0904af = null;
  }
}

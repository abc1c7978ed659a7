/*
 * Connects the views of the real-time tracking screen to fields of RealTimeTrackingGoogleActivity
 * and sends clicks on eight views to its single onViewClicked(View) handler. The constructor looks
 * up each view by id under the source view and casts it to the field's type. For each clickable
 * view it also keeps a reference and installs a debouncing click listener. unbind reverses this
 * once: it nulls the activity's view fields and then detaches every listener it installed.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.lanvitor.watch.view.MapWrapperLayout;

public class RealTimeTrackingGoogleActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and nulled first thing in unbind; a null value means the bindings are
   * already cleared, so a second unbind throws.
   */
  private RealTimeTrackingGoogleActivity target;

  /**
   * Each *ClickView field holds a view that got a listener, so unbind can detach it even after the
   * activity's own fields are nulled.
   */
  private View electricityClickView;

  private View signalClickView;

  private View navigationClickView;

  private View locationClickView;

  private View fabClickView;

  private View popClickView;

  private View fenceClickView;

  private View historyClickView;

  public RealTimeTrackingGoogleActivity_ViewBinding(RealTimeTrackingGoogleActivity target) {
    // Searches the whole window from its decor view, so the activity's content view must already
    // be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  public RealTimeTrackingGoogleActivity_ViewBinding(final RealTimeTrackingGoogleActivity target,
      View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType fails, naming the field in its message, if the id is absent under
    // source or the view is not a MapWrapperLayout.
    target.map_relative_layout = Utils.findRequiredViewAsType(source, R.id.map_relative_layout, "field 'map_relative_layout'", MapWrapperLayout.class);
    // Finding and casting in two steps lets the same view fill the electricityIv field and also
    // serve as a click source.
    view = Utils.findRequiredView(source, R.id.electricity_iv, "field 'electricityIv' and method 'onViewClicked'");
    target.electricityIv = Utils.castView(view, R.id.electricity_iv, "field 'electricityIv'", ImageView.class);
    electricityClickView = view;
    // ButterKnife's debouncing listener ignores further clicks until the first one's handling is
    // done on the main thread, so a rapid double tap reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener passes the clicked view through, so onViewClicked must tell the sources
        // apart by view id.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.signal_iv, "field 'signalIv' and method 'onViewClicked'");
    target.signalIv = Utils.castView(view, R.id.signal_iv, "field 'signalIv'", ImageView.class);
    signalClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // satellite_iv, maptypeSatelliteIv, locationTypeIv, fab_fence_btn and fab_history_btn are
    // bound as fields only and get no listener here.
    target.satellite_iv = Utils.findRequiredViewAsType(source, R.id.satellite_iv, "field 'satellite_iv'", ImageView.class);
    target.maptypeSatelliteIv = Utils.findRequiredViewAsType(source, R.id.maptype_satellite_iv, "field 'maptypeSatelliteIv'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.navigation_iv, "field 'navigationIv' and method 'onViewClicked'");
    target.navigationIv = Utils.castView(view, R.id.navigation_iv, "field 'navigationIv'", ImageView.class);
    navigationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.location_iv, "field 'locationIv' and method 'onViewClicked'");
    target.locationIv = Utils.castView(view, R.id.location_iv, "field 'locationIv'", ImageView.class);
    locationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.locationTypeIv = Utils.findRequiredViewAsType(source, R.id.location_type_iv, "field 'locationTypeIv'", CheckBox.class);
    view = Utils.findRequiredView(source, R.id.fab, "field 'fab' and method 'onViewClicked'");
    target.fab = Utils.castView(view, R.id.fab, "field 'fab'", ImageView.class);
    fabClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.fab_fence_btn = Utils.findRequiredViewAsType(source, R.id.fab_fence_btn, "field 'fab_fence_btn'", ImageView.class);
    target.fab_history_btn = Utils.findRequiredViewAsType(source, R.id.fab_history_btn, "field 'fab_history_btn'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.pop_rl, "field 'pop_rl' and method 'onViewClicked'");
    target.pop_rl = Utils.castView(view, R.id.pop_rl, "field 'pop_rl'", RelativeLayout.class);
    popClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // fence_ll and history_ll get a click listener but no activity field; only fenceClickView and
    // historyClickView keep them.
    view = Utils.findRequiredView(source, R.id.fence_ll, "method 'onViewClicked'");
    fenceClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.history_ll, "method 'onViewClicked'");
    historyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  public void unbind() {
    // The local copy keeps the activity reachable so its fields can still be nulled after
    // this.target is cleared.
    RealTimeTrackingGoogleActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.map_relative_layout = null;
    target.electricityIv = null;
    target.signalIv = null;
    target.satellite_iv = null;
    target.maptypeSatelliteIv = null;
    target.navigationIv = null;
    target.locationIv = null;
    target.locationTypeIv = null;
    target.fab = null;
    target.fab_fence_btn = null;
    target.fab_history_btn = null;
    target.pop_rl = null;

    // Removing each listener drops the anonymous classes' reference to the activity held by the
    // views.
    electricityClickView.setOnClickListener(null);
    electricityClickView = null;
    signalClickView.setOnClickListener(null);
    signalClickView = null;
    navigationClickView.setOnClickListener(null);
    navigationClickView = null;
    locationClickView.setOnClickListener(null);
    locationClickView = null;
    fabClickView.setOnClickListener(null);
    fabClickView = null;
    popClickView.setOnClickListener(null);
    popClickView = null;
    fenceClickView.setOnClickListener(null);
    fenceClickView = null;
    historyClickView.setOnClickListener(null);
    historyClickView = null;
  }
}

/*
 * Connects nine relation views in the layout to AddDeviceRelationActivity.onViewClicked. The
 * constructor looks up each id as a required view and attaches a DebouncingOnClickListener that
 * forwards the clicked view. Each view is kept in its own field so that unbind can detach its
 * listener later. Unbind clears the target first, so any later call fails, and then removes each
 * listener and drops the view references.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;

public class AddDeviceRelationActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind; the null check in unbind relies on this.
   */
  private AddDeviceRelationActivity target;

  /**
   * The view fields exist only so unbind can reach each view again to remove its listener.
   */
  private View relationDadTv;

  private View relationMomTv;

  private View relationSisterTv;

  private View relationGrandpaTv;

  private View relationGrandmaTv;

  private View relationBrotherTv;

  private View relationGrandfatherTv;

  private View relationGrandmotherTv;

  private View relationDefaultTv;

  @UiThread
  public AddDeviceRelationActivity_ViewBinding(AddDeviceRelationActivity target) {
    // Without an explicit root, the lookup searches the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AddDeviceRelationActivity_ViewBinding(final AddDeviceRelationActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from the layout, and the description string
    // names the target method in that error.
    view = Utils.findRequiredView(source, R.id.relation_dad_tv, "method 'onViewClicked'");
    relationDadTv = view;
    // ButterKnife's debouncing listener drops a click that arrives immediately after another, so a
    // quick double tap cannot run onViewClicked twice and finish the activity twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view itself is forwarded, so the activity's switch on getId decides which
        // relation is returned.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_mom_tv, "method 'onViewClicked'");
    relationMomTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_sister_tv, "method 'onViewClicked'");
    relationSisterTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandpa_tv, "method 'onViewClicked'");
    relationGrandpaTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandma_tv, "method 'onViewClicked'");
    relationGrandmaTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Brother is bound after the grandma view. The order has no effect, because each listener is
    // independent.
    view = Utils.findRequiredView(source, R.id.relation_brother_tv, "method 'onViewClicked'");
    relationBrotherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandfather_tv, "method 'onViewClicked'");
    relationGrandfatherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.relation_grandmother_tv, "method 'onViewClicked'");
    relationGrandmotherTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The custom option goes through the same method; the activity tells it apart by id and opens
    // its input dialog.
    view = Utils.findRequiredView(source, R.id.relation_default_tv, "method 'onViewClicked'");
    relationDefaultTv = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    // Clearing target before the listener cleanup makes a second unbind throw instead of touching
    // the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Removing each listener drops the anonymous listener's reference to the activity along with
    // the stored view.
    relationDadTv.setOnClickListener(null);
    relationDadTv = null;
    relationMomTv.setOnClickListener(null);
    relationMomTv = null;
    relationSisterTv.setOnClickListener(null);
    relationSisterTv = null;
    relationGrandpaTv.setOnClickListener(null);
    relationGrandpaTv = null;
    relationGrandmaTv.setOnClickListener(null);
    relationGrandmaTv = null;
    relationBrotherTv.setOnClickListener(null);
    relationBrotherTv = null;
    relationGrandfatherTv.setOnClickListener(null);
    relationGrandfatherTv = null;
    relationGrandmotherTv.setOnClickListener(null);
    relationGrandmotherTv = null;
    relationDefaultTv.setOnClickListener(null);
    relationDefaultTv = null;
  }
}

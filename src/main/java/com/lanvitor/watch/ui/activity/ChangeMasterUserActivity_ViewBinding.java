/*
 * Connects ChangeMasterUserActivity's list, refresh container and progress fields to the views
 * with the matching layout ids, and later clears them. Each lookup goes through
 * Utils.findRequiredViewAsType, which throws if the id is absent or the view has a different type.
 * unbind nulls all three fields and can succeed only once.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.viewtype.ProgressActivity;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class ChangeMasterUserActivity_ViewBinding implements Unbinder {
  private ChangeMasterUserActivity target;

  public ChangeMasterUserActivity_ViewBinding(ChangeMasterUserActivity target) {
    // Searches the activity's whole window, through its decor view, for the bound ids.
    this(target, target.getWindow().getDecorView());
  }

  public ChangeMasterUserActivity_ViewBinding(ChangeMasterUserActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springView = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springView'", SpringView.class);
    target.progressActivity = Utils.findRequiredViewAsType(source, R.id.progress_activity, "field 'progressActivity'", ProgressActivity.class);
  }

  @Override
  public void unbind() {
    ChangeMasterUserActivity target = this.target;
    // A second unbind finds target already null and throws, instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springView = null;
    target.progressActivity = null;
  }
}

/*
 * Ties CommandListActivity's recyclerView and springview fields to views in its layout and clears
 * them on unbind. The single-argument constructor searches the window's decor view.
 */
package com.lanvitor.watch.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanvitor.watch.R;
import com.xiaochao.lcrapiddeveloplibrary.widget.SpringView;

public class CommandListActivity_ViewBinding implements Unbinder {
  private CommandListActivity target;

  public CommandListActivity_ViewBinding(CommandListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CommandListActivity_ViewBinding(CommandListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing from the layout or the view is of
    // another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.springview = Utils.findRequiredViewAsType(source, R.id.springview, "field 'springview'", SpringView.class);
  }

  @Override
  public void unbind() {
    CommandListActivity target = this.target;
    // A null target means unbind has already run, so a second call fails with this exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.springview = null;
  }
}

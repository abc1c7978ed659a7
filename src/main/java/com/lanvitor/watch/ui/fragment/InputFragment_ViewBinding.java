/*
 * Attaches InputFragment's code field and bind button to views from the inflated layout, and
 * detaches them again on unbind.
 */
package com.lanvitor.watch.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.allen.library.SuperButton;
import com.lanvitor.watch.R;

public class InputFragment_ViewBinding implements Unbinder {
  private InputFragment target;

  @UiThread
  public InputFragment_ViewBinding(InputFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view has another type, and the
    // quoted text names the field in that message.
    target.cordEdt = Utils.findRequiredViewAsType(source, R.id.cord_edt, "field 'cordEdt'", EditText.class);
    target.bindBtn = Utils.findRequiredViewAsType(source, R.id.bind_btn, "field 'bindBtn'", SuperButton.class);
  }

  @Override
  public void unbind() {
    InputFragment target = this.target;
    // Clearing target first makes a second unbind call throw instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.cordEdt = null;
    target.bindBtn = null;
  }
}

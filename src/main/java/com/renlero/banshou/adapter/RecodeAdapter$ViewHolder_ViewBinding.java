/*
 * Wires a RecodeAdapter.ViewHolder to its three text views at construction and clears them on
 * unbind.
 */
package com.renlero.banshou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class RecodeAdapter$ViewHolder_ViewBinding implements Unbinder {
  private RecodeAdapter.ViewHolder target;

  @UiThread
  public RecodeAdapter$ViewHolder_ViewBinding(RecodeAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each required view is found by id under source and cast to TextView; a missing id throws
    // IllegalStateException naming the quoted field.
    target.needId = Utils.findRequiredViewAsType(source, R.id.needId, "field 'needId'", TextView.class);
    target.needName = Utils.findRequiredViewAsType(source, R.id.needName, "field 'needName'", TextView.class);
    target.needMoney = Utils.findRequiredViewAsType(source, R.id.needMoney, "field 'needMoney'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecodeAdapter.ViewHolder target = this.target;
    // A second unbind fails here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the holder's references to the row views.
    target.needId = null;
    target.needName = null;
    target.needMoney = null;
  }
}

/*
 * Wires a FriendAdapter.ViewHolder to its row views when constructed and clears those references
 * again on unbind.
 */
package com.renlero.banshou.adapter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class FriendAdapter$ViewHolder_ViewBinding implements Unbinder {
  private FriendAdapter.ViewHolder target;

  @UiThread
  public FriendAdapter$ViewHolder_ViewBinding(FriendAdapter.ViewHolder target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it; findRequiredViewAsType throws
    // IllegalStateException naming the quoted field when the view is absent.
    target.my_friend = Utils.findRequiredViewAsType(source, R.id.my_friend, "field 'my_friend'", TextView.class);
    target.remark = Utils.findRequiredViewAsType(source, R.id.remark, "field 'remark'", TextView.class);
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, R.id.icon, "field 'icon'", CircleImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FriendAdapter.ViewHolder target = this.target;
    // unbind may run only once; target is nulled first, so a second call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the holder's references to the row views.
    target.my_friend = null;
    target.remark = null;
    target.tvDel = null;
    target.icon = null;
  }
}

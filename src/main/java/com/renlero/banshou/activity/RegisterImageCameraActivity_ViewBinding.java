/*
 * Binds RegisterImageCameraActivity's pagerBack and pagerTitle fields from a view tree and clears
 * them on unbind.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class RegisterImageCameraActivity_ViewBinding implements Unbinder {
  private RegisterImageCameraActivity target;

  @UiThread
  public RegisterImageCameraActivity_ViewBinding(RegisterImageCameraActivity target) {
    // With no explicit root, the lookup searches the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterImageCameraActivity_ViewBinding(RegisterImageCameraActivity target,
      View source) {
    this.target = target;

    // The lookup throws when a view is missing or has the wrong type, naming the field in the
    // message.
    target.pagerBack = Utils.findRequiredViewAsType(source, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterImageCameraActivity target = this.target;
    // A second unbind throws, because the first call already cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
  }
}

/*
 * Connects RegistResultActivity's title, back area, profile image and button to its fields, and
 * sends button clicks to onViewClicked. unbind clears those fields and the button's listener, and
 * throws if it is called again.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class RegistResultActivity_ViewBinding implements Unbinder {
  private RegistResultActivity target;

  /**
   * Keeps the button so that unbind can remove its listener.
   */
  private View view2131165406;

  @UiThread
  public RegistResultActivity_ViewBinding(RegistResultActivity target) {
    // Uses the window's decor view, so the content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistResultActivity_ViewBinding(final RegistResultActivity target, View source) {
    this.target = target;

    View view;
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.pagerBack = Utils.findRequiredViewAsType(source, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    target.profileImage = Utils.findRequiredViewAsType(source, R.id.profile_image, "field 'profileImage'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131165406 = view;
    // Ignores a second click that comes before the first has been released.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistResultActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerTitle = null;
    target.pagerBack = null;
    target.profileImage = null;
    target.next = null;

    // Removing the listener releases its reference to the activity.
    view2131165406.setOnClickListener(null);
    view2131165406 = null;
  }
}

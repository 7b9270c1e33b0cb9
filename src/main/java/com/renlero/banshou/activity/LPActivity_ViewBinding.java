/*
 * Connects LPActivity's back button, title and list fields to their views under a source view, and
 * sends back-button clicks to the no-argument onViewClicked. unbind nulls the fields, then
 * detaches the stored view's listener, and throws if it is called again.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class LPActivity_ViewBinding implements Unbinder {
  private LPActivity target;

  /**
   * Kept so unbind can remove the back view's listener after the activity field has been cleared.
   */
  private View view7f0700e7;

  @UiThread
  public LPActivity_ViewBinding(LPActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LPActivity_ViewBinding(final LPActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    view7f0700e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LPActivity target = this.target;
    // The first call nulls target, so any later call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
    target.listview = null;

    view7f0700e7.setOnClickListener(null);
    view7f0700e7 = null;
  }
}

/*
 * Looks up DYActivity's back button, title and list view under a root view, and routes back-button
 * clicks to onViewClicked. unbind nulls those fields and removes the click listener; calling it a
 * second time throws.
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

public class DYActivity_ViewBinding implements Unbinder {
  private DYActivity target;

  private View pagerBackView;

  @UiThread
  public DYActivity_ViewBinding(DYActivity target) {
    // The decor view is the search root, so the activity's layout must be set first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DYActivity_ViewBinding(final DYActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    pagerBackView = view;
    // onViewClicked takes no argument, so the clicked view is not passed on.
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
    DYActivity target = this.target;
    // A cleared target means unbind already ran, so it refuses to run twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
    target.listview = null;

    // Detaching the listener stops the back view from keeping the activity reachable.
    pagerBackView.setOnClickListener(null);
    pagerBackView = null;
  }
}

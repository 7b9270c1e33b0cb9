/*
 * Binds MyInfoActivity's five view fields by id and sends clicks on the back button and the
 * address row to onViewClicked. The lookups are required, so a missing id fails with a message
 * naming the field. Each clickable view is also kept here so its listener can be detached later.
 * unbind may run only once; it clears the fields and detaches both listeners.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class MyInfoActivity_ViewBinding implements Unbinder {
  private MyInfoActivity target;

  private View viewPagerBack;

  private View viewCheckAdd;

  /**
   * Searches from the window's decor view, so any view in the activity's layout can be found.
   */
  @UiThread
  public MyInfoActivity_ViewBinding(MyInfoActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MyInfoActivity_ViewBinding(final MyInfoActivity target, View source) {
    this.target = target;

    View view;
    // Each clickable view is looked up, cast to its field type, kept, and given a debouncing
    // listener that passes clicks to onViewClicked.
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    viewPagerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // The title, id and address views are display-only, so they get neither a listener nor a kept
    // reference.
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.tvId = Utils.findRequiredViewAsType(source, R.id.tv_id, "field 'tvId'", TextView.class);
    target.tvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'tvAdd'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_checkadd, "field 'rlCheckadd' and method 'onViewClicked'");
    target.rlCheckadd = Utils.castView(view, R.id.rl_checkadd, "field 'rlCheckadd'", RelativeLayout.class);
    viewCheckAdd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Nulls target before anything else so a second call fails at once with IllegalStateException,
   * then clears the fields and the two listeners.
   */
  @Override
  @CallSuper
  public void unbind() {
    MyInfoActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
    target.tvId = null;
    target.tvAdd = null;
    target.rlCheckadd = null;

    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewCheckAdd.setOnClickListener(null);
    viewCheckAdd = null;
  }
}

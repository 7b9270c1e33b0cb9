/*
 * Connects RegistHMActivity's views to its fields and sends clicks on the estate, building-number
 * and unit rows, the button and the back area to onViewClicked. The two-argument constructor looks
 * up every view in the source, and ButterKnife's Utils throws when a required view is missing or
 * has the wrong type. Each clicked view is also kept in its own field so that unbind can remove
 * its listener. unbind clears the activity's view fields and those listeners and can run only
 * once.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class RegistHMActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; it becomes null in unbind, which is how a second unbind is detected.
   */
  private RegistHMActivity target;

  /**
   * Each of these view fields keeps a clicked view so that unbind can remove its listener.
   */
  private View view2131165439;

  private View view2131165438;

  private View view2131165437;

  private View view2131165406;

  private View view2131165415;

  @UiThread
  public RegistHMActivity_ViewBinding(RegistHMActivity target) {
    // Binds against the window's decor view, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistHMActivity_ViewBinding(final RegistHMActivity target, View source) {
    this.target = target;

    View view;
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.re_lp, "field 'reLp' and method 'onViewClicked'");
    target.reLp = Utils.castView(view, R.id.re_lp, "field 'reLp'", RelativeLayout.class);
    view2131165439 = view;
    // DebouncingOnClickListener ignores a click that comes before the previous one has been
    // released, so a quick double tap does not open two pickers.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_lh, "field 'reLh' and method 'onViewClicked'");
    target.reLh = Utils.castView(view, R.id.re_lh, "field 'reLh'", RelativeLayout.class);
    view2131165438 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.re_dy, "field 'reDy' and method 'onViewClicked'");
    target.reDy = Utils.castView(view, R.id.re_dy, "field 'reDy'", RelativeLayout.class);
    view2131165437 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    view2131165406 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // These views get no click listener; roomTx's text watcher is added in initView.
    target.roomTx = Utils.findRequiredViewAsType(source, R.id.room_tx, "field 'roomTx'", EditText.class);
    target.build = Utils.findRequiredViewAsType(source, R.id.build, "field 'build'", TextView.class);
    target.tvlh = Utils.findRequiredViewAsType(source, R.id.tvlh, "field 'tvlh'", TextView.class);
    target.tvDy = Utils.findRequiredViewAsType(source, R.id.tv_dy, "field 'tvDy'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    view2131165415 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistHMActivity target = this.target;
    // Calling unbind a second time throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views.
    target.pagerTitle = null;
    target.reLp = null;
    target.reLh = null;
    target.reDy = null;
    target.next = null;
    target.roomTx = null;
    target.build = null;
    target.tvlh = null;
    target.tvDy = null;
    target.pagerBack = null;

    // Removing the listeners releases their references to the activity.
    view2131165439.setOnClickListener(null);
    view2131165439 = null;
    view2131165438.setOnClickListener(null);
    view2131165438 = null;
    view2131165437.setOnClickListener(null);
    view2131165437 = null;
    view2131165406.setOnClickListener(null);
    view2131165406 = null;
    view2131165415.setOnClickListener(null);
    view2131165415 = null;
  }
}

/*
 * Binds BillActivity2's annotated view fields to views found by id under a root view. It also
 * routes clicks on pager_back, pager_title2 and bu_flash to onViewClicked. The required lookups
 * fail when an id is missing, so it must run after the layout is set. unbind clears the fields and
 * click listeners and may run only once.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class BillActivity2_ViewBinding implements Unbinder {
  private BillActivity2 target;

  /**
   * The clickable views are kept so that unbind can detach their listeners.
   */
  private View pagerBackView;

  private View pagerTitle2View;

  private View buFlashView;

  @UiThread
  public BillActivity2_ViewBinding(BillActivity2 target) {
    // The activity's decor view is the search root, so its content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BillActivity2_ViewBinding(final BillActivity2 target, View source) {
    this.target = target;

    View view;
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    // The description string goes into the error raised when the id is missing from the layout.
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    pagerBackView = view;
    // The debouncing listener drops clicks that arrive in quick succession before passing the view
    // on.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pager_title2, "field 'pagerTitle2' and method 'onViewClicked'");
    target.pagerTitle2 = Utils.castView(view, R.id.pager_title2, "field 'pagerTitle2'", TextView.class);
    pagerTitle2View = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bu_flash, "field 'buFlash' and method 'onViewClicked'");
    target.buFlash = Utils.castView(view, R.id.bu_flash, "field 'buFlash'", Button.class);
    buFlashView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BillActivity2 target = this.target;
    // A second unbind throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.pagerTitle2 = null;
    target.none = null;
    target.swipe = null;
    target.buFlash = null;
    target.llFlash = null;

    // Removing the listeners stops the views from keeping the activity reachable through the click
    // callbacks.
    pagerBackView.setOnClickListener(null);
    pagerBackView = null;
    pagerTitle2View.setOnClickListener(null);
    pagerTitle2View = null;
    buFlashView.setOnClickListener(null);
    buFlashView = null;
  }
}

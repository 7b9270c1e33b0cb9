/*
 * Wires RecodeActivity3 to its layout. The constructor looks up six views under a root and assigns
 * them to the activity's fields. The back and retry views get debounced click listeners that call
 * onViewClicked, and unbind clears the fields and both listeners. viewPagerBack and viewBuFlash
 * are kept only for that unbind step.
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

/**
 * Binds RecodeActivity3's views and routes back and retry to onViewClicked.
 */
public class RecodeActivity3_ViewBinding implements Unbinder {
  private RecodeActivity3 target;

  private View viewPagerBack;

  private View viewBuFlash;

  @UiThread
  public RecodeActivity3_ViewBinding(RecodeActivity3 target) {
    // The root defaults to the window's decor view, which holds content only after setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecodeActivity3_ViewBinding(final RecodeActivity3 target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType both finds and casts, and throws with the quoted description when the
    // id is missing or the view has another type.
    target.rv = Utils.findRequiredViewAsType(source, R.id.rv, "field 'rv'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    viewPagerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.swipe = Utils.findRequiredViewAsType(source, R.id.swipe, "field 'swipe'", SwipeRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.bu_flash, "field 'buFlash' and method 'onViewClicked'");
    // castView is used instead of another lookup, because the view is already found and only needs
    // its type checked.
    target.buFlash = Utils.castView(view, R.id.bu_flash, "field 'buFlash'", Button.class);
    viewBuFlash = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.llFlash = Utils.findRequiredViewAsType(source, R.id.ll_flash, "field 'llFlash'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RecodeActivity3 target = this.target;
    // Guards against a second unbind, which would otherwise reach the view fields below after they
    // were set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rv = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.swipe = null;
    target.buFlash = null;
    target.llFlash = null;

    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewBuFlash.setOnClickListener(null);
    viewBuFlash = null;
  }
}

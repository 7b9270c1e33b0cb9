/*
 * Wires RegistFActivity to its layout. The constructor finds the back, title and next views under
 * a root, stores them in the activity and adds debounced listeners on back and next that call
 * onViewClicked; unbind reverses all of it.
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

/**
 * Binds the face step's title bar and button into RegistFActivity and routes back and next to
 * onViewClicked.
 */
public class RegistFActivity_ViewBinding implements Unbinder {
  private RegistFActivity target;

  private View viewPagerBack;

  private View viewNext;

  @UiThread
  public RegistFActivity_ViewBinding(RegistFActivity target) {
    // Binds against the window's decor view, so the activity's content must be set first, as
    // RegistFActivity does before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistFActivity_ViewBinding(final RegistFActivity target, View source) {
    this.target = target;

    View view;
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
    // The description names both the field and the method because this one view serves both, and
    // it shows up in the error when next is missing.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RegistFActivity target = this.target;
    // Once cleared, target stays null, so unbind works only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
    target.next = null;

    // The listeners are removed before the references are dropped, which releases the captured
    // activity.
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
  }
}

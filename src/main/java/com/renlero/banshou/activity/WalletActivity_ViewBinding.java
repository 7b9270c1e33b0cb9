/*
 * Binds WalletActivity's views by id under a root view. deposit, recode and pagerBack get
 * debouncing click listeners that all call the activity's onViewClicked. pagerTitle and money are
 * only found and cast. unbind nulls the activity's fields, detaches the three listeners and throws
 * if called a second time.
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

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * These fields keep the three views that got listeners, so unbind can detach them.
   */
  private View viewDeposit;

  private View viewRecode;

  private View viewPagerBack;

  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    // Searches from the decor view, so the content view must be set before binding.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing; the same view is cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.deposit, "field 'deposit' and method 'onViewClicked'");
    target.deposit = Utils.castView(view, R.id.deposit, "field 'deposit'", Button.class);
    viewDeposit = view;
    // Debounced, so a quick second tap does not start a second activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.recode, "field 'recode' and method 'onViewClicked'");
    target.recode = Utils.castView(view, R.id.recode, "field 'recode'", Button.class);
    viewRecode = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    viewPagerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // Views bound without a handler are found and cast in one step and are not kept here.
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WalletActivity target = this.target;
    // A second unbind throws here instead of touching views already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After this, the activity's bound fields read as null, so code that runs later must not use
    // them.
    target.deposit = null;
    target.recode = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.money = null;

    // Removes each listener before dropping the reference, so the views stop calling into the
    // activity.
    viewDeposit.setOnClickListener(null);
    viewDeposit = null;
    viewRecode.setOnClickListener(null);
    viewRecode = null;
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
  }
}

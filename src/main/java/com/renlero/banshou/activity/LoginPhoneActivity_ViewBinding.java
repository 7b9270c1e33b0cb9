/*
 * Wires LoginPhoneActivity to its layout. The constructor finds each view under the given root,
 * stores it in the activity's fields and puts debounced click listeners on the back and sign-in
 * views; unbind undoes all of it. The saved view references exist only so unbind can remove those
 * listeners.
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
import com.renlero.banshou.View.ClearEditText;

/**
 * Binds LoginPhoneActivity's views and routes back and sign-in to onViewClicked.
 */
public class LoginPhoneActivity_ViewBinding implements Unbinder {
  private LoginPhoneActivity target;

  private View viewPagerBack;

  private View viewBuLogin;

  @UiThread
  public LoginPhoneActivity_ViewBinding(LoginPhoneActivity target) {
    // With no root given, the activity window's decor view is searched, so setContentView must
    // already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginPhoneActivity_ViewBinding(final LoginPhoneActivity target, View source) {
    this.target = target;

    View view;
    // Throws with the quoted description if the id is missing from the layout, so a renamed view
    // fails at bind time.
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    viewPagerBack = view;
    // Taps are debounced before they reach onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.bu_login, "field 'buLogin' and method 'onViewClicked'");
    target.buLogin = Utils.castView(view, R.id.bu_login, "field 'buLogin'", Button.class);
    viewBuLogin = view;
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
    LoginPhoneActivity target = this.target;
    // A second unbind throws, because target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pagerBack = null;
    target.pagerTitle = null;
    target.etPhone = null;
    target.buLogin = null;

    // Removing the listeners drops the anonymous classes' hold on the old activity.
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewBuLogin.setOnClickListener(null);
    viewBuLogin = null;
  }
}

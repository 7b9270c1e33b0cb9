/*
 * Connects MainActivity's annotated fields to the views in its layout and routes clicks from nine
 * of them to onViewClicked. The constructor looks up each view by id, casts it to the field's
 * declared type and keeps its own reference to each clickable view. unbind reverses this by
 * clearing the activity's fields and detaching the listeners. Binding happens once in the
 * constructor, and unbind may run only once.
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

public class MainActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity; unbind sets it to null, which is how a second unbind is detected.
   */
  private MainActivity target;

  /**
   * The clickable views are kept apart from the activity's fields so unbind can still detach each
   * listener after those fields are nulled.
   */
  private View viewWallet;

  private View viewFriend;

  private View viewBill;

  private View viewSetting;

  private View viewUp;

  private View viewDown;

  private View viewOpen;

  private View viewRecharge;

  private View viewMyInfo;

  /**
   * Uses the window's decor view as the search root, so any view in the activity's hierarchy can
   * be found.
   */
  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each clickable view goes through the same three steps. A required lookup fails with a message
   * naming the field and method if the id is absent. A checked cast converts the view to the
   * field's type. A debouncing listener filters rapid repeated clicks before passing the view to
   * onViewClicked. Views without clicks are bound with a single findRequiredViewAsType call.
   */
  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.wallet, "field 'wallet' and method 'onViewClicked'");
    target.wallet = Utils.castView(view, R.id.wallet, "field 'wallet'", LinearLayout.class);
    viewWallet = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.friend, "field 'friend' and method 'onViewClicked'");
    target.friend = Utils.castView(view, R.id.friend, "field 'friend'", LinearLayout.class);
    viewFriend = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.bill, "field 'bill' and method 'onViewClicked'");
    target.bill = Utils.castView(view, R.id.bill, "field 'bill'", LinearLayout.class);
    viewBill = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "field 'setting' and method 'onViewClicked'");
    target.setting = Utils.castView(view, R.id.setting, "field 'setting'", LinearLayout.class);
    viewSetting = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.up, "field 'up' and method 'onViewClicked'");
    target.up = Utils.castView(view, R.id.up, "field 'up'", LinearLayout.class);
    viewUp = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.down, "field 'down' and method 'onViewClicked'");
    target.down = Utils.castView(view, R.id.down, "field 'down'", LinearLayout.class);
    viewDown = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    // Display-only view: it is bound, but gets no listener and no kept reference.
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    view = Utils.findRequiredView(source, R.id.open, "field 'open' and method 'onViewClicked'");
    target.open = Utils.castView(view, R.id.open, "field 'open'", RelativeLayout.class);
    viewOpen = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.mAddress = Utils.findRequiredViewAsType(source, R.id.address, "field 'mAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recharge, "field 'recharge' and method 'onViewClicked'");
    target.recharge = Utils.castView(view, R.id.recharge, "field 'recharge'", RelativeLayout.class);
    viewRecharge = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ll_myinfo, "field 'llMyinfo' and method 'onViewClicked'");
    target.llMyinfo = Utils.castView(view, R.id.ll_myinfo, "field 'llMyinfo'", LinearLayout.class);
    viewMyInfo = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  /**
   * Clears target first, so a repeated call throws IllegalStateException. It then nulls every
   * bound field and removes each click listener so the views no longer reach the activity.
   */
  @Override
  @CallSuper
  public void unbind() {
    MainActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.wallet = null;
    target.friend = null;
    target.bill = null;
    target.setting = null;
    target.up = null;
    target.down = null;
    target.username = null;
    target.open = null;
    target.mAddress = null;
    target.recharge = null;
    target.tvAddress = null;
    target.llMyinfo = null;

    viewWallet.setOnClickListener(null);
    viewWallet = null;
    viewFriend.setOnClickListener(null);
    viewFriend = null;
    viewBill.setOnClickListener(null);
    viewBill = null;
    viewSetting.setOnClickListener(null);
    viewSetting = null;
    viewUp.setOnClickListener(null);
    viewUp = null;
    viewDown.setOnClickListener(null);
    viewDown = null;
    viewOpen.setOnClickListener(null);
    viewOpen = null;
    viewRecharge.setOnClickListener(null);
    viewRecharge = null;
    viewMyInfo.setOnClickListener(null);
    viewMyInfo = null;
  }
}

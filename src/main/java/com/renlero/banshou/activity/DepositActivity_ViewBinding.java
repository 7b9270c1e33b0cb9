/*
 * Connects DepositActivity's view fields to the inflated layout and forwards clicks on the Alipay
 * row, the WeChat row, the title-bar back button and the next button to its onViewClicked. The
 * constructor looks up each id in the given source view and casts it to the field's type. The four
 * clickable views are also kept here so that unbind can detach their listeners. unbind nulls every
 * bound field and may be called only once.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class DepositActivity_ViewBinding implements Unbinder {
  /**
   * Held until unbind; null afterwards marks the binding as cleared.
   */
  private DepositActivity target;

  /**
   * These four references are kept only so that unbind can remove the listeners.
   */
  private View rlAli;

  private View rlWx;

  private View pagerBack;

  private View next;

  @UiThread
  public DepositActivity_ViewBinding(DepositActivity target) {
    // Uses the window's decor view as the search root, so views are found anywhere in the
    // activity's layout; setContentView must have run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepositActivity_ViewBinding(final DepositActivity target, View source) {
    this.target = target;

    View view;
    // The text argument names the field in the error raised when the id is missing or has the
    // wrong type.
    target.ivAli = Utils.findRequiredViewAsType(source, R.id.iv_ali, "field 'ivAli'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_ali, "field 'rlAli' and method 'onViewClicked'");
    target.rlAli = Utils.castView(view, R.id.rl_ali, "field 'rlAli'", RelativeLayout.class);
    rlAli = view;
    // The debouncing wrapper filters rapid repeat clicks before calling onViewClicked, which
    // dispatches on the clicked view's id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.rl_wx, "field 'rlWx' and method 'onViewClicked'");
    target.rlWx = Utils.castView(view, R.id.rl_wx, "field 'rlWx'", RelativeLayout.class);
    rlWx = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    pagerBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    target.rbIntact = Utils.findRequiredViewAsType(source, R.id.rb_intact, "field 'rbIntact'", RadioButton.class);
    target.rbLose = Utils.findRequiredViewAsType(source, R.id.rb_lose, "field 'rbLose'", RadioButton.class);
    target.rbSunken = Utils.findRequiredViewAsType(source, R.id.rb_sunken, "field 'rbSunken'", RadioButton.class);
    target.rgManholeStateOne = Utils.findRequiredViewAsType(source, R.id.rg_manhole_state_one, "field 'rgManholeStateOne'", RadioGroup.class);
    target.rbOccupation = Utils.findRequiredViewAsType(source, R.id.rb_occupation, "field 'rbOccupation'", RadioButton.class);
    target.rbDamage = Utils.findRequiredViewAsType(source, R.id.rb_damage, "field 'rbDamage'", RadioButton.class);
    target.rbHeave = Utils.findRequiredViewAsType(source, R.id.rb_heave, "field 'rbHeave'", RadioButton.class);
    target.rgManholeStateTwo = Utils.findRequiredViewAsType(source, R.id.rg_manhole_state_two, "field 'rgManholeStateTwo'", RadioGroup.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    next = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onViewClicked(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepositActivity target = this.target;
    // A second call throws instead of running against a null target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call.
    this.target = null;

    target.ivAli = null;
    target.rlAli = null;
    target.ivWx = null;
    target.rlWx = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.rbIntact = null;
    target.rbLose = null;
    target.rbSunken = null;
    target.rgManholeStateOne = null;
    target.rbOccupation = null;
    target.rbDamage = null;
    target.rbHeave = null;
    target.rgManholeStateTwo = null;
    target.next = null;

    // Removing the listeners stops these views from calling back into the activity after unbind.
    rlAli.setOnClickListener(null);
    rlAli = null;
    rlWx.setOnClickListener(null);
    rlWx = null;
    pagerBack.setOnClickListener(null);
    pagerBack = null;
    next.setOnClickListener(null);
    next = null;
  }
}

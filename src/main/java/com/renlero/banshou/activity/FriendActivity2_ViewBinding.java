/*
 * Connects FriendActivity2's list, header, empty-state and flash fields to the views found under a
 * source view, and sends clicks on the back, second-title and flash views to the activity's
 * onViewClicked(View). The constructor does all the lookups at once, and a lookup fails if its id
 * is absent. unbind reverses the work: it clears the fields, then detaches the three listeners,
 * and it may run only once.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class FriendActivity2_ViewBinding implements Unbinder {
  private FriendActivity2 target;

  /**
   * Holds the back view so unbind can detach its listener after the activity's field has been
   * nulled; the two fields below do the same for the second title and the flash button.
   */
  private View view7f0700e7;

  private View view7f0700e9;

  private View view7f070053;

  @UiThread
  public FriendActivity2_ViewBinding(FriendActivity2 target) {
    // Searches the window's decor view, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public FriendActivity2_ViewBinding(final FriendActivity2 target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    // Found as a plain View first, so the same reference can be stored for unbinding and given a
    // listener before it is cast for the field.
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    view7f0700e7 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All three listeners call this one method and pass the tapped view.
        target.onViewClicked(p0);
      }
    });
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pager_title2, "field 'pagerTitle2' and method 'onViewClicked'");
    target.pagerTitle2 = Utils.castView(view, R.id.pager_title2, "field 'pagerTitle2'", TextView.class);
    view7f0700e9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.none = Utils.findRequiredViewAsType(source, R.id.none, "field 'none'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.bu_flash, "field 'buFlash' and method 'onViewClicked'");
    target.buFlash = Utils.castView(view, R.id.bu_flash, "field 'buFlash'", Button.class);
    view7f070053 = view;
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
    FriendActivity2 target = this.target;
    // A second call throws, because the first call sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.pagerTitle2 = null;
    target.none = null;
    target.buFlash = null;
    target.llFlash = null;

    // The listeners are reached through the stored views, not the activity fields, which are
    // already null at this point.
    view7f0700e7.setOnClickListener(null);
    view7f0700e7 = null;
    view7f0700e9.setOnClickListener(null);
    view7f0700e9 = null;
    view7f070053.setOnClickListener(null);
    view7f070053 = null;
  }
}

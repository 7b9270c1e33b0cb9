/*
 * Looks up RemarkActivity's views by id under a root view, casts each to its expected widget type
 * and stores it in the target's fields. Eight of those views also get click listeners, and every
 * listener calls the target's single onViewClicked. The constructor does all the binding, and
 * unbind later undoes it. The private view fields keep each view that got a listener so unbind can
 * detach it. unbind works only once per instance, because it clears target and a second call then
 * throws.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class RemarkActivity_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; unbind treats null here as bindings already
   * cleared.
   */
  private RemarkActivity target;

  /**
   * Each of these fields keeps a view that received a click listener, so unbind can remove the
   * listener without a new lookup; views bound without a listener are not kept.
   */
  private View viewPagerBack;

  private View viewPagerTitle2;

  private View viewMm;

  private View viewBb;

  private View viewXd;

  private View viewZn;

  private View viewHy;

  private View viewJm;

  @UiThread
  public RemarkActivity_ViewBinding(RemarkActivity target) {
    // Searches from the window's decor view, so the activity's content view must already be set or
    // the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RemarkActivity_ViewBinding(final RemarkActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is not found; the description string only feeds that
    // error message. One lookup serves both the field and the listener.
    view = Utils.findRequiredView(source, R.id.pager_back, "field 'pagerBack' and method 'onViewClicked'");
    target.pagerBack = Utils.castView(view, R.id.pager_back, "field 'pagerBack'", LinearLayout.class);
    viewPagerBack = view;
    // ButterKnife's debouncing listener drops a click that arrives while an earlier click is still
    // being debounced, so rapid taps do not run the handler twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        // Every listener here calls the same handler, so onViewClicked must tell the views apart
        // by the clicked view's id.
        target.onViewClicked(clicked);
      }
    });
    // A view without a click handler is found and cast in one call and is not kept in a private
    // field.
    target.pagerTitle = Utils.findRequiredViewAsType(source, R.id.pager_title, "field 'pagerTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.pager_title2, "field 'pagerTitle2' and method 'onViewClicked'");
    target.pagerTitle2 = Utils.castView(view, R.id.pager_title2, "field 'pagerTitle2'", TextView.class);
    viewPagerTitle2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.friendship = Utils.findRequiredViewAsType(source, R.id.friendship, "field 'friendship'", EditText.class);
    view = Utils.findRequiredView(source, R.id.mm, "field 'motherButton' and method 'onViewClicked'");
    target.motherButton = Utils.castView(view, R.id.mm, "field 'motherButton'", Button.class);
    viewMm = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.bb, "field 'dadButton' and method 'onViewClicked'");
    target.dadButton = Utils.castView(view, R.id.bb, "field 'dadButton'", Button.class);
    viewBb = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.xd, "field 'brotherButton' and method 'onViewClicked'");
    target.brotherButton = Utils.castView(view, R.id.xd, "field 'brotherButton'", Button.class);
    viewXd = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.zn, "field 'childButton' and method 'onViewClicked'");
    target.childButton = Utils.castView(view, R.id.zn, "field 'childButton'", Button.class);
    viewZn = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.hy, "field 'friendButton' and method 'onViewClicked'");
    target.friendButton = Utils.castView(view, R.id.hy, "field 'friendButton'", Button.class);
    viewHy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.jm, "field 'sisterButton' and method 'onViewClicked'");
    target.sisterButton = Utils.castView(view, R.id.jm, "field 'sisterButton'", Button.class);
    viewJm = view;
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
    RemarkActivity target = this.target;
    // A second call to unbind, or a call after a failed bind, reaches this throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a later call fail at the check above.
    this.target = null;

    // Nulls the activity's bound fields, so any code that reads them after unbind gets null.
    target.pagerBack = null;
    target.pagerTitle = null;
    target.pagerTitle2 = null;
    target.friendship = null;
    target.motherButton = null;
    target.dadButton = null;
    target.brotherButton = null;
    target.childButton = null;
    target.friendButton = null;
    target.sisterButton = null;

    // Removes each listener so the views no longer call into the activity, then drops the kept
    // reference.
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewPagerTitle2.setOnClickListener(null);
    viewPagerTitle2 = null;
    viewMm.setOnClickListener(null);
    viewMm = null;
    viewBb.setOnClickListener(null);
    viewBb = null;
    viewXd.setOnClickListener(null);
    viewXd = null;
    viewZn.setOnClickListener(null);
    viewZn = null;
    viewHy.setOnClickListener(null);
    viewHy = null;
    viewJm.setOnClickListener(null);
    viewJm = null;
  }
}

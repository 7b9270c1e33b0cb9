/*
 * Binds SetActicity's views by id under a root view and casts each to its expected type. Four of
 * them (opmess, pagerBack, next and rlDel) route clicks to the activity's onViewClicked through
 * debouncing listeners. The constructor does the binding and unbind reverses it. unbind nulls the
 * activity's fields, detaches the four listeners and throws if called a second time.
 */
package com.renlero.banshou.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.renlero.banshou.R;

public class SetActicity_ViewBinding implements Unbinder {
  private SetActicity target;

  /**
   * These four fields hold the views that got click listeners, so unbind can detach them; ivOpen,
   * pagerTitle, tvDel, rlVersion and versionName get none.
   */
  private View viewOpmess;

  private View viewPagerBack;

  private View viewNext;

  private View viewRlDel;

  @UiThread
  public SetActicity_ViewBinding(SetActicity target) {
    // Uses the window's decor view as the search root, so the layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetActicity_ViewBinding(final SetActicity target, View source) {
    this.target = target;

    View view;
    // Throws with this description if the id is missing; the same view is then cast and given a
    // listener.
    view = Utils.findRequiredView(source, R.id.opmess, "field 'opmess' and method 'onViewClicked'");
    target.opmess = Utils.castView(view, R.id.opmess, "field 'opmess'", RelativeLayout.class);
    viewOpmess = view;
    // Debounced so a quick second tap does not run the handler again; all four listeners call the
    // same onViewClicked, which switches on the id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // A view without a handler is found and cast in one step and is not kept here.
    target.ivOpen = Utils.findRequiredViewAsType(source, R.id.iv_open, "field 'ivOpen'", ImageView.class);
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
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onViewClicked'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", Button.class);
    viewNext = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.tvDel = Utils.findRequiredViewAsType(source, R.id.tv_del, "field 'tvDel'", TextView.class);
    view = Utils.findRequiredView(source, R.id.rl_del, "field 'rlDel' and method 'onViewClicked'");
    target.rlDel = Utils.castView(view, R.id.rl_del, "field 'rlDel'", RelativeLayout.class);
    viewRlDel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    // rlVersion is bound but gets no listener, so tapping it does nothing even though it looks
    // like a row.
    target.rlVersion = Utils.findRequiredViewAsType(source, R.id.rl_version, "field 'rlVersion'", RelativeLayout.class);
    target.versionName = Utils.findRequiredViewAsType(source, R.id.versionName, "field 'versionName'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetActicity target = this.target;
    // Guards against a second unbind, which would otherwise call methods on views already set to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulls every bound field on the activity, including the ones without listeners.
    target.opmess = null;
    target.ivOpen = null;
    target.pagerBack = null;
    target.pagerTitle = null;
    target.next = null;
    target.tvDel = null;
    target.rlDel = null;
    target.rlVersion = null;
    target.versionName = null;

    // Detaches each listener before dropping the reference, so the views stop calling into the
    // activity.
    viewOpmess.setOnClickListener(null);
    viewOpmess = null;
    viewPagerBack.setOnClickListener(null);
    viewPagerBack = null;
    viewNext.setOnClickListener(null);
    viewNext = null;
    viewRlDel.setOnClickListener(null);
    viewRlDel = null;
  }
}

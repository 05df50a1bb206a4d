/*
 * Binds OnboardingV2ChildActivity to its coordinator layout, pager and two text buttons, pass and
 * done. The constructor fills the four fields and wires each button to the method of the same
 * role: pass calls pass() and done calls onDone(). It also keeps both button views in private
 * fields, which unbind uses to detach the listeners before nulling everything. unbind may run only
 * once.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of OnboardingV2ChildActivity and wires its clicks.
 */
public final class OnboardingV2ChildActivity_ViewBinding implements Unbinder {
  private OnboardingV2ChildActivity target;

  /**
   * The pass view is kept here so unbind can detach its listener.
   */
  private View view7f090261;

  /**
   * The done view is kept here for the same reason.
   */
  private View view7f09016b;

  @UiThread
  public OnboardingV2ChildActivity_ViewBinding(final OnboardingV2ChildActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, R.id.main, "field 'main'", CoordinatorLayout.class);
    target.pager = Utils.findRequiredViewAsType(source, R.id.pager, "field 'pager'", ViewPager.class);
    // The one view that comes from this lookup becomes both the pass field and the target of the
    // pass click.
    view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'pass'");
    target.pass = Utils.castView(view, R.id.pass, "field 'pass'", TextView.class);
    view7f090261 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pass();
      }
    });
    // The local view is reused for done, so the pass view must already be stored in its own field
    // by this point.
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onDone'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    view7f09016b = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDone();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingV2ChildActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is nulled first, so a second unbind throws before any field is touched.
    this.target = null;

    target.main = null;
    target.pager = null;
    target.pass = null;
    target.done = null;

    // Both listeners are removed, so neither button can call pass() or onDone() on an activity
    // that has been unbound.
    view7f090261.setOnClickListener(null);
    view7f090261 = null;
    view7f09016b.setOnClickListener(null);
    view7f09016b = null;
  }
}

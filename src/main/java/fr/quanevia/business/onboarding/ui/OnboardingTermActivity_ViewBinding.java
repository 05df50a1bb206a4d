/*
 * Binds the onboarding term activity. The coordinator root, the three icon and text pairs, and the
 * birthdate, done and pass text views are stored in the activity. Six views get debounced
 * listeners that call birthdate(), onDone(), pass(), girl(), boy() and surprise(). The girl, boy
 * and surprise click targets are separate from their icon and text views and are not kept as
 * activity fields; only the binding holds them, so that unbind() can detach them.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class OnboardingTermActivity_ViewBinding implements Unbinder {
  private OnboardingTermActivity target;

  private View view2131298114;

  private View view2131298113;

  private View view2131298118;

  private View view2131298115;

  private View view2131298110;

  private View view2131298120;

  public OnboardingTermActivity_ViewBinding(final OnboardingTermActivity target, View source) {
    this.target = target;

    View view;
    target.main = Utils.findRequiredViewAsType(source, 2131297388, "field 'main'", CoordinatorLayout.class);
    target.girlIcn = Utils.findRequiredViewAsType(source, R.id.girl_icn, "field 'girlIcn'", ImageView.class);
    target.girlText = Utils.findRequiredViewAsType(source, R.id.girl_text, "field 'girlText'", TextView.class);
    target.boyIcn = Utils.findRequiredViewAsType(source, R.id.boy_icn, "field 'boyIcn'", ImageView.class);
    target.boyText = Utils.findRequiredViewAsType(source, R.id.boy_text, "field 'boyText'", TextView.class);
    target.surpriseIcn = Utils.findRequiredViewAsType(source, R.id.surprise_icn, "field 'surpriseIcn'", ImageView.class);
    target.surpriseText = Utils.findRequiredViewAsType(source, R.id.surprise_text, "field 'surpriseText'", TextView.class);
    // birthdate, done and pass each serve as a field and a click target, so each is found once and
    // cast to TextView; a wrong type raises IllegalStateException naming the field.
    view = Utils.findRequiredView(source, R.id.birthdate, "field 'birthdate' and method 'birthdate'");
    target.birthdate = Utils.castView(view, R.id.birthdate, "field 'birthdate'", TextView.class);
    view2131298114 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.birthdate();
      }
    });
    // The click handler is onDone(), not done(); the description string names both, so a lookup
    // failure points at the right member.
    view = Utils.findRequiredView(source, R.id.done, "field 'done' and method 'onDone'");
    target.done = Utils.castView(view, R.id.done, "field 'done'", TextView.class);
    view2131298113 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onDone();
      }
    });
    view = Utils.findRequiredView(source, R.id.pass, "field 'pass' and method 'pass'");
    target.pass = Utils.castView(view, R.id.pass, "field 'pass'", TextView.class);
    view2131298118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pass();
      }
    });
    // From here on only listeners are attached; a missing girl, boy or surprise view still throws
    // IllegalStateException, leaving the earlier fields already set on the activity.
    view = Utils.findRequiredView(source, R.id.girl, "method 'girl'");
    view2131298115 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.girl();
      }
    });
    view = Utils.findRequiredView(source, R.id.boy, "method 'boy'");
    view2131298110 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.boy();
      }
    });
    view = Utils.findRequiredView(source, R.id.surprise, "method 'surprise'");
    view2131298120 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.surprise();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingTermActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling the binding's own reference first makes a second unbind() throw at the check above.
    this.target = null;

    target.main = null;
    target.girlIcn = null;
    target.girlText = null;
    target.boyIcn = null;
    target.boyText = null;
    target.surpriseIcn = null;
    target.surpriseText = null;
    target.birthdate = null;
    target.done = null;
    target.pass = null;

    // Listeners are detached in the same order they were attached; each captured the constructor's
    // target, so removing them releases the activity from the views.
    view2131298114.setOnClickListener(null);
    view2131298114 = null;
    view2131298113.setOnClickListener(null);
    view2131298113 = null;
    view2131298118.setOnClickListener(null);
    view2131298118 = null;
    view2131298115.setOnClickListener(null);
    view2131298115 = null;
    view2131298110.setOnClickListener(null);
    view2131298110 = null;
    view2131298120.setOnClickListener(null);
    view2131298120 = null;
  }
}

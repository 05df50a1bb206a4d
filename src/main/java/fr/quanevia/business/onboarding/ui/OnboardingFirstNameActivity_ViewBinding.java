/*
 * Binds the first-name onboarding activity. The constructor stores the first-name EditText and the
 * next background view in the activity, and makes taps on the next view call target.next().
 * unbind() reverses this: it nulls the activity's fields, then detaches the click listener from
 * the view held in view2131297131.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class OnboardingFirstNameActivity_ViewBinding implements Unbinder {
  private OnboardingFirstNameActivity target;

  private View view2131297131;

  public OnboardingFirstNameActivity_ViewBinding(final OnboardingFirstNameActivity target,
      View source) {
    this.target = target;

    View view;
    target.firstname = Utils.findRequiredViewAsType(source, R.id.firstname, "field 'firstname'", EditText.class);
    target.nextBackground = Utils.findRequiredView(source, R.id.next_background, "field 'nextBackground'");
    view = Utils.findRequiredView(source, R.id.next, "method 'next'");
    view2131297131 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.next();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingFirstNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.firstname = null;
    target.nextBackground = null;

    // The listener captures the constructor's target, so it must be detached or the view would
    // keep the activity reachable after unbind.
    view2131297131.setOnClickListener(null);
    view2131297131 = null;
  }
}

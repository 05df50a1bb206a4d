/*
 * Binds the sign-in activity. It stores the coordinator root, the email and password inputs, the
 * email format error text, the progress bar and the by-email text in the activity. It also wires
 * three debounced click targets to email(), facebook() and forgottenPassword(). unbind() clears
 * the six activity fields first, then detaches each listener before dropping its saved view.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class OnboardingSignInActivity_ViewBinding implements Unbinder {
  private OnboardingSignInActivity target;

  private View view2131297559;

  private View view2131297562;

  private View view2131297563;

  public OnboardingSignInActivity_ViewBinding(final OnboardingSignInActivity target, View source) {
    this.target = target;

    View view;
    target.overall = Utils.findRequiredViewAsType(source, 2131297388, "field 'overall'", CoordinatorLayout.class);
    target.email = Utils.findRequiredViewAsType(source, 2131297560, "field 'email'", EditText.class);
    target.emailWrongFormat = Utils.findRequiredViewAsType(source, 2131297561, "field 'emailWrongFormat'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, 2131297566, "field 'password'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, 2131297564, "field 'loading'", ProgressBar.class);
    // The description names both uses, so an IllegalStateException for a missing view tells which
    // field and which method needed it.
    view = Utils.findRequiredView(source, 2131297559, "field 'byEmail' and method 'email'");
    // castView reuses the view just found instead of searching again, and fails with
    // IllegalStateException if it is not a TextView.
    target.byEmail = Utils.castView(view, 2131297559, "field 'byEmail'", TextView.class);
    view2131297559 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.email();
      }
    });
    view = Utils.findRequiredView(source, 2131297562, "method 'facebook'");
    view2131297562 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.facebook();
      }
    });
    view = Utils.findRequiredView(source, R.id.forgotten_password, "method 'forgottenPassword'");
    view2131297563 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.forgottenPassword();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingSignInActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.email = null;
    target.emailWrongFormat = null;
    target.password = null;
    target.loading = null;
    target.byEmail = null;

    // Listeners are removed before the references are nulled, since the views cannot be reached
    // afterwards and each listener still holds the constructor's target.
    view2131297559.setOnClickListener(null);
    view2131297559 = null;
    view2131297562.setOnClickListener(null);
    view2131297562 = null;
    view2131297563.setOnClickListener(null);
    view2131297563 = null;
  }
}

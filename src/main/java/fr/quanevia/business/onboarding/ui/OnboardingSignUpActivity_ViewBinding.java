/*
 * Binds the sign-up activity. It stores the following in the activity: the coordinator root, the
 * email and password inputs, their format error texts, the size and visibility mentions, the
 * progress bar and two text views. Taps call email(), cgu() or facebook(). byEmail and cgu are
 * each looked up once and used both as a field and as a click target. unbind() nulls the ten
 * activity fields, then detaches the three listeners and drops the saved views.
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

public final class OnboardingSignUpActivity_ViewBinding implements Unbinder {
  private OnboardingSignUpActivity target;

  private View view2131297567;

  private View view2131297568;

  private View view2131297572;

  public OnboardingSignUpActivity_ViewBinding(final OnboardingSignUpActivity target,
      View source) {
    this.target = target;

    View view;
    target.overall = Utils.findRequiredViewAsType(source, 2131297388, "field 'overall'", CoordinatorLayout.class);
    target.email = Utils.findRequiredViewAsType(source, 2131297569, "field 'email'", EditText.class);
    target.emailWrongFormat = Utils.findRequiredViewAsType(source, 2131297571, "field 'emailWrongFormat'", TextView.class);
    target.emailNotVisibleMention = Utils.findRequiredViewAsType(source, R.id.email_not_visible_mention, "field 'emailNotVisibleMention'", TextView.class);
    target.password = Utils.findRequiredViewAsType(source, 2131297575, "field 'password'", EditText.class);
    target.passwordWrongFormat = Utils.findRequiredViewAsType(source, R.id.password_wrong_format, "field 'passwordWrongFormat'", TextView.class);
    target.passwordMinimumSizeMention = Utils.findRequiredViewAsType(source, R.id.password_minimum_size_mention, "field 'passwordMinimumSizeMention'", TextView.class);
    target.loading = Utils.findRequiredViewAsType(source, 2131297573, "field 'loading'", ProgressBar.class);
    // findRequiredView returns a plain View; the following castView types it as a TextView for
    // byEmail, while the untyped view keeps the listener.
    view = Utils.findRequiredView(source, 2131297567, "field 'byEmail' and method 'email'");
    target.byEmail = Utils.castView(view, 2131297567, "field 'byEmail'", TextView.class);
    view2131297567 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.email();
      }
    });
    // The cgu view is handled like byEmail: one lookup feeds both the cgu field and the cgu()
    // click handler.
    view = Utils.findRequiredView(source, R.id.cgu, "field 'cgu' and method 'cgu'");
    target.cgu = Utils.castView(view, R.id.cgu, "field 'cgu'", TextView.class);
    view2131297568 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.cgu();
      }
    });
    view = Utils.findRequiredView(source, 2131297572, "method 'facebook'");
    view2131297572 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.facebook();
      }
    });
  }

  @Override
  public void unbind() {
    OnboardingSignUpActivity target = this.target;
    // The field is cleared before anything else, so a repeated call fails with a clear message
    // rather than a NullPointerException on target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.overall = null;
    target.email = null;
    target.emailWrongFormat = null;
    target.emailNotVisibleMention = null;
    target.password = null;
    target.passwordWrongFormat = null;
    target.passwordMinimumSizeMention = null;
    target.loading = null;
    target.byEmail = null;
    target.cgu = null;

    // Each listener closes over the constructor's target, so it is detached before its view
    // reference is dropped, which keeps the view from holding the activity.
    view2131297567.setOnClickListener(null);
    view2131297567 = null;
    view2131297568.setOnClickListener(null);
    view2131297568 = null;
    view2131297572.setOnClickListener(null);
    view2131297572 = null;
  }
}

/*
 * Binds OnboardingUserNameActivity to its username field, loading bar, next image and next
 * background, and routes clicks on next to usernameNext. The constructor fills the activity's
 * fields and keeps the next view so that unbind can detach its listener. unbind must run once,
 * after which every field and the stored view are null.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of OnboardingUserNameActivity and wires its clicks.
 */
public final class OnboardingUserNameActivity_ViewBinding implements Unbinder {
  private OnboardingUserNameActivity target;

  /**
   * Holds the next view only so unbind can remove the click listener it was given. The activity's
   * own next field is cleared separately.
   */
  private View view7f090248;

  @UiThread
  public OnboardingUserNameActivity_ViewBinding(final OnboardingUserNameActivity target, View source) {
    this.target = target;

    View view;
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, R.id.loading, "field 'loading'", ProgressBar.class);
    // A single lookup serves both the next field and the click handler, and the description names
    // both so a missing id reports both uses.
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'usernameNext'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", ImageView.class);
    view7f090248 = view;
    // The debounced listener calls usernameNext on the activity, which target, being final, lets
    // the anonymous class capture.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.usernameNext();
      }
    });
    target.nextBackground = Utils.findRequiredViewAsType(source, R.id.nextBackground, "field 'nextBackground'", View.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingUserNameActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.username = null;
    target.loading = null;
    target.next = null;
    target.nextBackground = null;

    // The listener is removed before the reference is dropped, so the view no longer calls back
    // into a released activity.
    view7f090248.setOnClickListener(null);
    view7f090248 = null;
  }
}

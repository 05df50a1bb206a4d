/*
 * Fills OnboardingCreatePostFragment's message field, send text and send progress bar from the
 * fragment's root view. No click handlers are wired here. unbind nulls the three fields once, and
 * the target check makes a repeat call throw.
 */
package fr.quanevia.business.onboarding.ui.welcome;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

/**
 * Binds the first-post step's field, send text and progress (fragment_onboarding_create_post).
 */
public final class OnboardingCreatePostFragment_ViewBinding implements Unbinder {
  private OnboardingCreatePostFragment target;

  @UiThread
  public OnboardingCreatePostFragment_ViewBinding(final OnboardingCreatePostFragment target, View source) {
    this.target = target;
    // All three lookups are required, so a layout missing any of these ids, or holding a view of
    // another type there, throws at construction.
    target.message = Utils.findRequiredViewAsType(source, R.id.message, "field 'message'", EditText.class);
    target.send = Utils.findRequiredViewAsType(source, R.id.send, "field 'send'", TextView.class);
    target.sendProgress = Utils.findRequiredViewAsType(source, R.id.sendProgress, "field 'sendProgress'", ProgressBar.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingCreatePostFragment target = this.target;
    // A null target means the fields were already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.message = null;
    target.send = null;
    target.sendProgress = null;
  }
}

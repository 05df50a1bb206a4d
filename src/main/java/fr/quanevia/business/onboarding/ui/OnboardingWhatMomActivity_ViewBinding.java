/*
 * Binds OnboardingWhatMomActivity to its title, subtitle and three choice images. Each image is
 * wired to the method with the same name: mom, pregnant and none. The constructor stores each
 * image in the activity and also in a private field of this class. unbind clears the activity's
 * five fields and then uses the private fields to detach the three click listeners. It throws if
 * called a second time.
 */
package fr.quanevia.business.onboarding.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of OnboardingWhatMomActivity and wires its clicks.
 */
public final class OnboardingWhatMomActivity_ViewBinding implements Unbinder {
  private OnboardingWhatMomActivity target;

  /**
   * Keeps the mom image so unbind can remove its listener.
   */
  private View view7f090cd9;

  /**
   * Keeps the pregnant image so unbind can remove its listener.
   */
  private View view7f090cda;

  /**
   * Keeps the none image so unbind can remove its listener.
   */
  private View view7f090b50;

  @UiThread
  public OnboardingWhatMomActivity_ViewBinding(final OnboardingWhatMomActivity target, View source) {
    this.target = target;

    View view;
    target.subtitle = Utils.findRequiredViewAsType(source, R.id.subtitle, "field 'subtitle'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    // One lookup gives the mom field and the click source. castView then fails if the view found
    // is not an ImageView.
    view = Utils.findRequiredView(source, R.id.mom, "field 'mom' and method 'mom'");
    target.mom = Utils.castView(view, R.id.mom, "field 'mom'", ImageView.class);
    view7f090cd9 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.mom();
      }
    });
    // The shared local view is reassigned for pregnant, which is why the mom view was first copied
    // into its own field.
    view = Utils.findRequiredView(source, R.id.pregnant, "field 'pregnant' and method 'pregnant'");
    target.pregnant = Utils.castView(view, R.id.pregnant, "field 'pregnant'", ImageView.class);
    view7f090cda = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.pregnant();
      }
    });
    // The third choice follows the same pattern and calls none() when clicked.
    view = Utils.findRequiredView(source, R.id.none, "field 'none' and method 'none'");
    target.none = Utils.castView(view, R.id.none, "field 'none'", ImageView.class);
    view7f090b50 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.none();
      }
    });
  }

  @CallSuper
  @Override
  public void unbind() {
    OnboardingWhatMomActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw before anything is nulled.
    this.target = null;

    target.subtitle = null;
    target.title = null;
    target.mom = null;
    target.pregnant = null;
    target.none = null;

    // Each stored view loses its listener before its reference is dropped, so a late click cannot
    // reach the unbound activity.
    view7f090cd9.setOnClickListener(null);
    view7f090cd9 = null;
    view7f090cda.setOnClickListener(null);
    view7f090cda = null;
    view7f090b50.setOnClickListener(null);
    view7f090b50 = null;
  }
}

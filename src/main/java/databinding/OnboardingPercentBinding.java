/*
 * Binds the onboarding percent layout: a ShimmerFrameLayout, four text views and a
 * FooterButtonFade under a ConstraintLayout root. inflate creates the tree and passes its root to
 * bind, which finds the six ids in declaration order and throws a NullPointerException naming the
 * first that is missing. Because every field is final and set only by the private constructor, the
 * views a caller receives stay the same for the life of the binding. The binding does not fill the
 * text views; callers set their text.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

/** Binding of `layout/onboarding_percent`: shimmer, text3, onboardingPercentValue, onboardingPercent, onboardingNormal, footer. */
public final class OnboardingPercentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Project shimmer container, resolved first, so a layout without it fails before the text views
   * are checked.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  /**
   * Kept under the name text3; the name carries no other meaning in this class.
   */
  @NonNull
  public final AppCompatTextView text3;

  /**
   * Separate from onboardingPercent below; the two are resolved and exposed independently so each
   * can be set on its own.
   */
  @NonNull
  public final AppCompatTextView onboardingPercentValue;

  @NonNull
  public final AppCompatTextView onboardingPercent;

  @NonNull
  public final AppCompatTextView onboardingNormal;

  /**
   * Footer button; it is the last lookup, so it is reported only if all the views before it exist.
   */
  @NonNull
  public final FooterButtonFade footer;

  /**
   * Called only by bind, after all six lookups returned non-null views.
   */
  private OnboardingPercentBinding(@NonNull ConstraintLayout rootView, @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView text3, @NonNull AppCompatTextView onboardingPercentValue, @NonNull AppCompatTextView onboardingPercent, @NonNull AppCompatTextView onboardingNormal, @NonNull FooterButtonFade footer) {
    this.rootView = rootView;
    this.shimmer = shimmer;
    this.text3 = text3;
    this.onboardingPercentValue = onboardingPercentValue;
    this.onboardingPercent = onboardingPercent;
    this.onboardingNormal = onboardingNormal;
    this.footer = footer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingPercentBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: null parent, no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingPercentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is not asked to attach, keeping the return value the layout root; attaching
    // goes through addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.onboarding_percent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static OnboardingPercentBinding bind(@NonNull View rootView) {
    // One id variable is reused across the six lookups so each throw reports the id that failed,
    // converted to package:type/name by getResourceName.
    int id;
    id = R.id.shimmer;
    ShimmerFrameLayout shimmer = ViewBindings.findChildViewById(rootView, id);
    if (shimmer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.text3;
    AppCompatTextView text3 = ViewBindings.findChildViewById(rootView, id);
    if (text3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingPercentValue;
    AppCompatTextView onboardingPercentValue = ViewBindings.findChildViewById(rootView, id);
    if (onboardingPercentValue == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingPercent;
    AppCompatTextView onboardingPercent = ViewBindings.findChildViewById(rootView, id);
    if (onboardingPercent == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.onboardingNormal;
    AppCompatTextView onboardingNormal = ViewBindings.findChildViewById(rootView, id);
    if (onboardingNormal == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.footer;
    FooterButtonFade footer = ViewBindings.findChildViewById(rootView, id);
    if (footer == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // If the view given to bind is not a ConstraintLayout, this cast throws ClassCastException
    // after the lookups have all succeeded.
    return new OnboardingPercentBinding((ConstraintLayout) rootView, shimmer, text3, onboardingPercentValue, onboardingPercent, onboardingNormal, footer);
  }
}

/*
 * Binds a layout with no id-bound children, keeping only its ConstraintLayout root. inflate builds
 * the views and bind casts the root, so the binding serves only to inflate and attach the screen.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/onboarding_baby_name`: the root alone. */
public final class OnboardingBabyNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  private OnboardingBabyNameBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static OnboardingBabyNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static OnboardingBabyNameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached by the inflater, so bind receives the layout root, not the parent;
    // attachToParent true requires a parent.
    View root = inflater.inflate(R.layout.onboarding_baby_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static OnboardingBabyNameBinding bind(@NonNull View rootView) {
    // Casting is all bind does here; it throws ClassCastException if the root is not a
    // ConstraintLayout.
    return new OnboardingBabyNameBinding((ConstraintLayout) rootView);
  }
}

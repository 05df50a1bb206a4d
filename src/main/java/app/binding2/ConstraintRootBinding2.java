/*
 * Wraps a layout whose only bound view is its ConstraintLayout root. inflate builds that view from
 * the layout resource, optionally adds it to parent, and hands it to bind, which rejects null and
 * casts it. No child lookups happen, so this class has no missing-ID error path.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

/** Binding for layouts that only contain a ConstraintLayout root. */
@SuppressWarnings("all")
public final class ConstraintRootBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  private ConstraintRootBinding2(@NonNull final ConstraintLayout root) {
    this.root = root;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ConstraintRootBinding2 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.constraintRoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintRootBinding2 bind(@NonNull final View rootView) {
    // Casting null to ConstraintLayout would succeed silently, so this check is what keeps the
    // stored root non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ConstraintRootBinding2((ConstraintLayout) rootView);
  }
}

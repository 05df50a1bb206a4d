/*
 * Wraps a layout whose root is a plain View. inflate builds it, optionally adds it to parent, and
 * calls bind, which rejects null and stores the view as it is.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

/** Binding for layouts that only contain a View root. */
@SuppressWarnings("all")
public final class ViewRootBinding implements ViewBinding {
  @NonNull
  private final View root;

  private ViewRootBinding(@NonNull final View root) {
    this.root = root;
  }

  @Override
  @NonNull
  public View getRoot() {
    return root;
  }

  @NonNull
  public static ViewRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching happens only through the addView below, which needs a non-null parent whenever
    // attachToParent is true.
    final View root = inflater.inflate(MainResourceIds.viewRoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewRootBinding bind(@NonNull final View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No cast is made, so any View subclass is accepted as the root.
    return new ViewRootBinding(rootView);
  }
}

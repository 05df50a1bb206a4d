/*
 * Wraps a layout whose root is itself a FragmentContainerView, so bind does no child lookups and
 * simply casts the root and stores it in both fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

public final class FragmentContainerBinding3 implements ViewBinding {
  @NonNull
  private final FragmentContainerView rootView;

  /**
   * Refers to the same object as rootView; both fields are set from the same cast in bind.
   */
  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding3(@NonNull final FragmentContainerView rootView,
      @NonNull final FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public FragmentContainerView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and no parent layout params are generated.
   */
  @NonNull
  public static FragmentContainerBinding3 inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding3 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.fragmentContainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return FragmentContainerBinding3.bind(root);
  }

  @NonNull
  public static FragmentContainerBinding3 bind(@NonNull final View rootView) {
    // A cast of null succeeds in Java, so without this check a binding with null fields could be
    // built.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }
    // A root of any other type fails this cast with ClassCastException.
    return new FragmentContainerBinding3((FragmentContainerView) rootView,
        (FragmentContainerView) rootView);
  }
}

/*
 * Binds a layout whose CoordinatorLayout root holds a single FragmentContainerView, exposing it by
 * field. Both inflate overloads end in bind, which requires that one child and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FragmentContainerBinding10 implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  private FragmentContainerBinding10(@NonNull CoordinatorLayout rootView,
      @NonNull FragmentContainerView fragmentContainer) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding10 inflate(@NonNull LayoutInflater inflater) {
    // Calls the full overload with no parent and no attach. With no parent, LayoutInflater builds
    // no layout params for the root, so layout attributes on it are not applied until some
    // container assigns its own.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding10 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.fragment_container_10, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding10 bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // There is only one lookup, so any break means the fragment container alone was not found
    // below the root.
    missingId: {
      id = ViewIds.fragment_container;
      FragmentContainerView fragmentContainer = ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root view is not a CoordinatorLayout.
      return new FragmentContainerBinding10((CoordinatorLayout) rootView, fragmentContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose ConstraintLayout root holds a FragmentContainerView. inflate builds the
 * tree from MainResourceIds.fragmentContainer9, and a one-argument form passes no parent and does
 * not attach. bind fetches the container by id, or throws naming it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class FragmentContainerBinding9 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  @NonNull
  public final ConstraintLayout layout;

  private FragmentContainerBinding9(@NonNull final ConstraintLayout rootView,
      @NonNull final FragmentContainerView fragmentContainer,
      @NonNull final ConstraintLayout layout) {
    this.rootView = rootView;
    this.fragmentContainer = fragmentContainer;
    this.layout = layout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding9 inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflated root gets no layout params from a parent, and attachToParent
    // false keeps the null parent from ever reaching addView.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding9 inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.fragmentContainer9, parent, false);
    if (attachToParent) {
      // parent is nullable here, so a caller passing attachToParent true must supply a non-null
      // parent or addView fails.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentContainerBinding9 bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = ViewIds.fragmentContainer;
      final FragmentContainerView fragmentContainer = (FragmentContainerView) ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      // layout is not looked up by id. It is the root itself, so layout and getRoot() return the
      // same object, and this step cannot break out of the block.
      final ConstraintLayout layout = (ConstraintLayout) rootView;

      return new FragmentContainerBinding9((ConstraintLayout) rootView, fragmentContainer, layout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds fragment_container_db: a ConstraintLayout root holding a FragmentContainerView, which
 * callers use as the host for their fragments. inflate hands the new root to bind. bind finds the
 * container by id, throws if it is missing, and wraps both views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/fragment_container_db`: container. */
public final class FragmentContainerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Non-null on every binding, because bind throws before construction when the child is absent.
   */
  @NonNull
  public final FragmentContainerView container;

  private FragmentContainerBinding(@NonNull ConstraintLayout rootView, @NonNull FragmentContainerView container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContainerBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the layout root itself; attaching happens below only
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_container_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentContainerBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.container;
    // A child with this id that is not a FragmentContainerView throws ClassCastException on this
    // assignment.
    FragmentContainerView container = ViewBindings.findChildViewById(rootView, id);
    if (container == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root of any class other than ConstraintLayout throws ClassCastException here.
    return new FragmentContainerBinding((ConstraintLayout) rootView, container);
  }
}

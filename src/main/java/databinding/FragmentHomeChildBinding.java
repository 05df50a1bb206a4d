/*
 * Binds fragment_home_child, which exposes a single EndlessVideoRecyclerView under a
 * ConstraintLayout root. inflate passes the new root to bind. bind finds the list by id, throws if
 * it is missing, and wraps both views.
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
import fr.quanevia.views.EndlessVideoRecyclerView;

/** Binding of `layout/fragment_home_child`: homeRecyclerView. */
public final class FragmentHomeChildBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Always set by bind before construction, so it is non-null on every binding returned.
   */
  @NonNull
  public final EndlessVideoRecyclerView homeRecyclerView;

  private FragmentHomeChildBinding(@NonNull ConstraintLayout rootView, @NonNull EndlessVideoRecyclerView homeRecyclerView) {
    this.rootView = rootView;
    this.homeRecyclerView = homeRecyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeChildBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false means inflate returns the layout root, and parent only supplies layout
    // params; addView below requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_home_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentHomeChildBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.homeRecyclerView;
    // The assignment fixes the expected class, so a child of another class with this id throws
    // ClassCastException.
    EndlessVideoRecyclerView homeRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (homeRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root that is not a ConstraintLayout throws ClassCastException here.
    return new FragmentHomeChildBinding((ConstraintLayout) rootView, homeRecyclerView);
  }
}

/*
 * Binds fragment_explore: a header view typed only as View and a RecyclerView, both under a
 * ConstraintLayout root. inflate passes the new root to bind. bind resolves the header first and
 * the list second, throws on the first one missing, and wraps the results.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/fragment_explore`: headerSearchCompose, recyclerView. */
public final class FragmentExploreBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so the binding checks only that a child with this id exists, not its class.
   */
  @NonNull
  public final View headerSearchCompose;

  @NonNull
  public final RecyclerView recyclerView;

  private FragmentExploreBinding(@NonNull ConstraintLayout rootView, @NonNull View headerSearchCompose, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.headerSearchCompose = headerSearchCompose;
    this.recyclerView = recyclerView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentExploreBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but attachToRoot false returns the layout root with params suited
    // to that parent.
    View root = inflater.inflate(R.layout.fragment_explore, parent, false);
    if (attachToParent) {
      // When attachToParent is true, a null parent throws a NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentExploreBinding bind(@NonNull View rootView) {
    int id;
    // The header is checked first, so if both children are missing the message names
    // headerSearchCompose.
    id = R.id.headerSearchCompose;
    View headerSearchCompose = ViewBindings.findChildViewById(rootView, id);
    if (headerSearchCompose == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    // A child with this id that is not a RecyclerView throws ClassCastException at this
    // assignment.
    RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout, or this cast throws ClassCastException.
    return new FragmentExploreBinding((ConstraintLayout) rootView, headerSearchCompose, recyclerView);
  }
}

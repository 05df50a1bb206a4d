/*
 * Wraps a layout whose root is itself an EndlessVideoRecyclerView, with no child lookups. inflate
 * builds the tree and passes the root to bind, which checks it for null and casts it.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

import fr.quanevia.views.EndlessVideoRecyclerView;

public final class EndlessVideoListBinding implements ViewBinding {
  @NonNull
  private final EndlessVideoRecyclerView rootView;

  private EndlessVideoListBinding(@NonNull EndlessVideoRecyclerView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public EndlessVideoRecyclerView getRoot() {
    return rootView;
  }

  @NonNull
  public static EndlessVideoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.endlessVideoListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EndlessVideoListBinding bind(@NonNull View rootView) {
    // The explicit check throws a NullPointerException that names the parameter, even though it is
    // annotated non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the view is not an EndlessVideoRecyclerView.
    return new EndlessVideoListBinding((EndlessVideoRecyclerView) rootView);
  }
}

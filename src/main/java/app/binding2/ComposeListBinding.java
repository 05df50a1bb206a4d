/*
 * Binds a layout whose ConstraintLayout root holds a ComposeView and a RecyclerView. inflate
 * builds the tree from MainResourceIds.composeListLayout and hands the root to bind. bind fetches
 * both children by id, or throws naming the missing one.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ComposeListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final RecyclerView list;

  private ComposeListBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ComposeView composeView, @NonNull final RecyclerView list) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.list = list;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ComposeListBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing false makes the inflater return the inflated root instead of parent, which bind
    // needs; the manual addView handles attaching.
    final View root = inflater.inflate(MainResourceIds.composeListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ComposeListBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id keeps the last id looked up. composeView is checked before list, so when both are absent
    // the error names composeView.
    missingId: {
      id = ViewIds.composeView;
      final ComposeView composeView = (ComposeView) ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.composeList;
      final RecyclerView list = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other root type fails
      // here with ClassCastException.
      return new ComposeListBinding((ConstraintLayout) rootView, composeView, list);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds a progress bar, an endless list and a search bar found inside a ConstraintLayout root.
 * inflate creates the tree and hands it to bind. bind looks up the three children in that order,
 * throws with the resource name of the first one not found, and otherwise builds the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.SearchBar;
import fr.quanevia.views.EndlessRecyclerView;

public final class ProgressSearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final EndlessRecyclerView list;

  @NonNull
  public final SearchBar searchBar;

  private ProgressSearchListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull EndlessRecyclerView list,
      @NonNull SearchBar searchBar) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.list = list;
    this.searchBar = searchBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so the layout root comes back. The separate addView then
    // attaches it only when requested, which requires a non-null parent.
    View root = inflater.inflate(MainResourceIds.progress_search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressSearchListBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // The progress bar is checked first. If it is absent, the list and search bar are not looked
    // up, and the error names the progress bar's ID.
    missingId: {
      id = ViewIds.search_progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.search_list;
      // The found view is assigned to an EndlessRecyclerView variable, so a view with this ID of
      // another class throws ClassCastException here rather than reaching the missing-ID path.
      EndlessRecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // All three children were found. The cast requires the layout's root to be a
      // ConstraintLayout.
      return new ProgressSearchListBinding((ConstraintLayout) rootView, progressBar, list,
          searchBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

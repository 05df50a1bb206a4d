/*
 * Binds the search_list layout, a ConstraintLayout root with six required children: a search bar,
 * an image, a nested content layout, a filter button, a content-loading progress bar and a
 * RecyclerView. inflate creates the tree and passes it to bind, which finds each child by id. bind
 * returns the binding only if all six exist and otherwise throws a NullPointerException naming the
 * first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.FilterButton;
import fr.quanevia.design.molecules.SearchBar;

public final class SearchListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SearchBar searchBar;

  @NonNull
  public final FilterButton filterButton;

  @NonNull
  public final ContentLoadingProgressBar progressBar;

  private SearchListBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout content,
      @NonNull AppCompatImageView image, @NonNull RecyclerView recyclerView,
      @NonNull SearchBar searchBar, @NonNull FilterButton filterButton,
      @NonNull ContentLoadingProgressBar progressBar) {
    this.rootView = rootView;
    this.content = content;
    this.image = image;
    this.recyclerView = recyclerView;
    this.searchBar = searchBar;
    this.filterButton = filterButton;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view as the layout root while parent supplies its layout params.
    // The explicit addView does the attaching and needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.search_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup assigns its id here first, so after a break id identifies the view that was not
    // found.
    missingId: {
      id = ViewIds.search_list_search_bar;
      SearchBar searchBar = ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      id = ViewIds.search_list_image;
      AppCompatImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = ViewIds.search_list_content;
      // content is a ConstraintLayout found below the root, not the root itself, because
      // findChildViewById skips rootView.
      ConstraintLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = ViewIds.search_list_filter_button;
      FilterButton filterButton = ViewBindings.findChildViewById(rootView, id);
      if (filterButton == null) {
        break missingId;
      }

      id = ViewIds.search_list_progress_bar;
      ContentLoadingProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.search_list_recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // Reached only after all six lookups succeed. It relies on the layout root being a
      // ConstraintLayout.
      return new SearchListBinding((ConstraintLayout) rootView, content, image, recyclerView,
          searchBar, filterButton, progressBar);
    }
    // The search bar is checked first and the recycler view last, so when several children are
    // missing only the earliest in that order is named.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

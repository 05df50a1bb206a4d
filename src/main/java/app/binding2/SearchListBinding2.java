/*
 * Binds the search_list2 layout: a ConstraintLayout root with a header, a search bar, a plain
 * RecyclerView, a FrameLayout container and an EndlessRecyclerView for results. inflate builds the
 * tree, optionally attaches it, and passes it to bind. bind finds five children by id and reuses
 * the root for the containerLayout field, so getRoot and containerLayout return the same object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.SearchBar;
import fr.quanevia.views.EndlessRecyclerView;

public final class SearchListBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView searchRecycler;

  @NonNull
  public final EndlessRecyclerView resultsRecycler;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final FrameLayout resultsContainer;

  @NonNull
  public final SearchBar searchBar;

  /**
   * Refers to the same ConstraintLayout as rootView; it is not a separate child.
   */
  @NonNull
  public final ConstraintLayout containerLayout;

  private SearchListBinding2(@NonNull ConstraintLayout rootView, @NonNull RecyclerView searchRecycler,
      @NonNull EndlessRecyclerView resultsRecycler, @NonNull HeaderPrimary header,
      @NonNull FrameLayout resultsContainer, @NonNull SearchBar searchBar,
      @NonNull ConstraintLayout containerLayout) {
    this.rootView = rootView;
    this.searchRecycler = searchRecycler;
    this.resultsRecycler = resultsRecycler;
    this.header = header;
    this.resultsContainer = resultsContainer;
    this.searchBar = searchBar;
    this.containerLayout = containerLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment by delegating to the three-argument form.
   */
  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchListBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the root, not the parent, is what bind receives. Attaching
    // requires a non-null parent.
    View root = inflater.inflate(MainResourceIds.search_list2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchListBinding2 bind(@NonNull View rootView) {
    int id;
    // Five lookups run in order, and the first null breaks out with id naming that view. For
    // example, a missing header is reported before results_container or search_bar are even
    // checked.
    missingId: {
      id = ViewIds.search_recycler;
      RecyclerView searchRecycler = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (searchRecycler == null) {
        break missingId;
      }

      id = ViewIds.results_recycler;
      EndlessRecyclerView resultsRecycler = (EndlessRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (resultsRecycler == null) {
        break missingId;
      }

      id = ViewIds.header;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.results_container;
      FrameLayout resultsContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (resultsContainer == null) {
        break missingId;
      }

      id = ViewIds.search_bar;
      SearchBar searchBar = (SearchBar) ViewBindings.findChildViewById(rootView, id);
      if (searchBar == null) {
        break missingId;
      }

      // The root view is also exposed as a field.
      ConstraintLayout containerLayout = (ConstraintLayout) rootView;

      // The same root is passed twice, filling both rootView and containerLayout. It is taken
      // directly from rootView rather than looked up because findChildViewById searches only
      // beneath the root, never the root itself, so looking up the root's own id would return
      // null.
      return new SearchListBinding2(containerLayout, searchRecycler, resultsRecycler, header,
          resultsContainer, searchBar, containerLayout);
    }
    // Reached only through a break; the resource name identifies the absent view in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

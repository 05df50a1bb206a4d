/*
 * Binds a LinearLayout-rooted layout that holds a header, an endless-scrolling list and a search
 * view. There are two entry points: inflate delegates to inflateAttached with no parent and no
 * attaching, while inflateAttached builds the tree, optionally adds it to parent, and passes it to
 * bind. bind finds the three children in order and throws a NullPointerException naming the first
 * missing ID. On success it builds an instance in which root and container refer to the same view
 * object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessRecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a LinearLayout with a HeaderPrimary, an EndlessRecyclerView and a SearchView. */
@SuppressWarnings("all")
public final class HeaderSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final EndlessRecyclerView recyclerView;

  @NonNull
  public final SearchView searchView;

  /**
   * Not a separate child view: bind stores the root here as well, so anything done through
   * container acts directly on the root LinearLayout.
   */
  @NonNull
  public final LinearLayout container;

  private HeaderSearchBinding(@NonNull final LinearLayout root,
      @NonNull final HeaderPrimary header, @NonNull final EndlessRecyclerView recyclerView,
      @NonNull final SearchView searchView, @NonNull final LinearLayout container) {
    this.root = root;
    this.header = header;
    this.recyclerView = recyclerView;
    this.searchView = searchView;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static HeaderSearchBinding inflate(@NonNull final LayoutInflater inflater) {
    // With a null parent the inflater has no parent to generate layout params from, so the layout
    // attributes on the XML root are not applied.
    return inflateAttached(inflater, null, false);
  }

  @NonNull
  public static HeaderSearchBinding inflateAttached(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view at most once. When
    // attachToParent is true, parent must be non-null.
    final View root = inflater.inflate(MainResourceIds.headerSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderSearchBinding bind(@NonNull final View rootView) {
    int viewId;
    // Each lookup sets viewId first, so a break hands the exact missing ID to the exception
    // message below. For example, if the header and the list are found but the search view is
    // absent, the message names ViewIds.searchView.
    missingId: {
      viewId = ViewIds.searchHeader;
      final HeaderPrimary header = ViewBindings.findChildViewById(rootView, viewId);
      if (header == null) {
        break missingId;
      }
      viewId = ViewIds.searchRecyclerView;
      final EndlessRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, viewId);
      if (recyclerView == null) {
        break missingId;
      }
      viewId = ViewIds.searchView;
      final SearchView searchView = ViewBindings.findChildViewById(rootView, viewId);
      if (searchView == null) {
        break missingId;
      }
      // The root layout is also exposed as the container.
      return new HeaderSearchBinding((LinearLayout) rootView, header, recyclerView, searchView, (LinearLayout) rootView);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

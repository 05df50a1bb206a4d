/*
 * Gives typed access to the views of the search-bar layout. inflate builds
 * MainResourceIds.searchBarLayout and passes it to bind. bind resolves four children by id and
 * reuses the root as contentLayout. It throws with the resource name of the first missing id, so
 * the binding exists only when every view is present.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.SearchBar;

public final class SearchBarBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SearchBar searchBar;

  public final AppCompatTextView titleText;

  /**
   * This is a child found by id, unlike contentLayout, which is the root; both happen to be
   * ConstraintLayouts.
   */
  public final ConstraintLayout container;

  public final RecyclerView resultsList;

  /**
   * This is the same object that getRoot returns.
   */
  public final ConstraintLayout contentLayout;

  private SearchBarBinding(ConstraintLayout rootView, SearchBar searchBar,
      AppCompatTextView titleText, ConstraintLayout container, RecyclerView resultsList,
      ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.searchBar = searchBar;
    this.titleText = titleText;
    this.container = container;
    this.resultsList = resultsList;
    this.contentLayout = contentLayout;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Each id must resolve beneath the root to the declared widget type, or a ClassCastException is
   * thrown. The root must be a ConstraintLayout because it is cast after all four lookups.
   */
  public static SearchBarBinding bind(View rootView) {
    int id;
    // On a break, id keeps the id of the failed lookup. If resultsList is missing, for example,
    // the message names ViewIds.searchResultsList.
    missingId: {
      id = ViewIds.searchBarView;
      SearchBar searchBar = (SearchBar) ViewBindings.findChildViewById(rootView, id);
      if(searchBar == null) {
         break missingId; 
      }

      id = ViewIds.resTitleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(titleText == null) {
         break missingId; 
      }

      id = ViewIds.searchContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if(container == null) {
         break missingId; 
      }

      id = ViewIds.searchResultsList;
      RecyclerView resultsList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if(resultsList == null) {
         break missingId; 
      }

      // The root view doubles as the content layout
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new SearchBarBinding(contentLayout, searchBar, titleText, container, resultsList,
          contentLayout);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * attachToParent true with a null parent fails at addView.
   */
  public static SearchBarBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.searchBarLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}

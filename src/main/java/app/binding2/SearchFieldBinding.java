/*
 * Binds a layout whose root is itself a SearchTextField, so there are no children to look up. bind
 * only checks for null and casts the root.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;
import fr.quanevia.design.atoms.edittexts.SearchTextField;

public final class SearchFieldBinding implements ViewBinding {
  @NonNull
  private final SearchTextField rootView;

  private SearchFieldBinding(@NonNull SearchTextField rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public SearchTextField getRoot() {
    return rootView;
  }

  @NonNull
  public static SearchFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.search_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchFieldBinding bind(@NonNull View rootView) {
    // Throws an explicit NullPointerException named after the parameter, since no child lookup
    // would otherwise fail on a null root.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the layout's root view is a SearchTextField.
    return new SearchFieldBinding((SearchTextField) rootView);
  }
}

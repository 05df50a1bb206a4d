/*
 * Gives typed access to a screen with a header, a RecyclerView list and a big title. inflate
 * passes the root to bind. bind finds those three children by ID in that order, then reuses the
 * root itself as contentLayout. A missing child raises an exception carrying its resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.design.molecules.BigTitle;
import fr.quanevia.design.molecules.HeaderPrimary;

public final class HeaderRecyclerBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final BigTitle title;

  /**
   * Always the same object as rootView; it is exposed publicly because rootView is private.
   */
  @NonNull
  public final ConstraintLayout contentLayout;

  private HeaderRecyclerBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderPrimary header, @NonNull RecyclerView list, @NonNull BigTitle title,
      @NonNull ConstraintLayout contentLayout) {
    this.rootView = rootView;
    this.header = header;
    this.list = list;
    this.title = title;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderRecyclerBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the root's layout params are left for
    // whichever container later receives it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderRecyclerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.header_recycler, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderRecyclerBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Of the four view fields, only three are looked up. An absent header, list or title ends the
    // block with id set to that view's ID.
    missingId: {
      id = ViewIds.recycler_header;
      HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.recycler_list;
      RecyclerView list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.recycler_title;
      BigTitle title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // contentLayout is not searched for, because it is the root cast again. It can never be the
      // missing view, and it fails only if the root is not a ConstraintLayout.
      ConstraintLayout contentLayout = (ConstraintLayout) rootView;

      return new HeaderRecyclerBinding((ConstraintLayout) rootView, header, list, title,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout that holds a RecyclerView, a HeaderPrimary and a
 * TagHorizontalListView. The one-argument inflate inflates with no parent, and the three-argument
 * one inflates and attaches only on request. Both end in bind, which checks the three children in
 * order and throws on the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.design.molecules.post.TagHorizontalListView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class TagListBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final RecyclerView itemList;

    public final HeaderPrimary header;

    public final TagHorizontalListView tagList;
  private TagListBinding(ConstraintLayout root, RecyclerView itemList, HeaderPrimary header,
      TagHorizontalListView tagList) {
    this.root = root;
    this.itemList = itemList;
    this.header = header;
    this.tagList = tagList;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static TagListBinding inflate(LayoutInflater inflater) {
    // A null parent must go with attachToParent false, because true would make the three-argument
    // overload call addView on null.
    return inflate(inflater, null, false);
  }

  public static TagListBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.tagListLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static TagListBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.itemListId;
      // The cast throws ClassCastException if the view with this id is not a RecyclerView.
      RecyclerView itemList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (itemList == null) {
        break missingId;
      }

      id = ViewIds.headerId;
      HeaderPrimary header = (HeaderPrimary) ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.tagListId;
      TagHorizontalListView tagList = (TagHorizontalListView) ViewBindings.findChildViewById(rootView, id);
      if (tagList == null) {
        break missingId;
      }

      return new TagListBinding((ConstraintLayout) rootView, itemList, header, tagList);
    }
    // If itemList is present but header is absent, id holds headerId when the block is left, so
    // that name is reported and tagList is never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

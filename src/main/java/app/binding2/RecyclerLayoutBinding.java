/*
 * Gives typed access to the header, list and footer of the recycler layout, and exposes the root
 * as a second field. inflate builds MainResourceIds.recyclerLayout and hands it to bind. bind
 * resolves three children by id and reuses the root for container, throwing with the first missing
 * id's name if a lookup fails.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class RecyclerLayoutBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final LinearLayout headerLayout;

  public final RecyclerView listView;

  public final LinearLayout footerLayout;

  /**
   * It aliases rootView: bind supplies the same ConstraintLayout for both.
   */
  public final ConstraintLayout container;

  private RecyclerLayoutBinding(ConstraintLayout rootView, LinearLayout headerLayout,
      RecyclerView listView, LinearLayout footerLayout, ConstraintLayout container) {
    this.rootView = rootView;
    this.headerLayout = headerLayout;
    this.listView = listView;
    this.footerLayout = footerLayout;
    this.container = container;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The root must be a ConstraintLayout, or the cast before construction throws ClassCastException
   * once the three lookups succeed.
   */
  public static RecyclerLayoutBinding bind(View rootView) {
    int id;
    // A break carries id, still holding the failed lookup's id, to the throw below. If listView is
    // absent, the message names ViewIds.recyclerListView.
    missingId: {
      id = ViewIds.recyclerHeaderLayout;
      LinearLayout headerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if(headerLayout == null) {
         break missingId; 
      }

      id = ViewIds.recyclerListView;
      RecyclerView listView = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if(listView == null) {
         break missingId; 
      }

      id = ViewIds.recyclerFooterLayout;
      LinearLayout footerLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if(footerLayout == null) {
         break missingId; 
      }

      // The root view doubles as the container
      ConstraintLayout container = (ConstraintLayout) rootView;

      return new RecyclerLayoutBinding(container, headerLayout, listView, footerLayout, container);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflation is unattached; addView then needs a non-null parent if attachToParent is true.
   */
  public static RecyclerLayoutBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.recyclerLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}

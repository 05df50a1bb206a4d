/*
 * Binds a screen whose ConstraintLayout root holds a header, a SwipeRefreshLayout and an endless
 * list view. inflate builds the layout resource, optionally attaches it, and passes the root to
 * bind. bind looks up the three children by id and uses the root itself as content, so content and
 * getRoot return the same view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessRecyclerView;

public final class RefreshableListBinding3 implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout content;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final EndlessRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  /**
   * The constructor takes content last although the field is declared first; bind passes the root
   * in both the first and last positions.
   */
  private RefreshableListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull HeaderPrimary header, @NonNull EndlessRecyclerView list,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull ConstraintLayout content) {
    this.rootView = rootView;
    this.content = content;
    this.header = header;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding3 inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent means the root's layout_ attributes are not applied until it is added to
    // some ViewGroup.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshableListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so the result is the layout's root; attachToParent true needs a non-null
    // parent.
    View root = inflater.inflate(MainResourceIds.refreshable_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RefreshableListBinding3 bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      id = ViewIds.refreshable_list_header;
      HeaderPrimary header = (HeaderPrimary) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = ViewIds.refreshable_list_list;
      EndlessRecyclerView list = (EndlessRecyclerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.refreshable_list_refresh_layout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // Cast here after the three lookups, so a wrong root type fails with ClassCastException, not
      // with the missing-view message.
      ConstraintLayout content = (ConstraintLayout) rootView;

      return new RefreshableListBinding3((ConstraintLayout) rootView, header, list, refreshLayout,
          content);
    }
    // Reached only through a break; id names the first of header, list and refresh layout that was
    // not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout whose RelativeLayout root holds a SwipeRefreshLayout and an EndlessRecyclerView.
 * inflate builds the tree from MainResourceIds.recyclerRefreshLayout2 and passes its root to bind.
 * bind looks up the list and then the refresh layout by id, or throws naming the first one
 * missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.views.EndlessRecyclerView;

public final class RecyclerRefreshBinding2 implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EndlessRecyclerView list;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private RecyclerRefreshBinding2(@NonNull final RelativeLayout rootView,
      @NonNull final EndlessRecyclerView list, @NonNull final SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.list = list;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecyclerRefreshBinding2 inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Passing false keeps the inflater from returning parent, so bind receives the layout root;
    // parent only supplies layout params unless attachToParent is true.
    final View root = inflater.inflate(MainResourceIds.recyclerRefreshLayout2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecyclerRefreshBinding2 bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // The list is looked up before the refresh layout, so when both are absent the message names
    // endlessList.
    missingId: {
      id = ViewIds.endlessList;
      final EndlessRecyclerView list = (EndlessRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = ViewIds.refreshLayout;
      final SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);

      if (refreshLayout == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type fails this cast with
      // ClassCastException.
      return new RecyclerRefreshBinding2((RelativeLayout) rootView, list, refreshLayout);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

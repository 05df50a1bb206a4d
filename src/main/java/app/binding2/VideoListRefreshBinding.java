/*
 * Wraps a layout rooted at a SwipeRefreshLayout that contains an EndlessVideoRecyclerView, giving
 * typed access to both. inflate builds the tree and optionally adds it to a parent. bind locates
 * the recycler by its id before reusing the root as refreshLayout, and a missing recycler ends in
 * a NullPointerException naming its id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.views.EndlessVideoRecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class VideoListRefreshBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EndlessVideoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private VideoListRefreshBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull EndlessVideoRecyclerView recyclerView,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach; when attachToParent is true, addView does, and a null parent
    // then throws NullPointerException.
    View root = inflater.inflate(MainResourceIds.video_list_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.video_list_recycler;
      // The assignment casts the result to EndlessVideoRecyclerView, so a view of another class
      // under this id throws ClassCastException rather than reaching the error path.
      EndlessVideoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new VideoListRefreshBinding((SwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

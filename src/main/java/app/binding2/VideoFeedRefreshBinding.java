/*
 * Wraps a SwipeRefreshLayout root, also exposed as refreshLayout, around an
 * EndlessVideoRecyclerView. inflate creates the tree and optionally attaches it to a parent. bind
 * finds the recycler by id and then casts the root, throwing a NullPointerException with the
 * recycler's resource name if the recycler cannot be found.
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

public final class VideoFeedRefreshBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final EndlessVideoRecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private VideoFeedRefreshBinding(@NonNull SwipeRefreshLayout rootView,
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
  public static VideoFeedRefreshBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, supplies layout params only; attachment is left to addView, which
    // requires a non-null parent.
    View root = inflater.inflate(MainResourceIds.video_feed_refresh, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFeedRefreshBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.video_feed_recycler;
      EndlessVideoRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // refreshLayout and rootView are the same object; the cast runs after the recycler lookup,
      // so a missing recycler is reported before a wrong root type.
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) rootView;

      return new VideoFeedRefreshBinding((SwipeRefreshLayout) rootView, recyclerView,
          refreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the video-feed layout, a ConstraintLayout holding a ComposeView, an
 * EndlessVideoRecyclerView and a SwipeRefreshLayout, to final fields. inflate builds it from
 * MainResourceIds.videoFeed and calls bind. bind finds the three children in order and either
 * constructs the binding or throws naming the first id missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import fr.quanevia.views.EndlessVideoRecyclerView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class VideoFeedBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final EndlessVideoRecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private VideoFeedBinding(@NonNull ConstraintLayout root, @NonNull ComposeView composeView,
      @NonNull EndlessVideoRecyclerView videoList, @NonNull SwipeRefreshLayout refreshLayout) {
    this.root = root;
    this.composeView = composeView;
    this.videoList = videoList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static VideoFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false stops the inflater from attaching, so the returned view is the layout root; parent
    // only supplies layout parameters.
    View root = inflater.inflate(MainResourceIds.videoFeed, parent, false);
    // Requires a non-null parent when true, as addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoFeedBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.videoFeedComposeView;
      // Lookups search the whole tree beneath rootView, so a child nested at any depth resolves; a
      // wrong widget type fails with ClassCastException at the assignment.
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.videoFeedList;
      EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.videoFeedRefreshLayout;
      SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new VideoFeedBinding((ConstraintLayout) rootView, composeView, videoList,
          refreshLayout);
    }
    // Example: if the ComposeView is absent, its id is reported and neither the list nor the
    // refresh layout is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

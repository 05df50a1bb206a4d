/*
 * Wraps a ConstraintLayout root that holds a CoordinatorLayout and an endless video list. inflate
 * passes the fresh root to bind. bind finds the coordinator, then the video list, and throws with
 * the resource name of the first one missing.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class VideoListBinding3 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EndlessVideoRecyclerView videoList;

  private VideoListBinding3(@NonNull ConstraintLayout rootView,
      @NonNull CoordinatorLayout coordinator, @NonNull EndlessVideoRecyclerView videoList) {
    this.rootView = rootView;
    this.coordinator = coordinator;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListBinding3 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false returns the layout root itself. parent still sets its layout params and
    // must be non-null if attachToParent asks for the addView below.
    View root = inflater.inflate(MainResourceIds.video_list_3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListBinding3 bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // Because the coordinator is checked first, a layout missing both views reports only the
    // coordinator's ID.
    missingId: {
      id = ViewIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.video_list;
      // The video list may sit anywhere below the root, including inside the coordinator, because
      // the search covers descendants.
      EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // The outer root, not the coordinator, becomes the binding's root, and it must be a
      // ConstraintLayout.
      return new VideoListBinding3((ConstraintLayout) rootView, coordinator, videoList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

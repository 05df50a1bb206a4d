/*
 * Binds the video search layout, which holds a HeaderCancelableSearch, an EndlessVideoRecyclerView
 * and a SwipeRefreshLayout. inflate creates the tree detached, adds it to parent if asked, and
 * hands it to bind. bind looks up the three views in order and builds the binding only when all of
 * them exist. Otherwise it throws with the resource name of the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderCancelableSearch;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class VideoSearchBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  @NonNull
  public final HeaderCancelableSearch search;

  @NonNull
  public final EndlessVideoRecyclerView videoList;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  private VideoSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull HeaderCancelableSearch search, @NonNull EndlessVideoRecyclerView videoList,
      @NonNull SwipeRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.search = search;
    this.videoList = videoList;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoSearchBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent, boolean attachToParent) {
    // Detached inflation keeps the returned view the layout root, so bind's ConstraintLayout cast
    // applies to it rather than to parent.
    View root = inflater.inflate(MainResourceIds.videoSearch, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoSearchBinding bind(@NonNull View rootView) {
    // Each lookup stores its id first so the error below can name the missing view.
    int id;
    missingId: {
      // The lookup order decides which id is reported when several are missing: the header is
      // checked first, then the list, then the refresh container.
      id = ViewIds.videoSearchHeader;
      HeaderCancelableSearch search = (HeaderCancelableSearch) ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }

      id = ViewIds.videoSearchList;
      EndlessVideoRecyclerView videoList = (EndlessVideoRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      id = ViewIds.videoSearchRefresh;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      // The three fields have distinct types, so the compiler checks the argument order here.
      return new VideoSearchBinding((ConstraintLayout) rootView, search, videoList, refreshLayout);
    }
    // getResourceName gives the package:type/entry form of the id, and the NullPointerException
    // message ends with it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

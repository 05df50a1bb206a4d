/*
 * Binds a screen with an app bar, a collapsing toolbar, a ComposeView, a content layout, two
 * placeholder sections, a coordinator and an endless video list. bind looks these up by ID in that
 * order. The two placeholder views are each passed to the bind method of their own binding class,
 * so the nested layouts get their own typed fields. The first missing view stops the process and
 * is reported by resource name.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class VideoListWithAppBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ConstraintLayout contentLayout;

  /**
   * A nested binding over the view found at the header placeholder ID, built by
   * ShimmerPlaceholderBinding2.bind rather than held as a bare view.
   */
  @NonNull
  public final ShimmerPlaceholderBinding2 headerBinding;

  /**
   * A nested binding for the footer placeholder view, built by ShimmerBinding.bind.
   */
  @NonNull
  public final ShimmerBinding footerBinding;

  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final EndlessVideoRecyclerView videoList;

  private VideoListWithAppBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull ComposeView composeView,
      @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ConstraintLayout contentLayout,
      @NonNull ShimmerPlaceholderBinding2 headerBinding, @NonNull ShimmerBinding footerBinding,
      @NonNull CoordinatorLayout coordinator, @NonNull EndlessVideoRecyclerView videoList) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.composeView = composeView;
    this.collapsingToolbar = collapsingToolbar;
    this.contentLayout = contentLayout;
    this.headerBinding = headerBinding;
    this.footerBinding = footerBinding;
    this.coordinator = coordinator;
    this.videoList = videoList;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VideoListWithAppBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the layout's own root as the returned view. When attachToParent is
    // true, parent must be non-null because it is used directly below.
    View root = inflater.inflate(MainResourceIds.video_list_with_app_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VideoListWithAppBarBinding bind(@NonNull View rootView) {
    // The first child view that cannot be found is reported by its resource name.
    int id;
    // id is set before every lookup, including the two placeholder IDs, so a break names the first
    // view not found. If the content layout is absent, the placeholders, coordinator and video
    // list are never searched.
    missingId: {
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.compose_view;
      ComposeView composeView = ViewBindings.findChildViewById(rootView, id);
      if (composeView == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.app_bar_content_layout;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.header_placeholder;
      // Fetched as a plain View because only its presence is checked here. Its inner structure is
      // checked by the nested binding's own bind.
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }
      // Runs only after the header view was found. Anything this nested bind throws propagates
      // directly and does not go through the missing-ID message below.
      ShimmerPlaceholderBinding2 headerBinding = ShimmerPlaceholderBinding2.bind(headerView);

      id = ViewIds.footer_placeholder;
      View footerView = ViewBindings.findChildViewById(rootView, id);
      if (footerView == null) {
        break missingId;
      }
      // Like the header, the footer view goes to its nested binding class, and any exception from
      // that call passes straight up.
      ShimmerBinding footerBinding = ShimmerBinding.bind(footerView);

      id = ViewIds.coordinator;
      CoordinatorLayout coordinator = ViewBindings.findChildViewById(rootView, id);
      if (coordinator == null) {
        break missingId;
      }

      id = ViewIds.video_list;
      EndlessVideoRecyclerView videoList = ViewBindings.findChildViewById(rootView, id);
      if (videoList == null) {
        break missingId;
      }

      // All eight lookups and both nested binds succeeded. The root must be a ConstraintLayout for
      // the cast to pass.
      return new VideoListWithAppBarBinding((ConstraintLayout) rootView, appBar, composeView,
          collapsingToolbar, contentLayout, headerBinding, footerBinding, coordinator, videoList);
    }
    // Only IDs searched in this method reach this message. Failures inside the nested placeholder
    // layouts surface from their own bind calls instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

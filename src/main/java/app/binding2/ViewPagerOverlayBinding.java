/*
 * Holds typed references to a layout in which a plain View overlay and a ViewPager2 sit under a
 * ConstraintLayout root. inflate builds the tree from the viewPagerOverlay layout and passes the
 * root to bind. bind resolves the overlay and then the pager and throws on the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ViewPagerOverlayBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View overlay;

  @NonNull
  public final ViewPager2 pager;

  private ViewPagerOverlayBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final View overlay, @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.overlay = overlay;
    this.pager = pager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * parent carries no nullability annotation. A null parent is accepted when attachToParent is
   * false, but addView on it throws when attachToParent is true.
   */
  @NonNull
  public static ViewPagerOverlayBinding inflate(@NonNull final LayoutInflater inflater,
      final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.viewPagerOverlay, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ViewPagerOverlayBinding.bind(root);
  }

  @NonNull
  public static ViewPagerOverlayBinding bind(@NonNull final View rootView) {
    final int overlayId = ViewIds.viewPagerOverlayView;
    // Bound as View, so any view class under this id is accepted.
    final View overlay = ViewBindings.findChildViewById(rootView, overlayId);
    if (overlay == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(overlayId)));
    }

    final int pagerId = ViewIds.viewPagerOverlayPager;
    final ViewPager2 pager = ViewBindings.findChildViewById(rootView, pagerId);
    if (pager == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(pagerId)));
    }
    // Requires a ConstraintLayout root, or the cast throws ClassCastException.
    return new ViewPagerOverlayBinding((ConstraintLayout) rootView, overlay, pager);
  }
}

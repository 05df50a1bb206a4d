/*
 * Holds typed references to a LinearLayout-rooted layout containing a HeaderPrimary, a ComposeView
 * and a ViewPager2. inflate builds the tree from the pagerHeader layout and passes the root to
 * bind. bind resolves the header, the compose view and the pager in that order and throws a
 * NullPointerException on the first missing id before it constructs the binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.HeaderPrimary;

public final class PagerHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ComposeView composeView;

  @NonNull
  public final HeaderPrimary header;

  @NonNull
  public final ViewPager2 pager;

  private PagerHeaderBinding(@NonNull final LinearLayout rootView,
      @NonNull final ComposeView composeView, @NonNull final HeaderPrimary header,
      @NonNull final ViewPager2 pager) {
    this.rootView = rootView;
    this.composeView = composeView;
    this.header = header;
    this.pager = pager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is returned unattached and without layout params generated
   * from a parent.
   */
  @NonNull
  public static PagerHeaderBinding inflate(@NonNull final LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The inflater is always told not to attach. When attachToParent is true the root is added with
   * addView, which needs a non-null parent.
   */
  @NonNull
  public static PagerHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.pagerHeader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return PagerHeaderBinding.bind(root);
  }

  @NonNull
  public static PagerHeaderBinding bind(@NonNull final View rootView) {
    final int headerId = ViewIds.pagerHeaderHeader;
    // Searches only below rootView; a null result means the id is absent from this tree.
    final HeaderPrimary header = ViewBindings.findChildViewById(rootView, headerId);
    if (header == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(headerId)));
    }

    final int composeViewId = ViewIds.pagerHeaderComposeView;
    final ComposeView composeView = ViewBindings.findChildViewById(rootView, composeViewId);
    if (composeView == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(composeViewId)));
    }

    final int pagerId = ViewIds.pagerHeaderPager;
    final ViewPager2 pager = ViewBindings.findChildViewById(rootView, pagerId);
    if (pager == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(pagerId)));
    }
    // The root cast requires a LinearLayout; all lookups have passed when it runs.
    return new PagerHeaderBinding((LinearLayout) rootView, composeView, header, pager);
  }
}

/*
 * Gives typed access to the views of the collapsing-screen layout, whose root is a
 * CoordinatorLayout. inflate delegates to inflateWithParent, which inflates
 * MainResourceIds.collapsingScreenLayout and passes the root to bind. bind resolves twenty-one
 * children by id in a fixed order and stops at the first missing one. It uses the root itself for
 * the coordinatorLayout field and builds the binding only when every lookup succeeds. The
 * resulting object holds fixed references and performs no work itself.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.KeyboardView;
import fr.quanevia.design.atoms.buttons.ButtonPrimary;
import fr.quanevia.views.EndlessVideoRecyclerView;

public final class CollapsingScreenBinding implements ViewBinding {
  /**
   * The same object as the coordinatorLayout field; bind passes one reference to both constructor
   * slots.
   */
  private final CoordinatorLayout rootView;

  public final ImageView headerImage;

  public final RelativeLayout headerContainer;

  public final ImageView avatarImage;

  public final AppBarLayout appBar;

  public final FrameLayout bannerContainer;

  public final ConstraintLayout contentLayout;

  public final AppCompatImageView iconFirst;

  public final AppCompatImageView iconSecond;

  public final AppCompatImageView iconThird;

  public final AppCompatTextView titleText;

  public final KeyboardView keyboardView;

  /**
   * Not looked up by id: it is the root view, so reading it or calling getRoot yields the
   * identical object.
   */
  public final CoordinatorLayout coordinatorLayout;

  public final EndlessVideoRecyclerView videoList;

  public final RelativeLayout emptyState;

  public final ButtonPrimary primaryButton;

  public final AppCompatTextView subtitleText;

  public final AppCompatTextView footerText;

  public final SwipeRefreshLayout refreshLayout;

  public final RelativeLayout loadingContainer;

  public final FrameLayout overlayContainer;

  public final Toolbar toolbar;

  public final CollapsingToolbarLayout collapsingToolbar;

  /**
   * Private so that instances come only from bind, which guarantees that every argument is
   * non-null.
   */
  private CollapsingScreenBinding(CoordinatorLayout rootView, ImageView headerImage,
      RelativeLayout headerContainer, ImageView avatarImage, AppBarLayout appBar,
      FrameLayout bannerContainer, ConstraintLayout contentLayout, AppCompatImageView iconFirst,
      AppCompatImageView iconSecond, AppCompatImageView iconThird, AppCompatTextView titleText,
      KeyboardView keyboardView, CoordinatorLayout coordinatorLayout,
      EndlessVideoRecyclerView videoList, RelativeLayout emptyState, ButtonPrimary primaryButton,
      AppCompatTextView subtitleText, AppCompatTextView footerText,
      SwipeRefreshLayout refreshLayout, RelativeLayout loadingContainer,
      FrameLayout overlayContainer, Toolbar toolbar, CollapsingToolbarLayout collapsingToolbar) {
    this.rootView = rootView;
    this.headerImage = headerImage;
    this.headerContainer = headerContainer;
    this.avatarImage = avatarImage;
    this.appBar = appBar;
    this.bannerContainer = bannerContainer;
    this.contentLayout = contentLayout;
    this.iconFirst = iconFirst;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.titleText = titleText;
    this.keyboardView = keyboardView;
    this.coordinatorLayout = coordinatorLayout;
    this.videoList = videoList;
    this.emptyState = emptyState;
    this.primaryButton = primaryButton;
    this.subtitleText = subtitleText;
    this.footerText = footerText;
    this.refreshLayout = refreshLayout;
    this.loadingContainer = loadingContainer;
    this.overlayContainer = overlayContainer;
    this.toolbar = toolbar;
    this.collapsingToolbar = collapsingToolbar;

  }

  @Override
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * rootView must hold all twenty-one ids below it, each with the declared widget type, or the
   * matching cast throws ClassCastException. Lookup order decides which view is reported when
   * several are absent, because only the first failure is named.
   */
  public static CollapsingScreenBinding bind(View rootView) {
    int id;
    // Each break leaves this labelled block and skips the return, landing on the throw with id
    // still set to the id that was just searched. If, say, footerText and toolbar are both absent,
    // id equals ViewIds.collapsingFooterText and only that resource appears in the message.
    missingId: {
      id = ViewIds.collapsingHeaderImage;
      // findChildViewById examines only the descendants of rootView and yields null when no
      // descendant carries the id.
      ImageView headerImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if(headerImage == null) {
         break missingId; 
      }

      id = ViewIds.collapsingHeaderContainer;
      RelativeLayout headerContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if(headerContainer == null) {
         break missingId; 
      }

      id = ViewIds.collapsingAvatarImage;
      ImageView avatarImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if(avatarImage == null) {
         break missingId; 
      }

      id = ViewIds.collapsingAppBar;
      AppBarLayout appBar = (AppBarLayout) ViewBindings.findChildViewById(rootView, id);
      if(appBar == null) {
         break missingId; 
      }

      id = ViewIds.collapsingBannerContainer;
      FrameLayout bannerContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if(bannerContainer == null) {
         break missingId; 
      }

      id = ViewIds.collapsingContentLayout;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if(contentLayout == null) {
         break missingId; 
      }

      id = ViewIds.collapsingIconFirst;
      AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconFirst == null) {
         break missingId; 
      }

      id = ViewIds.collapsingIconSecond;
      AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconSecond == null) {
         break missingId; 
      }

      id = ViewIds.collapsingIconThird;
      AppCompatImageView iconThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconThird == null) {
         break missingId; 
      }

      id = ViewIds.collapsingTitleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(titleText == null) {
         break missingId; 
      }

      id = ViewIds.collapsingKeyboardView;
      KeyboardView keyboardView = (KeyboardView) ViewBindings.findChildViewById(rootView, id);
      if(keyboardView == null) {
         break missingId; 
      }

      // The root view doubles as the coordinator layout
      CoordinatorLayout coordinatorLayout = (CoordinatorLayout) rootView;

      id = ViewIds.collapsingVideoList;
      EndlessVideoRecyclerView videoList = (EndlessVideoRecyclerView) ViewBindings.findChildViewById(rootView, id);
      if(videoList == null) {
         break missingId; 
      }

      id = ViewIds.collapsingEmptyState;
      RelativeLayout emptyState = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if(emptyState == null) {
         break missingId; 
      }

      id = ViewIds.collapsingPrimaryButton;
      ButtonPrimary primaryButton = (ButtonPrimary) ViewBindings.findChildViewById(rootView, id);
      if(primaryButton == null) {
         break missingId; 
      }

      id = ViewIds.collapsingSubtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(subtitleText == null) {
         break missingId; 
      }

      id = ViewIds.collapsingFooterText;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(footerText == null) {
         break missingId; 
      }

      id = ViewIds.collapsingRefreshLayout;
      SwipeRefreshLayout refreshLayout = (SwipeRefreshLayout) ViewBindings.findChildViewById(rootView, id);
      if(refreshLayout == null) {
         break missingId; 
      }

      id = ViewIds.collapsingLoadingContainer;
      RelativeLayout loadingContainer = (RelativeLayout) ViewBindings.findChildViewById(rootView, id);
      if(loadingContainer == null) {
         break missingId; 
      }

      id = ViewIds.collapsingOverlayContainer;
      FrameLayout overlayContainer = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if(overlayContainer == null) {
         break missingId; 
      }

      id = ViewIds.resToolBar;
      Toolbar toolbar = (Toolbar) ViewBindings.findChildViewById(rootView, id);
      if(toolbar == null) {
         break missingId; 
      }

      id = ViewIds.collapsingToolbarLayout;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) ViewBindings.findChildViewById(rootView, id);
      if(collapsingToolbar == null) {
         break missingId; 
      }

      // coordinatorLayout fills both the root slot and the coordinatorLayout slot, so the two
      // fields alias one view.
      return new CollapsingScreenBinding(coordinatorLayout, headerImage, headerContainer, avatarImage, appBar, bannerContainer, contentLayout, iconFirst, iconSecond, iconThird, titleText, keyboardView, coordinatorLayout, videoList, emptyState, primaryButton, subtitleText, footerText, refreshLayout, loadingContainer, overlayContainer, toolbar, collapsingToolbar);
    }
    // getResourceName turns the numeric id into its resource name. This runs only after a break,
    // because a successful pass has already returned.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * Inflating with no parent means no parent layout params are generated for the root, and nothing
   * is attached.
   */
  public static CollapsingScreenBinding inflate(LayoutInflater inflater) {
    return inflateWithParent(inflater, null, false);
  }

  /**
   * attachToRoot is always false here, so the inflater only borrows the parent for layout params.
   * Attaching happens through addView and needs a non-null parent whenever attachToParent is true.
   */
  public static CollapsingScreenBinding inflateWithParent(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.collapsingScreenLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}

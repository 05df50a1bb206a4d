/*
 * Wraps a screen layout rooted at a CoordinatorLayout with an app bar, a collapsing toolbar, cover
 * and avatar images, several text fields, a ViewPager with tabs, a content frame, a bottom bar and
 * action buttons. The one-argument inflate builds a detached tree, and the three-argument form can
 * attach it to a parent; both end in bind. bind resolves sixteen child views in a fixed order and
 * builds the binding only when every one is present. Otherwise it throws a NullPointerException
 * naming the first missing id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.tabs.TabLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/**
 * Every public field is final and set once in the private constructor, so an instance always
 * refers to the views found by the single bind call that created it.
 */
public final class CollapsingTabsBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView subtitleText;

  @NonNull
  public final ImageView avatarImage;

  @NonNull
  public final AppCompatImageView backButton;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final ImageView menuImage;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final RelativeLayout bottomBar;

  @NonNull
  public final TextView counterText;

  @NonNull
  public final AppCompatImageView shareButton;

  /**
   * Private so that instances come only from bind, which has already found each argument in the
   * layout.
   */
  private CollapsingTabsBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout appBar,
      @NonNull ImageView coverImage, @NonNull TextView titleText,
      @NonNull TextView subtitleText, @NonNull ImageView avatarImage,
      @NonNull AppCompatImageView backButton, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ViewPager pager, @NonNull TextView nameText, @NonNull TextView dateText,
      @NonNull FrameLayout contentFrame, @NonNull ImageView menuImage, @NonNull TabLayout tabs,
      @NonNull RelativeLayout bottomBar, @NonNull TextView counterText,
      @NonNull AppCompatImageView shareButton) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.avatarImage = avatarImage;
    this.backButton = backButton;
    this.collapsingToolbar = collapsingToolbar;
    this.pager = pager;
    this.nameText = nameText;
    this.dateText = dateText;
    this.contentFrame = contentFrame;
    this.menuImage = menuImage;
    this.tabs = tabs;
    this.bottomBar = bottomBar;
    this.counterText = counterText;
    this.shareButton = shareButton;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingTabsBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root gets no layout params from a parent at inflation time.
    // Passing false keeps the three-argument form from calling addView on that null parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingTabsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by the explicit addView rather than by the inflater. With a null
    // parent and true, that addView throws NullPointerException.
    View root = inflater.inflate(MainResourceIds.collapsing_tabs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingTabsBinding bind(@NonNull View rootView) {
    // id is declared outside the labeled block so that after any break it still holds the last id
    // tried and can be reported.
    int id;
    missingId: {
      // Lookups run in this order; when several views are missing, only the earliest one in this
      // sequence is named in the exception.
      id = ViewIds.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_cover;
      // The declared type of each local decides the cast on the generic lookup result. A view with
      // the right id but a different class therefore throws ClassCastException here instead of
      // reaching the error path.
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_title;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.collapsing_subtitle;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.collapsing_avatar;
      ImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_back;
      AppCompatImageView backButton = ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = ViewIds.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = ViewIds.collapsing_name;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.collapsing_date;
      TextView dateText = ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.collapsing_content;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = ViewIds.collapsing_menu;
      ImageView menuImage = ViewBindings.findChildViewById(rootView, id);
      if (menuImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      id = ViewIds.collapsing_bottom_bar;
      RelativeLayout bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_counter;
      TextView counterText = ViewBindings.findChildViewById(rootView, id);
      if (counterText == null) {
        break missingId;
      }

      id = ViewIds.share_button;
      AppCompatImageView shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      // The root is cast to CoordinatorLayout only now, after all sixteen lookups have passed.
      return new CollapsingTabsBinding((CoordinatorLayout) rootView, appBar, coverImage, titleText,
          subtitleText, avatarImage, backButton, collapsingToolbar, pager, nameText, dateText,
          contentFrame, menuImage, tabs, bottomBar, counterText, shareButton);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message; for
    // example, a missing share button reports the name for ViewIds.share_button.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

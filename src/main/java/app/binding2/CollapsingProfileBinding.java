/*
 * Wraps the collapsing profile layout so callers get typed references to its app bar, collapsing
 * toolbar, three images, chip group, horizontal scroll view, post button and fragment container.
 * inflate builds the view tree from the layout resource and passes the root to bind. bind looks up
 * each child by id and, once all of them are found, calls the private constructor, which is the
 * only place a binding is created. getRoot returns the CoordinatorLayout root, and the coordinator
 * field refers to that same object. If a child is missing, bind throws a NullPointerException
 * naming that child's resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.chip.ChipGroup;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonPostExpanded;

public final class CollapsingProfileBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final AppCompatImageView avatarImage;

  @NonNull
  public final AppCompatImageView coverImage;

  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;

  @NonNull
  public final ChipGroup chipGroup;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final FragmentContainerView fragmentContainer;

  /**
   * Not looked up by id: bind fills it with the root view cast to CoordinatorLayout, so it
   * duplicates rootView.
   */
  @NonNull
  public final CoordinatorLayout coordinator;

  @NonNull
  public final ButtonPostExpanded postButton;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Several parameters share a type (three AppCompatImageView, two CoordinatorLayout), so the call
   * in bind must keep this exact order; a swap still compiles but binds the wrong views to the
   * fields.
   */
  private CollapsingProfileBinding(@NonNull CoordinatorLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull AppCompatImageView avatarImage,
      @NonNull AppCompatImageView coverImage, @NonNull CollapsingToolbarLayout collapsingToolbar,
      @NonNull ChipGroup chipGroup, @NonNull AppCompatImageView headerImage,
      @NonNull FragmentContainerView fragmentContainer, @NonNull CoordinatorLayout coordinator,
      @NonNull ButtonPostExpanded postButton, @NonNull HorizontalScrollView scrollView) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.avatarImage = avatarImage;
    this.coverImage = coverImage;
    this.collapsingToolbar = collapsingToolbar;
    this.chipGroup = chipGroup;
    this.headerImage = headerImage;
    this.fragmentContainer = fragmentContainer;
    this.coordinator = coordinator;
    this.postButton = postButton;
    this.scrollView = scrollView;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CollapsingProfileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not turned into layout params, and the
    // view stays detached until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CollapsingProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false, so the returned view is the layout's own root
    // rather than the parent; a given parent only supplies layout params. Attaching is then done
    // by hand, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(MainResourceIds.collapsing_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CollapsingProfileBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // Casts the root itself before any lookup, so a root that is not a CoordinatorLayout throws
      // ClassCastException rather than the missing-view message.
      CoordinatorLayout coordinator = (CoordinatorLayout) rootView;
      id = ViewIds.collapsing_profile_fragment_container;
      // Lookups run in this order, not in field order, so when several views are missing only the
      // first one in this sequence is reported.
      FragmentContainerView fragmentContainer = (FragmentContainerView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (fragmentContainer == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_app_bar;
      AppBarLayout appBar = (AppBarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_header_image;
      AppCompatImageView headerImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (headerImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = (CollapsingToolbarLayout) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_post_button;
      ButtonPostExpanded postButton = (ButtonPostExpanded) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (postButton == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_avatar_image;
      AppCompatImageView avatarImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_cover_image;
      AppCompatImageView coverImage = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_chip_group;
      ChipGroup chipGroup = (ChipGroup) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (chipGroup == null) {
        break missingId;
      }

      id = ViewIds.collapsing_profile_scroll_view;
      HorizontalScrollView scrollView = (HorizontalScrollView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      return new CollapsingProfileBinding((CoordinatorLayout) rootView, appBar, avatarImage,
          coverImage, collapsingToolbar, chipGroup, headerImage, fragmentContainer, coordinator,
          postButton, scrollView);
    }
    // id still holds the value set just before the failing lookup. For example, if the fragment
    // container was found but the app bar was not, id is collapsing_profile_app_bar, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

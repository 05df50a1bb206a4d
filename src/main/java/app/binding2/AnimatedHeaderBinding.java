/*
 * Holds typed references to the views of one header layout: a ConstraintLayout root with an inner
 * content layout, a divider, a frame container, three image views, a Lottie animation view and two
 * text views. inflate builds the view tree from the animatedHeader layout resource, adds it to the
 * parent when asked, then hands the root to bind. bind looks up each child by id and throws a
 * NullPointerException naming the first missing one before it calls the private constructor, so a
 * returned binding never holds a null view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import com.airbnb.lottie.LottieAnimationView;

public final class AnimatedHeaderBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot; bind casts the passed view to ConstraintLayout, so a
   * root of another type fails with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final View divider;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView imageBadge;

  @NonNull
  public final AppCompatImageView imageLeft;

  @NonNull
  public final AppCompatImageView imageRight;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private AnimatedHeaderBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final ConstraintLayout contentLayout, @NonNull final View divider,
      @NonNull final FrameLayout container, @NonNull final AppCompatImageView imageBadge,
      @NonNull final AppCompatImageView imageLeft, @NonNull final AppCompatImageView imageRight,
      @NonNull final LottieAnimationView animation, @NonNull final AppCompatTextView subtitleText,
      @NonNull final AppCompatTextView titleText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.divider = divider;
    this.container = container;
    this.imageBadge = imageBadge;
    this.imageLeft = imageLeft;
    this.imageRight = imageRight;
    this.animation = animation;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
  }

  /**
   * Narrows ViewBinding's View return type so callers get the ConstraintLayout without casting.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The inflater is always told not to attach, because inflating with attach set to true returns
   * the parent rather than the new root. The parent then only supplies layout params, and addView
   * does the attaching.
   */
  @NonNull
  public static AnimatedHeaderBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.animatedHeader, parent, false);
    // Attachment happens before bind, so if bind throws, the root has already been added to
    // parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return AnimatedHeaderBinding.bind(root);
  }

  /**
   * Lookup order is left image, right image, title, badge, divider, container, content layout,
   * animation, subtitle; when several ids are missing, only the first in this order is reported.
   */
  @NonNull
  public static AnimatedHeaderBinding bind(@NonNull final View rootView) {
    final int imageLeftId = ViewIds.animatedHeaderImageLeft;
    // findChildViewById searches below rootView, not rootView itself, and returns null when the id
    // is absent; a view of another class under this id fails the assignment with
    // ClassCastException.
    final AppCompatImageView imageLeft = ViewBindings.findChildViewById(rootView, imageLeftId);
    if (imageLeft == null) {
      // getResourceName turns the numeric id into its readable resource name for the message.
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(imageLeftId)));
    }

    final int imageRightId = ViewIds.animatedHeaderImageRight;
    final AppCompatImageView imageRight = ViewBindings.findChildViewById(rootView, imageRightId);
    if (imageRight == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(imageRightId)));
    }

    final int titleTextId = ViewIds.animatedHeaderTitle;
    final AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, titleTextId);
    if (titleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(titleTextId)));
    }

    final int imageBadgeId = ViewIds.animatedHeaderBadge;
    final AppCompatImageView imageBadge = ViewBindings.findChildViewById(rootView, imageBadgeId);
    if (imageBadge == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(imageBadgeId)));
    }

    final int dividerId = ViewIds.animatedHeaderDivider;
    final View divider = ViewBindings.findChildViewById(rootView, dividerId);
    if (divider == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(dividerId)));
    }

    final int containerId = ViewIds.animatedHeaderContainer;
    final FrameLayout container = ViewBindings.findChildViewById(rootView, containerId);
    if (container == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(containerId)));
    }

    final int contentLayoutId = ViewIds.animatedHeaderContent;
    final ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, contentLayoutId);
    if (contentLayout == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(contentLayoutId)));
    }

    final int animationId = ViewIds.animatedHeaderAnimation;
    final LottieAnimationView animation = ViewBindings.findChildViewById(rootView, animationId);
    if (animation == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(animationId)));
    }

    final int subtitleTextId = ViewIds.animatedHeaderSubtitle;
    final AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, subtitleTextId);
    if (subtitleText == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(subtitleTextId)));
    }
    // Reached only when all nine lookups succeeded; the arguments follow constructor order, not
    // lookup order.
    return new AnimatedHeaderBinding((ConstraintLayout) rootView, contentLayout, divider, container,
        imageBadge, imageLeft, imageRight, animation, subtitleText, titleText);
  }
}

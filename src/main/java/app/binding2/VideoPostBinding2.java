/*
 * Binds a video post layout rooted at a ConstraintLayout to twenty-four typed children. They
 * include three nested ConstraintLayouts, three LinearLayouts, two LottieAnimationView instances,
 * a VideoPlayerView, and several text and image views. inflate inflates the layout without letting
 * the inflater attach it, adds it to the parent only on request, and passes the new root to bind.
 * bind resolves each child by id in the same order as the fields, leaves its labeled block on the
 * first null, and builds the binding only when all twenty-four are found, so a caller never sees a
 * partly filled binding.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.video.presentation.view.VideoPlayerView;

public final class VideoPostBinding2 implements ViewBinding {
    /**
     * This field is private and exposed only through getRoot, whose ConstraintLayout return type
     * narrows the View that the ViewBinding interface declares.
     */
    private final ConstraintLayout root;

    public final AppCompatImageView avatar;
  /**
   * contentLayout, mediaLayout and footerLayout are child ConstraintLayouts found under the root.
   * None of them is the root itself, because findChildViewById skips the view it is given.
   */
  public final ConstraintLayout contentLayout;

    public final AppCompatTextView titleText;
  public final ConstraintLayout mediaLayout;

    public final LottieAnimationView loadingAnimation;

    public final AppCompatTextView subtitleText;

    public final AppCompatTextView dateText;

    public final AppCompatImageView menuIcon;

    public final AppCompatTextView likesText;

    public final AppCompatTextView commentsText;
  public final ConstraintLayout footerLayout;

    public final AppCompatImageView shareIcon;

    public final AppCompatTextView nameText;

    public final AppCompatTextView timeText;

    public final AppCompatTextView bodyText;

    public final AppCompatTextView captionText;

    public final VideoPlayerView videoPlayer;

    /**
     * divider is typed as plain View, so bind assigns it without a cast and accepts any view class
     * under dividerId.
     */
    public final View divider;

    public final AppCompatImageView playIcon;

    public final LottieAnimationView likeAnimation;

    public final LinearLayout actionsLayout;

    public final LinearLayout commentsLayout;

    public final LinearLayout shareLayout;

    public final AppCompatImageView badgeIcon;
  private VideoPostBinding2(ConstraintLayout root, AppCompatImageView avatar,
      ConstraintLayout contentLayout, AppCompatTextView titleText,
      ConstraintLayout mediaLayout, LottieAnimationView loadingAnimation,
      AppCompatTextView subtitleText, AppCompatTextView dateText, AppCompatImageView menuIcon,
      AppCompatTextView likesText, AppCompatTextView commentsText,
      ConstraintLayout footerLayout, AppCompatImageView shareIcon, AppCompatTextView nameText,
      AppCompatTextView timeText, AppCompatTextView bodyText, AppCompatTextView captionText,
      VideoPlayerView videoPlayer, View divider, AppCompatImageView playIcon,
      LottieAnimationView likeAnimation, LinearLayout actionsLayout, LinearLayout commentsLayout,
      LinearLayout shareLayout, AppCompatImageView badgeIcon) {
    this.root = root;
    this.avatar = avatar;
    this.contentLayout = contentLayout;
    this.titleText = titleText;
    this.mediaLayout = mediaLayout;
    this.loadingAnimation = loadingAnimation;
    this.subtitleText = subtitleText;
    this.dateText = dateText;
    this.menuIcon = menuIcon;
    this.likesText = likesText;
    this.commentsText = commentsText;
    this.footerLayout = footerLayout;
    this.shareIcon = shareIcon;
    this.nameText = nameText;
    this.timeText = timeText;
    this.bodyText = bodyText;
    this.captionText = captionText;
    this.videoPlayer = videoPlayer;
    this.divider = divider;
    this.playIcon = playIcon;
    this.likeAnimation = likeAnimation;
    this.actionsLayout = actionsLayout;
    this.commentsLayout = commentsLayout;
    this.shareLayout = shareLayout;
    this.badgeIcon = badgeIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static VideoPostBinding2 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the inflated root instead of parent, while a
    // non-null parent still yields matching layout params. addView then attaches the root when
    // asked. There is no overload without a parent, and attachToParent true with a null parent
    // fails in addView.
    View root = inflater.inflate(MainResourceIds.videoPostLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the root of this layout. A view that is not a ViewGroup has no children to
   * search, so the first lookup returns null and the method throws naming avatarId. A ViewGroup of
   * another class that has every child still fails the final cast.
   */
  public static VideoPostBinding2 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.avatarId;
      // Each cast throws ClassCastException if the view under that id has a different class. That
      // failure is separate from the absent-view check below it and does not name the id.
      AppCompatImageView avatar = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = ViewIds.contentLayoutId;
      ConstraintLayout contentLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.titleTextId;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.mediaLayoutId;
      ConstraintLayout mediaLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (mediaLayout == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimationId;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ViewIds.subtitleTextId;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.dateTextId;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.menuIconId;
      AppCompatImageView menuIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (menuIcon == null) {
        break missingId;
      }

      id = ViewIds.likesTextId;
      AppCompatTextView likesText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (likesText == null) {
        break missingId;
      }

      id = ViewIds.commentsTextId;
      AppCompatTextView commentsText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (commentsText == null) {
        break missingId;
      }

      id = ViewIds.footerLayoutId;
      ConstraintLayout footerLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (footerLayout == null) {
        break missingId;
      }

      id = ViewIds.shareIconId;
      AppCompatImageView shareIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (shareIcon == null) {
        break missingId;
      }

      id = ViewIds.nameTextId;
      AppCompatTextView nameText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = ViewIds.timeTextId;
      AppCompatTextView timeText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = ViewIds.bodyTextId;
      AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      id = ViewIds.captionTextId;
      AppCompatTextView captionText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = ViewIds.videoPlayerId;
      // The video player is only located here. This class does not start, stop or release it, so
      // that stays with the caller.
      VideoPlayerView videoPlayer = (VideoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      id = ViewIds.dividerId;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.playIconId;
      AppCompatImageView playIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (playIcon == null) {
        break missingId;
      }

      id = ViewIds.likeAnimationId;
      LottieAnimationView likeAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (likeAnimation == null) {
        break missingId;
      }

      id = ViewIds.actionsLayoutId;
      LinearLayout actionsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds.commentsLayoutId;
      LinearLayout commentsLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (commentsLayout == null) {
        break missingId;
      }

      id = ViewIds.shareLayoutId;
      LinearLayout shareLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (shareLayout == null) {
        break missingId;
      }

      id = ViewIds.badgeIconId;
      AppCompatImageView badgeIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      // Construction happens only after all twenty-four checks, with arguments in the
      // constructor's parameter order. Swapping two arguments of the same type, such as likesText
      // and commentsText, would compile but bind the wrong views.
      return new VideoPostBinding2((ConstraintLayout) rootView, avatar, contentLayout, titleText,
          mediaLayout, loadingAnimation, subtitleText, dateText, menuIcon, likesText, commentsText,
          footerLayout, shareIcon, nameText, timeText, bodyText, captionText, videoPlayer, divider,
          playIcon, likeAnimation, actionsLayout, commentsLayout, shareLayout, badgeIcon);
    }
    // For example, if actionsLayout is absent, twenty lookups succeed first and id then holds
    // actionsLayoutId. commentsLayout, shareLayout and badgeIcon are never looked up, and
    // getResourceName turns the id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // The NullPointerException is unchecked, so it passes up through inflate to the caller unless
    // caught there.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

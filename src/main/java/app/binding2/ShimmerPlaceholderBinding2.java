/*
 * Binds a ConstraintLayout-rooted placeholder screen to twenty-two typed fields. It combines image
 * and text views, two CardViews, a ProgressBar, three plain View placeholders, a
 * LottieAnimationView and a ShimmerFrameLayout. It has no inflate method, so the caller must
 * inflate the layout elsewhere and pass the root to bind. bind looks up all twenty-two children in
 * the same order as the fields, and the private constructor runs only after every lookup has
 * returned a view.
 */
package app.binding2;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;

public final class ShimmerPlaceholderBinding2 implements ViewBinding {
    /**
     * This field is private and reached only through getRoot, whose ConstraintLayout return type
     * narrows the View that the ViewBinding interface declares.
     */
    private final ConstraintLayout root;

    public final AppCompatImageView coverImage;

    public final AppCompatTextView titleText;

    public final AppCompatTextView authorText;

    public final FrameLayout photoFrame;

    public final CardView topCard;

    public final AppCompatTextView priceText;

    public final CardView bottomCard;

    public final AppCompatTextView labelText;

    public final AppCompatTextView dateText;

    public final ProgressBar progressBar;

    /**
     * placeholderOne, placeholderTwo and placeholderThree are typed as plain View, so bind does
     * not cast them and accepts any view class under these ids.
     */
    public final View placeholderOne;

    public final View placeholderTwo;

    public final View placeholderThree;

    public final AppCompatImageView favoriteIcon;

    /**
     * This is a second ConstraintLayout found inside the root. It is a descendant, never the root
     * itself.
     */
    public final ConstraintLayout detailsLayout;

    public final LottieAnimationView loadingAnimation;

    public final AppCompatTextView headlineText;

    public final AppCompatTextView summaryText;

    public final AppCompatTextView ratingText;

    public final ShimmerFrameLayout shimmerLayout;

    public final AppCompatTextView footerText;

    public final AppCompatTextView footerSubtext;
  private ShimmerPlaceholderBinding2(ConstraintLayout root, AppCompatImageView coverImage,
      AppCompatTextView titleText, AppCompatTextView authorText, FrameLayout photoFrame,
      CardView topCard, AppCompatTextView priceText, CardView bottomCard,
      AppCompatTextView labelText, AppCompatTextView dateText, ProgressBar progressBar,
      View placeholderOne, View placeholderTwo, View placeholderThree,
      AppCompatImageView favoriteIcon, ConstraintLayout detailsLayout,
      LottieAnimationView loadingAnimation, AppCompatTextView headlineText,
      AppCompatTextView summaryText, AppCompatTextView ratingText, ShimmerFrameLayout shimmerLayout,
      AppCompatTextView footerText, AppCompatTextView footerSubtext) {
    this.root = root;
    this.coverImage = coverImage;
    this.titleText = titleText;
    this.authorText = authorText;
    this.photoFrame = photoFrame;
    this.topCard = topCard;
    this.priceText = priceText;
    this.bottomCard = bottomCard;
    this.labelText = labelText;
    this.dateText = dateText;
    this.progressBar = progressBar;
    this.placeholderOne = placeholderOne;
    this.placeholderTwo = placeholderTwo;
    this.placeholderThree = placeholderThree;
    this.favoriteIcon = favoriteIcon;
    this.detailsLayout = detailsLayout;
    this.loadingAnimation = loadingAnimation;
    this.headlineText = headlineText;
    this.summaryText = summaryText;
    this.ratingText = ratingText;
    this.shimmerLayout = shimmerLayout;
    this.footerText = footerText;
    this.footerSubtext = footerSubtext;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  /**
   * rootView must be the root of the placeholder layout. A view that is not a ViewGroup has no
   * children to search, so the first lookup returns null and the method throws naming
   * coverImageId. A ViewGroup of another class that has every child still fails the final
   * ConstraintLayout cast.
   */
  public static ShimmerPlaceholderBinding2 bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.coverImageId;
      // Each cast throws ClassCastException when the view under the id has a different class. That
      // error comes before the null check and does not report the id.
      AppCompatImageView coverImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = ViewIds.titleTextId2;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.authorTextId;
      AppCompatTextView authorText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (authorText == null) {
        break missingId;
      }

      id = ViewIds.photoFrameId;
      FrameLayout photoFrame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (photoFrame == null) {
        break missingId;
      }

      id = ViewIds.topCardId;
      CardView topCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (topCard == null) {
        break missingId;
      }

      id = ViewIds.priceTextId;
      AppCompatTextView priceText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = ViewIds.bottomCardId;
      CardView bottomCard = (CardView) ViewBindings.findChildViewById(rootView, id);
      if (bottomCard == null) {
        break missingId;
      }

      id = ViewIds.labelTextId;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (labelText == null) {
        break missingId;
      }

      id = ViewIds.dateTextId2;
      AppCompatTextView dateText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = ViewIds.progressBarId;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.placeholderOneId;
      View placeholderOne = ViewBindings.findChildViewById(rootView, id);
      if (placeholderOne == null) {
        break missingId;
      }

      id = ViewIds.placeholderTwoId;
      View placeholderTwo = ViewBindings.findChildViewById(rootView, id);
      if (placeholderTwo == null) {
        break missingId;
      }

      id = ViewIds.placeholderThreeId;
      View placeholderThree = ViewBindings.findChildViewById(rootView, id);
      if (placeholderThree == null) {
        break missingId;
      }

      id = ViewIds.favoriteIconId;
      AppCompatImageView favoriteIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (favoriteIcon == null) {
        break missingId;
      }

      id = ViewIds.detailsLayoutId;
      ConstraintLayout detailsLayout = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (detailsLayout == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimationId2;
      LottieAnimationView loadingAnimation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      id = ViewIds.headlineTextId;
      AppCompatTextView headlineText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (headlineText == null) {
        break missingId;
      }

      id = ViewIds.summaryTextId;
      AppCompatTextView summaryText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (summaryText == null) {
        break missingId;
      }

      id = ViewIds.ratingTextId;
      AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = ViewIds.shimmerLayoutId;
      ShimmerFrameLayout shimmerLayout = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmerLayout == null) {
        break missingId;
      }

      id = ViewIds.footerTextId;
      AppCompatTextView footerText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.footerSubtextId;
      AppCompatTextView footerSubtext = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (footerSubtext == null) {
        break missingId;
      }

      // Construction happens only here, after all twenty-two checks. Arguments are passed in the
      // constructor's parameter order, so swapping two arguments of the same type, such as two
      // AppCompatTextView ones, would compile but bind the wrong views.
      return new ShimmerPlaceholderBinding2((ConstraintLayout) rootView, coverImage, titleText,
          authorText, photoFrame, topCard, priceText, bottomCard, labelText, dateText, progressBar,
          placeholderOne, placeholderTwo, placeholderThree, favoriteIcon, detailsLayout,
          loadingAnimation, headlineText, summaryText, ratingText, shimmerLayout, footerText,
          footerSubtext);
    }
    // If only footerSubtext is absent, twenty-one lookups succeed and id ends as footerSubtextId,
    // whose name goes into the message. getResourceName throws Resources.NotFoundException instead
    // if rootView's Resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers need not declare it, and it propagates out of
    // bind unless caught.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a layout rooted at a ConstraintLayout that combines an icon, a badge, a frame, a Lottie
 * animation view, an inner container and two text views. inflate builds the view tree and forwards
 * its root to bind. bind finds seven required children by id, stopping at the first missing one.
 * It then wraps them with the root in a holder exposed through public final fields.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ImageLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * badge and icon share the type AppCompatImageView and are told apart only by the id each was
   * found under.
   */
  @NonNull
  public final AppCompatImageView badge;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  private ImageLottieBinding(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout frame,
      @NonNull AppCompatImageView badge, @NonNull AppCompatTextView text,
      @NonNull LottieAnimationView animation, @NonNull ConstraintLayout container,
      @NonNull AppCompatTextView caption) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.frame = frame;
    this.badge = badge;
    this.text = text;
    this.animation = animation;
    this.container = container;
    this.caption = caption;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ImageLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false keeps the inflater from adding the root while still letting parent shape
    // its layout params. The flag is honored just below, and parent must then be non-null.
    View root = inflater.inflate(MainResourceIds.imageLottieLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageLottieBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is an early exit. A null lookup breaks to the throw with id still set to
    // that lookup's id, for example ViewIds.imageLottieBadge if icon and frame were found but the
    // badge was not.
    missingId: {
      id = ViewIds.imageLottieIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.imageLottieFrame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.imageLottieBadge;
      AppCompatImageView badge = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.imageLottieText;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      id = ViewIds.imageLottieAnimation;
      // The animation view is only located here; nothing in this class starts or configures it.
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      id = ViewIds.imageLottieContainer;
      ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.imageLottieCaption;
      AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      // Arguments follow lookup order, which matches the constructor's parameter order.
      return new ImageLottieBinding((ConstraintLayout) rootView, icon, frame, badge, text, animation, container, caption);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

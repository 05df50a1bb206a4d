/*
 * Binds a ConstraintLayout-rooted layout holding an icon, a frame, a Lottie animation, a
 * FooterButtonFade and two text views. inflate builds the tree and hands the root to bind. bind
 * finds six required children in a fixed order and wraps them in a holder with final fields. A
 * missing child stops binding with an exception naming its id.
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

import fr.quanevia.design.atoms.buttons.FooterButtonFade;

public final class LottieFooterBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  @NonNull
  public final FooterButtonFade button;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * subtitle is the view found under the generic id ViewIds.text, not under a
   * lottieFooter-specific id.
   */
  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView titleText;

  private LottieFooterBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull AppCompatImageView icon, @NonNull FrameLayout frame,
      @NonNull LottieAnimationView animation, @NonNull FooterButtonFade button,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitle) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.frame = frame;
    this.animation = animation;
    this.button = button;
    this.titleText = titleText;
    this.subtitle = subtitle;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static LottieFooterBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params to the inflated root. Adding the root is left to the flag
    // below, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.lottieFooterLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieFooterBinding2 bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = ViewIds.lottieFooterIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.lottieFooterFrame;
      FrameLayout frame = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.lottieFooterAnimation;
      LottieAnimationView animation = (LottieAnimationView) ViewBindings.findChildViewById(rootView, id);
      if (animation == null) {
        break missingId;
      }

      // ViewIds.footerButton is also bound by ShimmerLoadingBinding2. It resolves per layout
      // because the lookup searches only below this rootView.
      id = ViewIds.footerButton;
      FooterButtonFade button = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = ViewIds.lottieFooterTitle;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only after the first five lookups succeed; a miss here reports the resource name
      // of ViewIds.text.
      id = ViewIds.text;
      AppCompatTextView subtitle = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // Arguments match the constructor's parameter order, which differs from the field
      // declaration order.
      return new LottieFooterBinding2((ConstraintLayout) rootView, icon, frame, animation, button,
          titleText, subtitle);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

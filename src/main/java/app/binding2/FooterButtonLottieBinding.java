/*
 * Binds the footer button layout to five typed child views under a ConstraintLayout root. inflate
 * creates the layout and hands its root to bind. bind looks up componentFooterButton, fbtnTitle,
 * ftImg, ftSubtitle and loadingAnimation in that order, then builds an immutable binding. If any
 * of them is absent, it throws a NullPointerException naming the first missing ID. The binding
 * only holds references and does not start, stop or configure any view.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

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

public final class FooterButtonLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FooterButtonFade componentFooterButton;

  @NonNull
  public final AppCompatTextView fbtnTitle;

  @NonNull
  public final AppCompatImageView ftImg;

  @NonNull
  public final AppCompatTextView ftSubtitle;

  @NonNull
  public final LottieAnimationView loadingAnimation;

  private FooterButtonLottieBinding(@NonNull ConstraintLayout rootView,
      @NonNull FooterButtonFade componentFooterButton, @NonNull AppCompatTextView fbtnTitle,
      @NonNull AppCompatImageView ftImg, @NonNull AppCompatTextView ftSubtitle,
      @NonNull LottieAnimationView loadingAnimation) {
    this.rootView = rootView;
    this.componentFooterButton = componentFooterButton;
    this.fbtnTitle = fbtnTitle;
    this.ftImg = ftImg;
    this.ftSubtitle = ftSubtitle;
    this.loadingAnimation = loadingAnimation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FooterButtonLottieBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false gives the root layout params derived from parent
    // while leaving the actual attach to the next step.
    View root = inflater.inflate(MainResourceIds.footerButtonLottie, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FooterButtonLottieBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every search, so a break leaves it pointing at the view that could not
    // be found. Lookups after the first failure do not run.
    missingId: {
      id = ViewIds.componentFooterButton;
      // The generic lookup result is cast to FooterButtonFade at this assignment, so a view with
      // this ID but another class throws ClassCastException rather than being reported as missing.
      FooterButtonFade componentFooterButton = ViewBindings.findChildViewById(rootView, id);
      if (componentFooterButton == null) {
        break missingId;
      }

      id = ViewIds.fbtnTitle;
      AppCompatTextView fbtnTitle = ViewBindings.findChildViewById(rootView, id);
      if (fbtnTitle == null) {
        break missingId;
      }

      id = ViewIds.ftImg;
      AppCompatImageView ftImg = ViewBindings.findChildViewById(rootView, id);
      if (ftImg == null) {
        break missingId;
      }

      id = ViewIds.ftSubtitle;
      AppCompatTextView ftSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (ftSubtitle == null) {
        break missingId;
      }

      id = ViewIds.loadingAnimation;
      LottieAnimationView loadingAnimation = ViewBindings.findChildViewById(rootView, id);
      if (loadingAnimation == null) {
        break missingId;
      }

      // The root is cast only after all five lookups succeed, so a root that is not a
      // ConstraintLayout fails here.
      return new FooterButtonLottieBinding((ConstraintLayout) rootView, componentFooterButton,
          fbtnTitle, ftImg, ftSubtitle, loadingAnimation);
    }
    // Example: if componentFooterButton and fbtnTitle exist but ftImg does not, id equals
    // ViewIds.ftImg, and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

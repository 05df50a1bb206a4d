/*
 * Binds a ConstraintLayout-rooted layout that holds an image, a text, a Lottie animation view and
 * a FrameLayout. inflate creates the tree from the layout resource without attaching it, adds it
 * to parent itself when asked, and then calls bind. bind looks up the four children by ID in the
 * order image, text, animation, container, and constructs the binding only when all four are
 * found. The first missing child ends binding with a NullPointerException that carries its
 * resource name.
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

/** Binding for a ConstraintLayout with an image, a text, a Lottie animation and a FrameLayout. */
@SuppressWarnings("all")
public final class ImageTextLottieFrameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final LottieAnimationView animation;

  /**
   * A child FrameLayout found under its own ID; unlike the root, it is a separate view inside the
   * ConstraintLayout.
   */
  @NonNull
  public final FrameLayout container;

  private ImageTextLottieFrameBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatImageView image, @NonNull final AppCompatTextView text,
      @NonNull final LottieAnimationView animation, @NonNull final FrameLayout container) {
    this.root = root;
    this.image = image;
    this.text = text;
    this.animation = animation;
    this.container = container;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static ImageTextLottieFrameBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens through addView. As a result,
    // a true attachToParent with a null parent fails at that call.
    final View root = inflater.inflate(MainResourceIds.imageTextLottieFrame, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageTextLottieFrameBinding bind(@NonNull final View rootView) {
    int viewId;
    // The labeled block replaces a chain of nested ifs: any failed lookup breaks straight to the
    // throw, with viewId still set to the failing ID.
    missingId: {
      viewId = ViewIds.frameImage;
      final AppCompatImageView image = ViewBindings.findChildViewById(rootView, viewId);
      if (image == null) {
        break missingId;
      }
      viewId = ViewIds.frameText;
      final AppCompatTextView text = ViewBindings.findChildViewById(rootView, viewId);
      if (text == null) {
        break missingId;
      }
      viewId = ViewIds.frameAnimation;
      final LottieAnimationView animation = ViewBindings.findChildViewById(rootView, viewId);
      if (animation == null) {
        break missingId;
      }
      viewId = ViewIds.frameContainer;
      final FrameLayout container = ViewBindings.findChildViewById(rootView, viewId);
      if (container == null) {
        break missingId;
      }
      return new ImageTextLottieFrameBinding((ConstraintLayout) rootView, image, text, animation, container);
    }
    // Reached only through a break. getResourceName turns the numeric ID into its resource name,
    // so the message identifies the view readably.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

/*
 * Binds a ConstraintLayout-rooted layout that holds a text view and a Lottie animation view.
 * inflate creates the tree from the layout resource, optionally adds it to parent, and calls bind.
 * bind finds the text and then the animation, and throws a NullPointerException naming the first
 * missing ID.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a ConstraintLayout with a TextView and a LottieAnimationView. */
@SuppressWarnings("all")
public final class TextLottieBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final LottieAnimationView animation;

  private TextLottieBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatTextView text, @NonNull final LottieAnimationView animation) {
    this.root = root;
    this.text = text;
    this.animation = animation;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static TextLottieBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False here leaves attaching to the addView below, which runs only when attachToParent is
    // true and then requires a non-null parent.
    final View root = inflater.inflate(MainResourceIds.textLottie, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextLottieBinding bind(@NonNull final View rootView) {
    int viewId;
    missingId: {
      // If the text is found but the animation ID is absent, the break leaves viewId at
      // ViewIds.lottieAnimation, and the message names it.
      viewId = ViewIds.lottieText;
      final AppCompatTextView text = ViewBindings.findChildViewById(rootView, viewId);
      if (text == null) {
        break missingId;
      }
      viewId = ViewIds.lottieAnimation;
      final LottieAnimationView animation = ViewBindings.findChildViewById(rootView, viewId);
      if (animation == null) {
        break missingId;
      }
      // Reached only with both views found. The cast requires a ConstraintLayout root.
      return new TextLottieBinding((ConstraintLayout) rootView, text, animation);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

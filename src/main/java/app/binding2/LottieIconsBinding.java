/*
 * Binds a ConstraintLayout-rooted layout that holds a text view, a Lottie animation view and four
 * image views. inflate builds the view tree from the layout resource, attaches it to parent when
 * asked, and hands it to bind. bind performs six ID lookups in a fixed order and constructs the
 * binding only when every one succeeds. Otherwise it throws a NullPointerException naming the
 * first ID it could not find.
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

/** Binding for a ConstraintLayout with a TextView, a LottieAnimationView and four ImageViews. */
@SuppressWarnings("all")
public final class LottieIconsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final LottieAnimationView animation;

  @NonNull
  public final AppCompatImageView iconOne;

  @NonNull
  public final AppCompatImageView iconTwo;

  @NonNull
  public final AppCompatImageView iconThree;

  @NonNull
  public final AppCompatImageView iconFour;

  private LottieIconsBinding(@NonNull final ConstraintLayout root,
      @NonNull final AppCompatTextView text, @NonNull final LottieAnimationView animation,
      @NonNull final AppCompatImageView iconOne, @NonNull final AppCompatImageView iconTwo,
      @NonNull final AppCompatImageView iconThree, @NonNull final AppCompatImageView iconFour) {
    this.root = root;
    this.text = text;
    this.animation = animation;
    this.iconOne = iconOne;
    this.iconTwo = iconTwo;
    this.iconThree = iconThree;
    this.iconFour = iconFour;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static LottieIconsBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Inflating with false and then calling addView attaches the view once at most. A true
    // attachToParent with a null parent fails at addView.
    final View root = inflater.inflate(MainResourceIds.lottieIcons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LottieIconsBinding bind(@NonNull final View rootView) {
    int viewId;
    // Lookups stop at the first miss. For example, if the text, the animation, iconOne and iconTwo
    // are found but the iconThree ID is absent, the block breaks with viewId set to
    // ViewIds.iconThree. The message then names that ID even if iconFour is missing too.
    missingId: {
      viewId = ViewIds.iconsText;
      final AppCompatTextView text = ViewBindings.findChildViewById(rootView, viewId);
      if (text == null) {
        break missingId;
      }
      viewId = ViewIds.iconsAnimation;
      final LottieAnimationView animation = ViewBindings.findChildViewById(rootView, viewId);
      if (animation == null) {
        break missingId;
      }
      viewId = ViewIds.iconOne;
      final AppCompatImageView iconOne = ViewBindings.findChildViewById(rootView, viewId);
      if (iconOne == null) {
        break missingId;
      }
      viewId = ViewIds.iconTwo;
      final AppCompatImageView iconTwo = ViewBindings.findChildViewById(rootView, viewId);
      if (iconTwo == null) {
        break missingId;
      }
      viewId = ViewIds.iconThree;
      final AppCompatImageView iconThree = ViewBindings.findChildViewById(rootView, viewId);
      if (iconThree == null) {
        break missingId;
      }
      viewId = ViewIds.iconFour;
      final AppCompatImageView iconFour = ViewBindings.findChildViewById(rootView, viewId);
      if (iconFour == null) {
        break missingId;
      }
      // Reached only when all six lookups returned non-null. The arguments go into the fields in
      // the same order they were looked up.
      return new LottieIconsBinding((ConstraintLayout) rootView, text, animation, iconOne, iconTwo, iconThree, iconFour);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

/*
 * Binds a loading layout rooted at a ConstraintLayout with a ShimmerFrameLayout, four text views
 * and a FooterButtonFade footer. inflate creates the tree and forwards the root to bind. bind
 * resolves six children by id in sequence and builds a holder with final fields. A missing child
 * ends binding with a NullPointerException naming it.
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

import fr.quanevia.common.view.shimmer.ShimmerFrameLayout;
import fr.quanevia.design.atoms.buttons.FooterButtonFade;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class ShimmerLoadingBinding2 implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * footer is a button view found under ViewIds.footerButton, the same id that
   * LottieFooterBinding2 binds as its button.
   */
  @NonNull
  public final FooterButtonFade footer;

  /**
   * The shimmer container is only located here; this class neither starts nor stops its effect.
   */
  @NonNull
  public final ShimmerFrameLayout shimmer;

  @NonNull
  public final AppCompatTextView text1;

  @NonNull
  public final AppCompatTextView text2;

  @NonNull
  public final AppCompatTextView text3;

  @NonNull
  public final AppCompatTextView text4;

  private ShimmerLoadingBinding2(@NonNull ConstraintLayout rootLayout,
      @NonNull FooterButtonFade footer, @NonNull AppCompatTextView text1,
      @NonNull AppCompatTextView text2, @NonNull AppCompatTextView text3,
      @NonNull ShimmerFrameLayout shimmer, @NonNull AppCompatTextView text4) {
    this.rootLayout = rootLayout;
    this.footer = footer;
    this.text1 = text1;
    this.text2 = text2;
    this.text3 = text3;
    this.shimmer = shimmer;
    this.text4 = text4;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ShimmerLoadingBinding2 inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets it set the root's layout params. The root is
    // added only when attachToParent is true, and parent must then be non-null.
    View root = inflater.inflate(MainResourceIds.shimmerLoadingLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShimmerLoadingBinding2 bind(@NonNull View rootView) {
    int id;
    // The footer is looked up first, then three texts, the shimmer layout and the last text. The
    // first null result exits with id holding that lookup's id.
    missingId: {
      id = ViewIds.footerButton;
      FooterButtonFade footer = (FooterButtonFade) ViewBindings.findChildViewById(rootView, id);
      if (footer == null) {
        break missingId;
      }

      id = ViewIds.shimmerText1;
      AppCompatTextView text1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text1 == null) {
        break missingId;
      }

      id = ViewIds.shimmerText2;
      AppCompatTextView text2 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text2 == null) {
        break missingId;
      }

      id = ViewIds.shimmerText3;
      AppCompatTextView text3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text3 == null) {
        break missingId;
      }

      id = ViewIds.shimmerLayout;
      ShimmerFrameLayout shimmer = (ShimmerFrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (shimmer == null) {
        break missingId;
      }

      id = ViewIds.shimmerText4;
      AppCompatTextView text4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text4 == null) {
        break missingId;
      }

      // Argument order follows the lookups and the constructor's parameter list, not the field
      // declarations.
      return new ShimmerLoadingBinding2((ConstraintLayout) rootView, footer, text1, text2, text3,
          shimmer, text4);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

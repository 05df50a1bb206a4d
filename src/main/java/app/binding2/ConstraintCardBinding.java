/*
 * Binds a card layout's fourteen child views, each looked up by id under a ConstraintLayout root,
 * to public final fields so callers reach them without repeated lookups. inflate builds the view
 * tree from its layout resource, optionally adds it to a parent, then hands the root to bind; bind
 * can also be called on a tree inflated elsewhere. bind checks the ids in a fixed order and stops
 * at the first absent one, turning it into a NullPointerException that names that resource. Only
 * when all fourteen are found does it call the private constructor, so no field of a built
 * instance is null.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.atoms.buttons.ButtonWhite;

public final class ConstraintCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, which narrows the ViewBinding return type to
   * ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final AppCompatImageView iconFirst;

  @NonNull
  public final AppCompatTextView titleLabel;

  @NonNull
  public final AppCompatImageView iconSecond;

  @NonNull
  public final AppCompatImageView iconThird;

  @NonNull
  public final LinearLayout row;

  @NonNull
  public final AppCompatTextView subtitleLabel;

  @NonNull
  public final AppCompatTextView detailLabel;

  @NonNull
  public final CardView card;

  @NonNull
  public final FrameLayout frame;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView footerLabel;

  @NonNull
  public final ButtonWhite whiteButton;

  /**
   * Private so instances only come from bind, which has already found every argument in the tree.
   */
  private ConstraintCardBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ConstraintLayout contentLayout, @NonNull AppCompatImageView iconFirst,
      @NonNull AppCompatTextView titleLabel, @NonNull AppCompatImageView iconSecond,
      @NonNull AppCompatImageView iconThird, @NonNull LinearLayout row,
      @NonNull AppCompatTextView subtitleLabel, @NonNull AppCompatTextView detailLabel,
      @NonNull CardView card, @NonNull FrameLayout frame, @NonNull ProgressBar progressBar,
      @NonNull AppCompatTextView footerLabel, @NonNull ButtonWhite whiteButton) {
    this.rootView = rootView;
    this.divider = divider;
    this.contentLayout = contentLayout;
    this.iconFirst = iconFirst;
    this.titleLabel = titleLabel;
    this.iconSecond = iconSecond;
    this.iconThird = iconThird;
    this.row = row;
    this.subtitleLabel = subtitleLabel;
    this.detailLabel = detailLabel;
    this.card = card;
    this.frame = frame;
    this.progressBar = progressBar;
    this.footerLabel = footerLabel;
    this.whiteButton = whiteButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ConstraintCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToParent false lets the inflater build layout params from that
    // parent while still returning the inflated root rather than the parent; attaching is done
    // separately below.
    View root = inflater.inflate(MainResourceIds.constraintCardLayout, parent, false);
    // With attachToParent true the parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ConstraintCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view id for the error message.
    int id;
    // Labeled block: each failed lookup breaks out to the error path after it, and only falling
    // through every check reaches the return.
    missingId: {
      id = ViewIds.dividerId;
      // findChildViewById searches the views below the root, not the root itself, and returns null
      // instead of throwing when the id is absent.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      // Example: if the divider is found but this lookup fails, id holds contentLayoutId at the
      // break, so the exception names the content layout's resource, not the divider's.
      id = ViewIds.contentLayoutId;
      ConstraintLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      id = ViewIds.iconFirstId;
      AppCompatImageView iconFirst = ViewBindings.findChildViewById(rootView, id);
      if (iconFirst == null) {
        break missingId;
      }

      id = ViewIds.titleLabelId;
      AppCompatTextView titleLabel = ViewBindings.findChildViewById(rootView, id);
      if (titleLabel == null) {
        break missingId;
      }

      id = ViewIds.iconSecondId;
      AppCompatImageView iconSecond = ViewBindings.findChildViewById(rootView, id);
      if (iconSecond == null) {
        break missingId;
      }

      id = ViewIds.iconThirdId;
      AppCompatImageView iconThird = ViewBindings.findChildViewById(rootView, id);
      if (iconThird == null) {
        break missingId;
      }

      id = ViewIds.rowId;
      LinearLayout row = ViewBindings.findChildViewById(rootView, id);
      if (row == null) {
        break missingId;
      }

      id = ViewIds.subtitleLabelId;
      AppCompatTextView subtitleLabel = ViewBindings.findChildViewById(rootView, id);
      if (subtitleLabel == null) {
        break missingId;
      }

      id = ViewIds.detailLabelId;
      AppCompatTextView detailLabel = ViewBindings.findChildViewById(rootView, id);
      if (detailLabel == null) {
        break missingId;
      }

      id = ViewIds.cardId;
      CardView card = ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.frameId;
      FrameLayout frame = ViewBindings.findChildViewById(rootView, id);
      if (frame == null) {
        break missingId;
      }

      id = ViewIds.progressBarId;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = ViewIds.footerLabelId;
      AppCompatTextView footerLabel = ViewBindings.findChildViewById(rootView, id);
      if (footerLabel == null) {
        break missingId;
      }

      id = ViewIds.whiteButtonId;
      ButtonWhite whiteButton = ViewBindings.findChildViewById(rootView, id);
      if (whiteButton == null) {
        break missingId;
      }

      // The root cast throws ClassCastException if bind is given a view that is not a
      // ConstraintLayout.
      return new ConstraintCardBinding((ConstraintLayout) rootView, divider, contentLayout,
          iconFirst, titleLabel, iconSecond, iconThird, row, subtitleLabel, detailLabel, card,
          frame, progressBar, footerLabel, whiteButton);
    }
    // Reached only through a break; getResourceName turns the numeric id into its full resource
    // name so the message names the view.
    String missingId = rootView.getResources().getResourceName(id);
    // Binding stops at the first absent view and later ids are never checked, so adding one
    // missing view can expose the next.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

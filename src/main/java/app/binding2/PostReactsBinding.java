/*
 * Binds a post-reactions layout: a ConstraintLayout root with four image and text pairs, a card, a
 * count text, a footer text, a Flow helper and a Reacts view. inflate builds the layout resource
 * and hands the root to bind. bind looks up thirteen children by id, takes the root itself as
 * container, and only then builds the binding. The first lookup that returns null ends bind with a
 * NullPointerException naming that id. getRoot and container refer to the same root object.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.helper.widget.Flow;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.post.Reacts;

public final class PostReactsBinding implements androidx.viewbinding.ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CardView card;

  @NonNull
  public final AppCompatTextView countText;

  /**
   * Set in bind from the root cast rather than from an id lookup, so it duplicates rootView.
   */
  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final AppCompatImageView imageFirst;

  @NonNull
  public final AppCompatImageView imageSecond;

  @NonNull
  public final AppCompatImageView imageThird;

  @NonNull
  public final AppCompatImageView imageFourth;

  @NonNull
  public final AppCompatTextView footerText;

  @NonNull
  public final AppCompatTextView textFirst;

  @NonNull
  public final AppCompatTextView textSecond;

  @NonNull
  public final AppCompatTextView textThird;

  @NonNull
  public final AppCompatTextView textFourth;

  /**
   * A ConstraintLayout helper found by id like the other children; a layout without it fails bind.
   */
  @NonNull
  public final Flow flow;

  @NonNull
  public final Reacts reacts;

  /**
   * Four AppCompatImageView and six AppCompatTextView parameters share types, so bind must pass
   * them in exactly this order; a swap compiles but binds, for example, textSecond to the
   * textFirst field.
   */
  private PostReactsBinding(@NonNull ConstraintLayout rootView, @NonNull CardView card,
      @NonNull AppCompatTextView countText, @NonNull ConstraintLayout container,
      @NonNull AppCompatImageView imageFirst, @NonNull AppCompatImageView imageSecond,
      @NonNull AppCompatImageView imageThird, @NonNull AppCompatImageView imageFourth,
      @NonNull AppCompatTextView footerText, @NonNull AppCompatTextView textFirst,
      @NonNull AppCompatTextView textSecond, @NonNull AppCompatTextView textThird,
      @NonNull AppCompatTextView textFourth, @NonNull Flow flow, @NonNull Reacts reacts) {
    this.rootView = rootView;
    this.card = card;
    this.countText = countText;
    this.container = container;
    this.imageFirst = imageFirst;
    this.imageSecond = imageSecond;
    this.imageThird = imageThird;
    this.imageFourth = imageFourth;
    this.footerText = footerText;
    this.textFirst = textFirst;
    this.textSecond = textSecond;
    this.textThird = textThird;
    this.textFourth = textFourth;
    this.flow = flow;
    this.reacts = reacts;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PostReactsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false returns the layout's own root; parent, when given, only supplies layout
    // params. Attaching is done here instead, which needs parent to be non-null.
    View root = inflater.inflate(MainResourceIds.post_reacts, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PostReactsBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first view that is missing.
    int id;
    missingId: {
      // The four texts are looked up first, then the card, count and images, so the reported id
      // depends on this order rather than on field order.
      id = ViewIds.post_reacts_text_first;
      AppCompatTextView textFirst = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFirst == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_text_second;
      AppCompatTextView textSecond = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textSecond == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_text_third;
      AppCompatTextView textThird = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textThird == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_text_fourth;
      AppCompatTextView textFourth = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (textFourth == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_card;
      CardView card = (CardView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_count_text;
      AppCompatTextView countText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (countText == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_image_first;
      AppCompatImageView imageFirst = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFirst == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_image_second;
      AppCompatImageView imageSecond = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageSecond == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_image_third;
      AppCompatImageView imageThird = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageThird == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_image_fourth;
      AppCompatImageView imageFourth = (AppCompatImageView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (imageFourth == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_reacts;
      Reacts reacts = (Reacts) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (reacts == null) {
        break missingId;
      }

      // The root itself serves as container and is cast here, so a root that is not a
      // ConstraintLayout throws ClassCastException before footerText and flow are checked.
      ConstraintLayout container = (ConstraintLayout) rootView;

      id = ViewIds.post_reacts_footer_text;
      AppCompatTextView footerText = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = ViewIds.post_reacts_flow;
      Flow flow = (Flow) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (flow == null) {
        break missingId;
      }

      return new PostReactsBinding((ConstraintLayout) rootView, card, countText, container,
          imageFirst, imageSecond, imageThird, imageFourth, footerText, textFirst, textSecond,
          textThird, textFourth, flow, reacts);
    }
    // Example: with reacts found but footerText missing, id is post_reacts_footer_text, since the
    // container step above does not change it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the nine child views of the card-item layout. Either inflate builds the
 * tree from MainResourceIds.cardItemLayout and hands it to bind, or a caller passes an existing
 * root straight to bind. bind looks up each child by id and casts it, and it builds the binding
 * only when all nine are found. The first absent id aborts with an exception naming that resource.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardItemBinding3 implements ViewBinding {
  /**
   * This is the same View object that was passed to bind, cast to ConstraintLayout, and it is
   * returned unchanged by getRoot.
   */
  private final ConstraintLayout rootView;

  public final CardView cardView;

  public final AppCompatTextView titleText;

  public final AppCompatImageView iconFirst;

  public final AppCompatTextView subtitleText;

  public final AppCompatImageView iconSecond;

  public final AppCompatTextView labelText;

  public final AppCompatImageView iconThird;

  public final AppCompatImageView iconFourth;

  public final AppCompatImageView iconFifth;

  private CardItemBinding3(ConstraintLayout rootView, CardView cardView, AppCompatTextView titleText,
      AppCompatImageView iconFirst, AppCompatTextView subtitleText, AppCompatImageView iconSecond,
      AppCompatTextView labelText, AppCompatImageView iconThird, AppCompatImageView iconFourth,
      AppCompatImageView iconFifth) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.titleText = titleText;
    this.iconFirst = iconFirst;
    this.subtitleText = subtitleText;
    this.iconSecond = iconSecond;
    this.labelText = labelText;
    this.iconThird = iconThird;
    this.iconFourth = iconFourth;
    this.iconFifth = iconFifth;

  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Precondition: every listed id must exist beneath rootView with the declared widget type, or
   * that lookup's cast throws ClassCastException. A root that is not a ConstraintLayout fails only
   * at the final cast, after all nine children have been found.
   */
  public static CardItemBinding3 bind(View rootView) {
    int id;
    // A failed lookup breaks out of this labelled block and skips the return, so control falls to
    // the throw while id still holds the id just searched. For example, if titleText is absent, id
    // equals ViewIds.cardTitleText and the message names that resource, not a later one.
    missingId: {
      id = ViewIds.cardItemCardView;
      // findChildViewById searches the root's descendants, not the root itself, and returns null
      // when nothing matches.
      CardView cardView = (CardView) ViewBindings.findChildViewById(rootView, id);
      if(cardView == null) {
         break missingId; 
      }

      id = ViewIds.cardTitleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(titleText == null) {
         break missingId; 
      }

      id = ViewIds.cardIconFirst;
      AppCompatImageView iconFirst = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconFirst == null) {
         break missingId; 
      }

      id = ViewIds.cardSubtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(subtitleText == null) {
         break missingId; 
      }

      id = ViewIds.cardIconSecond;
      AppCompatImageView iconSecond = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconSecond == null) {
         break missingId; 
      }

      id = ViewIds.cardLabelText;
      AppCompatTextView labelText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if(labelText == null) {
         break missingId; 
      }

      id = ViewIds.cardIconThird;
      AppCompatImageView iconThird = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconThird == null) {
         break missingId; 
      }

      id = ViewIds.cardIconFourth;
      AppCompatImageView iconFourth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconFourth == null) {
         break missingId; 
      }

      id = ViewIds.cardIconFifth;
      AppCompatImageView iconFifth = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if(iconFifth == null) {
         break missingId; 
      }

      return new CardItemBinding3((ConstraintLayout) rootView, cardView, titleText, iconFirst, subtitleText, iconSecond, labelText, iconThird, iconFourth, iconFifth);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }

  /**
   * attachToRoot is false, so a given parent only shapes the layout params. Attaching is then done
   * explicitly, which means parent must be non-null whenever attachToParent is true.
   */
  public static CardItemBinding3 inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.cardItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }

    return bind(root);
  }
}

/*
 * Binds the text pair layout: a ConstraintLayout root with two images, three text views and a
 * nested container. bind maps each field to an id whose name does not follow the field's name,
 * looks the ids up in order and throws naming the first one that is missing. inflate builds the
 * layout and calls bind.
 */
package app.binding;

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

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView badge;

  @NonNull
  public final AppCompatImageView iconEnd;

  @NonNull
  public final AppCompatImageView iconStart;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final ConstraintLayout titleLayout;

  private TextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView badge, @NonNull AppCompatImageView iconEnd,
      @NonNull AppCompatImageView iconStart, @NonNull AppCompatTextView subtitle,
      @NonNull AppCompatTextView title, @NonNull ConstraintLayout titleLayout) {
    this.rootView = rootView;
    this.badge = badge;
    this.iconEnd = iconEnd;
    this.iconStart = iconStart;
    this.subtitle = subtitle;
    this.title = title;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.pairFirstText;
    missingId:
    {
      // Field-to-id mapping: badge reads pairFirstText, iconEnd reads pairFirstImage, iconStart
      // reads pairSecondImage, subtitle reads pairSecondText, title reads itemText and titleLayout
      // reads pairContainer. Changing an id in resources means changing it here as well.
      AppCompatTextView badge = ViewBindings.findChildViewById(rootView, i);
      if (badge == null) {
        break missingId;
      }

      i = ViewIds.pairFirstImage;
      AppCompatImageView iconEnd = ViewBindings.findChildViewById(rootView, i);
      if (iconEnd == null) {
        break missingId;
      }

      i = ViewIds.pairSecondImage;
      AppCompatImageView iconStart = ViewBindings.findChildViewById(rootView, i);
      if (iconStart == null) {
        break missingId;
      }

      i = ViewIds.pairSecondText;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, i);
      if (subtitle == null) {
        break missingId;
      }

      i = ViewIds.itemText;
      // itemText is also read by MediaItemBinding. In both bindings, the view with this id must be
      // an AppCompatTextView or the assignment throws ClassCastException.
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, i);
      if (title == null) {
        break missingId;
      }

      i = ViewIds.pairContainer;
      // titleLayout is a nested ConstraintLayout, separate from the root, and is fetched by id
      // like any other child.
      ConstraintLayout titleLayout = ViewBindings.findChildViewById(rootView, i);
      if (titleLayout == null) {
        break missingId;
      }

      // The cast to ConstraintLayout runs only after all six lookups pass.
      return new TextPairBinding((ConstraintLayout) rootView, badge, iconEnd,
          iconStart, subtitle, title, titleLayout);
    }
    // Reached only through a break; i names the first view whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching through addView rather than through inflate keeps the inflated view as the value
    // passed to bind, since inflating with attach true would return parent instead. A true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(LayoutIds.textPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

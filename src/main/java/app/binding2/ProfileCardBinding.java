/*
 * Binds a profile card layout rooted at a ConstraintLayout: an inner card container, icon and
 * thumbnail images, two TextViewOutline views and four text views. inflate builds the tree and
 * passes the root to bind. bind performs nine id lookups in sequence and packs the results with
 * the root into a holder with final fields. The first lookup that yields null aborts binding, and
 * the thrown exception names that id.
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

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.common.view.TextViewOutline;

public final class ProfileCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootLayout;

  /**
   * card is a ConstraintLayout found inside the root, distinct from rootLayout, which getRoot
   * returns.
   */
  @NonNull
  public final ConstraintLayout card;

  @NonNull
  public final AppCompatImageView icon;

  /**
   * badge and tag share the TextViewOutline type, and only their ids tell them apart. Swapping
   * their ids in the layout swaps what the fields refer to.
   */
  @NonNull
  public final TextViewOutline badge;

  @NonNull
  public final AppCompatTextView caption;

  @NonNull
  public final AppCompatTextView detail;

  @NonNull
  public final AppCompatTextView label;

  @NonNull
  public final AppCompatTextView name;

  @NonNull
  public final AppCompatImageView thumbnail;

  @NonNull
  public final TextViewOutline tag;

  private ProfileCardBinding(@NonNull ConstraintLayout rootLayout, @NonNull AppCompatImageView icon,
      @NonNull ConstraintLayout card, @NonNull TextViewOutline badge,
      @NonNull AppCompatTextView label, @NonNull AppCompatTextView caption,
      @NonNull TextViewOutline tag, @NonNull AppCompatImageView thumbnail,
      @NonNull AppCompatTextView name, @NonNull AppCompatTextView detail) {
    this.rootLayout = rootLayout;
    this.icon = icon;
    this.card = card;
    this.badge = badge;
    this.label = label;
    this.caption = caption;
    this.tag = tag;
    this.thumbnail = thumbnail;
    this.name = name;
    this.detail = detail;
  }

  @NonNull
  @Override
  public ConstraintLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static ProfileCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent shapes the root's layout params without receiving it. With attachToParent true the
    // root is added next, so parent must then be non-null.
    View root = inflater.inflate(MainResourceIds.profileCardLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProfileCardBinding bind(@NonNull View rootView) {
    int id;
    // Lookups go icon, card, badge, label, caption, tag, thumbnail, name, detail. If, say, the
    // first five succeed and tag is absent, id equals ViewIds.profileCardTag when the block exits,
    // and that name appears in the message.
    missingId: {
      id = ViewIds.profileCardIcon;
      AppCompatImageView icon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = ViewIds.profileCard;
      ConstraintLayout card = (ConstraintLayout) ViewBindings.findChildViewById(rootView, id);
      if (card == null) {
        break missingId;
      }

      id = ViewIds.profileCardBadge;
      TextViewOutline badge = (TextViewOutline) ViewBindings.findChildViewById(rootView, id);
      if (badge == null) {
        break missingId;
      }

      id = ViewIds.profileCardLabel;
      AppCompatTextView label = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (label == null) {
        break missingId;
      }

      id = ViewIds.profileCardCaption;
      AppCompatTextView caption = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (caption == null) {
        break missingId;
      }

      id = ViewIds.profileCardTag;
      TextViewOutline tag = (TextViewOutline) ViewBindings.findChildViewById(rootView, id);
      if (tag == null) {
        break missingId;
      }

      id = ViewIds.profileCardThumbnail;
      AppCompatImageView thumbnail = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (thumbnail == null) {
        break missingId;
      }

      id = ViewIds.profileCardName;
      AppCompatTextView name = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      id = ViewIds.profileCardDetail;
      AppCompatTextView detail = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (detail == null) {
        break missingId;
      }

      // Constructor parameters follow the lookup sequence above, so a new child must be added at
      // the same position in both.
      return new ProfileCardBinding((ConstraintLayout) rootView, icon, card, badge, label, caption,
          tag, thumbnail, name, detail);
    }

    // Reached only by a break from the block above. getResourceName resolves the failing id
    // through the root's Resources for the message.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Holds typed references to the nine required child views of the emoji_bar layout, whose root is a
 * ConstraintLayout. inflate builds the view tree and hands it to bind, which looks up each child
 * by id and builds the binding only when every lookup succeeds; otherwise it throws a
 * NullPointerException naming the first id it could not find. bind can also be called directly on
 * a view inflated elsewhere, and getRoot returns the view that was bound.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import fr.quanevia.design.molecules.EmojiBar;

public final class EmojiBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView badgeImage;

  @NonNull
  public final AppCompatEditText inputField;

  @NonNull
  public final LinearLayout actionsLayout;

  @NonNull
  public final AppCompatImageView rightIcon;

  @NonNull
  public final AppCompatImageView leftIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final EmojiBar emojiBar;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final View divider;

  /**
   * Private, so bind is the only way to get an instance, and every field it sets has already been
   * checked for null there.
   */
  private EmojiBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView badgeImage, @NonNull AppCompatEditText inputField,
      @NonNull LinearLayout actionsLayout, @NonNull AppCompatImageView rightIcon,
      @NonNull AppCompatImageView leftIcon, @NonNull AppCompatTextView subtitleText,
      @NonNull EmojiBar emojiBar, @NonNull AppCompatTextView titleText, @NonNull View divider) {
    this.rootView = rootView;
    this.badgeImage = badgeImage;
    this.inputField = inputField;
    this.actionsLayout = actionsLayout;
    this.rightIcon = rightIcon;
    this.leftIcon = leftIcon;
    this.subtitleText = subtitleText;
    this.emojiBar = emojiBar;
    this.titleText = titleText;
    this.divider = divider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static EmojiBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with false still lets the inflater use parent for the root's layout params and
    // makes the call return the layout root, not parent, which is what bind needs. Attaching
    // happens only through the addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.emoji_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static EmojiBarBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it still holds the
    // id that was not found, and the message below reports that one.
    int id;
    missingId: {
      id = ViewIds.emoji_bar_divider;
      // findChildViewById searches the views below rootView but not rootView itself. The result is
      // cast to the declared type on assignment, so a view of another class under this id throws
      // ClassCastException.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_emoji_bar;
      EmojiBar emojiBar = ViewBindings.findChildViewById(rootView, id);
      if (emojiBar == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_subtitle_text;
      AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_left_icon;
      AppCompatImageView leftIcon = ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_right_icon;
      AppCompatImageView rightIcon = ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_input_field;
      AppCompatEditText inputField = ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_actions_layout;
      LinearLayout actionsLayout = ViewBindings.findChildViewById(rootView, id);
      if (actionsLayout == null) {
        break missingId;
      }

      id = ViewIds.emoji_bar_badge_image;
      AppCompatImageView badgeImage = ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Reached only when all nine lookups found a view. The cast of rootView assumes the layout
      // root is a ConstraintLayout.
      return new EmojiBarBinding((ConstraintLayout) rootView, badgeImage, inputField, actionsLayout,
          rightIcon, leftIcon, subtitleText, emojiBar, titleText, divider);
    }
    // Lookups run in a fixed order and stop at the first miss. If both the divider and the title
    // text are absent, only the divider's resource name appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

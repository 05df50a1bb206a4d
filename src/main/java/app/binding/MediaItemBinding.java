/*
 * Binds a ConstraintLayout-rooted layout of four images, a plain View and a text view. bind
 * resolves the children by id in a fixed sequence and throws naming the first absent id, and
 * inflate creates the layout and delegates to bind. The field names differ from the ids they are
 * read from, so the mapping in bind is the only link between a field and its view in the layout.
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

/**
 * Holds the views of the media item layout, which HeaderPrimary inflates: back button, right icons,
 * separator, title and title image. Every field is looked up once in bind and is non-null afterwards.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView back;

  @NonNull
  public final AppCompatImageView iconRight;

  @NonNull
  public final AppCompatImageView iconRightSecondary;

  @NonNull
  public final View separator;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatImageView titleImage;

  private MediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView back, @NonNull AppCompatImageView iconRight,
      @NonNull AppCompatImageView iconRightSecondary, @NonNull View separator,
      @NonNull AppCompatTextView title, @NonNull AppCompatImageView titleImage) {
    this.rootView = rootView;
    this.back = back;
    this.iconRight = iconRight;
    this.iconRightSecondary = iconRightSecondary;
    this.separator = separator;
    this.title = title;
    this.titleImage = titleImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.mediaFirstImage;
    missingId:
    {
      // Field-to-id mapping: back reads mediaFirstImage, iconRight reads mediaSecondImage,
      // iconRightSecondary reads mediaThirdImage, separator reads mediaView, title reads itemText
      // and titleImage reads mediaFourthImage. Renaming an id means changing it here, not the
      // field.
      AppCompatImageView back = ViewBindings.findChildViewById(rootView, i);
      if (back == null) {
        break missingId;
      }

      i = ViewIds.mediaSecondImage;
      AppCompatImageView iconRight = ViewBindings.findChildViewById(rootView, i);
      if (iconRight == null) {
        break missingId;
      }

      i = ViewIds.mediaThirdImage;
      AppCompatImageView iconRightSecondary = ViewBindings.findChildViewById(rootView, i);
      if (iconRightSecondary == null) {
        break missingId;
      }

      i = ViewIds.mediaView;
      // separator is typed as plain View, so a view of any class with this id is accepted. The
      // image and text lookups instead fail with ClassCastException when the id names a view of
      // another class.
      View separator = ViewBindings.findChildViewById(rootView, i);
      if (separator == null) {
        break missingId;
      }

      i = ViewIds.itemText;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, i);
      if (title == null) {
        break missingId;
      }

      i = ViewIds.mediaFourthImage;
      AppCompatImageView titleImage = ViewBindings.findChildViewById(rootView, i);
      if (titleImage == null) {
        break missingId;
      }

      return new MediaItemBinding((ConstraintLayout) rootView, back, iconRight,
          iconRightSecondary, separator, title, titleImage);
    }
    // Reached only through a break, with i still set to the id whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call fails with NullPointerException at
    // addView.
    View root = inflater.inflate(LayoutIds.mediaItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

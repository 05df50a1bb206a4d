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
 * Holds the views of the media item layout; every field is looked up once in bind and is non-null
 * afterwards.
 */
public final class MediaItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView mediaFirstImage;

  @NonNull
  public final AppCompatImageView mediaSecondImage;

  @NonNull
  public final AppCompatImageView mediaThirdImage;

  @NonNull
  public final View mediaView;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final AppCompatImageView mediaFourthImage;

  private MediaItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView mediaFirstImage, @NonNull AppCompatImageView mediaSecondImage,
      @NonNull AppCompatImageView mediaThirdImage, @NonNull View mediaView,
      @NonNull AppCompatTextView itemText, @NonNull AppCompatImageView mediaFourthImage) {
    this.rootView = rootView;
    this.mediaFirstImage = mediaFirstImage;
    this.mediaSecondImage = mediaSecondImage;
    this.mediaThirdImage = mediaThirdImage;
    this.mediaView = mediaView;
    this.itemText = itemText;
    this.mediaFourthImage = mediaFourthImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Looks up each child in a fixed order and throws on the first one not found, so only one
   * missing id is ever reported.
   */
  @NonNull
  public static MediaItemBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.mediaFirstImage;
    missingId:
    {
      AppCompatImageView mediaFirstImage = ViewBindings.findChildViewById(rootView, i);
      if (mediaFirstImage == null) {
        break missingId;
      }

      i = ViewIds.mediaSecondImage;
      AppCompatImageView mediaSecondImage = ViewBindings.findChildViewById(rootView, i);
      if (mediaSecondImage == null) {
        break missingId;
      }

      i = ViewIds.mediaThirdImage;
      AppCompatImageView mediaThirdImage = ViewBindings.findChildViewById(rootView, i);
      if (mediaThirdImage == null) {
        break missingId;
      }

      i = ViewIds.mediaView;
      View mediaView = ViewBindings.findChildViewById(rootView, i);
      if (mediaView == null) {
        break missingId;
      }

      i = ViewIds.itemText;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, i);
      if (itemText == null) {
        break missingId;
      }

      i = ViewIds.mediaFourthImage;
      AppCompatImageView mediaFourthImage = ViewBindings.findChildViewById(rootView, i);
      if (mediaFourthImage == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with ClassCastException.
      return new MediaItemBinding((ConstraintLayout) rootView, mediaFirstImage, mediaSecondImage,
          mediaThirdImage, mediaView, itemText, mediaFourthImage);
    }
    // Reached only through a break, so i names the child that was not found; getResourceName
    // throws if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  /**
   * With attachToParent true, parent must not be null, since addView is called on it directly.
   */
  @NonNull
  public static MediaItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false still lets parent supply layout params, and adding the
    // view is left to the step below.
    View root = inflater.inflate(LayoutIds.mediaItem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

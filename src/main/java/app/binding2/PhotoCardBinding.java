/*
 * Binds the photo-card layout, a CardView root with a plain view, an image, two texts and a
 * SquareImageView, to final fields. inflate builds it from MainResourceIds.photoCard and attaches
 * it to a parent only on request. bind resolves the five children in order and throws with the
 * resource name of the first missing id. getRoot hands back the CardView.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.quanevia.views.SquareImageView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PhotoCardBinding implements ViewBinding {
  @NonNull
  private final CardView root;

  @NonNull
  public final View firstView;

  @NonNull
  public final ImageView firstImage;

  @NonNull
  public final TextView firstText;

  @NonNull
  public final SquareImageView photo;

  @NonNull
  public final TextView secondText;

  private PhotoCardBinding(@NonNull CardView root, @NonNull View firstView,
      @NonNull ImageView firstImage, @NonNull TextView firstText, @NonNull SquareImageView photo,
      @NonNull TextView secondText) {
    this.root = root;
    this.firstView = firstView;
    this.firstImage = firstImage;
    this.firstText = firstText;
    this.photo = photo;
    this.secondText = secondText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return root;
  }

  @NonNull
  public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, delegating to the three-argument form.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PhotoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.photoCard, parent, false);
    // When true, parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PhotoCardBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first missing child view.
    int id;
    missingId: {
      id = ViewIds.photoCardFirstView;
      // Typed as View, so any widget with this id passes; the typed lookups below instead throw
      // ClassCastException on a wrong type.
      View firstView = ViewBindings.findChildViewById(rootView, id);
      if (firstView == null) {
        break missingId;
      }

      id = ViewIds.photoCardFirstImage;
      ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = ViewIds.photoCardFirstText;
      TextView firstText = ViewBindings.findChildViewById(rootView, id);
      if (firstText == null) {
        break missingId;
      }

      id = ViewIds.photoCardPhoto;
      SquareImageView photo = ViewBindings.findChildViewById(rootView, id);
      if (photo == null) {
        break missingId;
      }

      id = ViewIds.photoCardSecondText;
      TextView secondText = ViewBindings.findChildViewById(rootView, id);
      if (secondText == null) {
        break missingId;
      }

      // Needs a CardView root; another root type fails this cast.
      return new PhotoCardBinding((CardView) rootView, firstView, firstImage, firstText, photo,
          secondText);
    }
    // Reached only through a break, with id set to the first null lookup, so a missing photo
    // reports ViewIds.photoCardPhoto even if secondText is missing too.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

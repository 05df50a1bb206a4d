/*
 * Binds a card layout whose CardView root holds a FrameLayout and an AppCompatImageView, and keeps
 * them as final fields. inflate builds the view tree from MainResourceIds.cardImageLayout and
 * hands its root to bind. bind looks up both children by id and returns the binding, or throws
 * naming the first id it could not find.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final AppCompatImageView image;

  private CardImageBinding(@NonNull final CardView rootView, @NonNull final FrameLayout container,
      @NonNull final AppCompatImageView image) {
    this.rootView = rootView;
    this.container = container;
    this.image = image;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // Inflating with attachToParent false makes the inflater return the layout's own root rather
    // than parent, and bind needs that root. parent still supplies layout params, and attaching is
    // done by hand below.
    final View root = inflater.inflate(MainResourceIds.cardImageLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CardImageBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id keeps the id of the last lookup, so a break leaves it naming the missing view. The return
    // inside the block is reached only when both views were found.
    missingId: {
      id = ViewIds.cardImageContainer;
      final FrameLayout container = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = ViewIds.cardImage;
      final AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      return new CardImageBinding((CardView) rootView, container, image);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

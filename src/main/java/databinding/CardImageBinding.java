/*
 * Binds the card_image_db layout, which holds a single AppCompatImageView under a ConstraintLayout
 * root, for callers to set the card's picture. inflate builds the layout and delegates to bind,
 * which throws if the image view is missing.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/card_image_db`: cardStickerPackUnlockedBackgroundPicture. */
public final class CardImageBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The only child view exposed; bind fails with ClassCastException if the view under this id is
   * not an AppCompatImageView.
   */
  @NonNull
  public final AppCompatImageView cardStickerPackUnlockedBackgroundPicture;

  private CardImageBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView cardStickerPackUnlockedBackgroundPicture) {
    this.rootView = rootView;
    this.cardStickerPackUnlockedBackgroundPicture = cardStickerPackUnlockedBackgroundPicture;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CardImageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params here; the view is added to it below when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.card_image_db, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static CardImageBinding bind(@NonNull View rootView) {
    int id;
    // The single lookup; a layout without this id throws NullPointerException naming it.
    id = R.id.cardStickerPackUnlockedBackgroundPicture;
    AppCompatImageView cardStickerPackUnlockedBackgroundPicture = ViewBindings.findChildViewById(rootView, id);
    if (cardStickerPackUnlockedBackgroundPicture == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root cast fails with ClassCastException if the layout's top view is not a
    // ConstraintLayout.
    return new CardImageBinding((ConstraintLayout) rootView, cardStickerPackUnlockedBackgroundPicture);
  }
}

/*
 * Inflates layout image_text_db and keeps its ConstraintLayout root with two AppCompatImageViews
 * and one AppCompatTextView. Both inflate overloads pass their root to bind, which resolves the
 * three children by ID and throws at the first missing one. Only bind reaches the private
 * constructor, so every field of an instance is set.
 */
package databinding;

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
import fr.quanevia.R;

/** Binding of `layout/image_text_db`: photoImageView, shareIcon, timelapseName. */
public final class ImageTextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * photoImageView and shareIcon share the AppCompatImageView type, so the layout must supply that
   * class or a subclass under both IDs, or bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView photoImageView;

  @NonNull
  public final AppCompatImageView shareIcon;

  @NonNull
  public final AppCompatTextView timelapseName;

  private ImageTextBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView photoImageView, @NonNull AppCompatImageView shareIcon, @NonNull AppCompatTextView timelapseName) {
    this.rootView = rootView;
    this.photoImageView = photoImageView;
    this.shareIcon = shareIcon;
    this.timelapseName = timelapseName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false means the inflater only borrows parent for layout params; attaching is done by
    // addView, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.image_text_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ImageTextBinding bind(@NonNull View rootView) {
    // id is reused so a throw names the lookup just made. For example, with photoImageView found
    // and shareIcon missing, the message names shareIcon.
    int id;
    id = R.id.photoImageView;
    AppCompatImageView photoImageView = ViewBindings.findChildViewById(rootView, id);
    if (photoImageView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.shareIcon;
    AppCompatImageView shareIcon = ViewBindings.findChildViewById(rootView, id);
    if (shareIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.timelapseName;
    AppCompatTextView timelapseName = ViewBindings.findChildViewById(rootView, id);
    if (timelapseName == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // A root other than ConstraintLayout throws ClassCastException here.
    return new ImageTextBinding((ConstraintLayout) rootView, photoImageView, shareIcon, timelapseName);
  }
}

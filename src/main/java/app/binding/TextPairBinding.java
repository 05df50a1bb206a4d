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
 * Holds the views of the text pair layout; all fields are non-null once bind returns.
 */
public final class TextPairBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView pairFirstText;

  @NonNull
  public final AppCompatImageView pairFirstImage;

  @NonNull
  public final AppCompatImageView pairSecondImage;

  @NonNull
  public final AppCompatTextView pairSecondText;

  @NonNull
  public final AppCompatTextView itemText;

  @NonNull
  public final ConstraintLayout pairContainer;

  private TextPairBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView pairFirstText, @NonNull AppCompatImageView pairFirstImage,
      @NonNull AppCompatImageView pairSecondImage, @NonNull AppCompatTextView pairSecondText,
      @NonNull AppCompatTextView itemText, @NonNull ConstraintLayout pairContainer) {
    this.rootView = rootView;
    this.pairFirstText = pairFirstText;
    this.pairFirstImage = pairFirstImage;
    this.pairSecondImage = pairSecondImage;
    this.pairSecondText = pairSecondText;
    this.itemText = itemText;
    this.pairContainer = pairContainer;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * The lookup order sets which id is reported when several children are missing at once.
   */
  @NonNull
  public static TextPairBinding bind(@NonNull View rootView) {
    // A missing child view leaves the block with its id still in i.
    int i = ViewIds.pairFirstText;
    missingId:
    {
      AppCompatTextView pairFirstText = ViewBindings.findChildViewById(rootView, i);
      if (pairFirstText == null) {
        break missingId;
      }

      i = ViewIds.pairFirstImage;
      AppCompatImageView pairFirstImage = ViewBindings.findChildViewById(rootView, i);
      if (pairFirstImage == null) {
        break missingId;
      }

      i = ViewIds.pairSecondImage;
      AppCompatImageView pairSecondImage = ViewBindings.findChildViewById(rootView, i);
      if (pairSecondImage == null) {
        break missingId;
      }

      i = ViewIds.pairSecondText;
      AppCompatTextView pairSecondText = ViewBindings.findChildViewById(rootView, i);
      if (pairSecondText == null) {
        break missingId;
      }

      i = ViewIds.itemText;
      AppCompatTextView itemText = ViewBindings.findChildViewById(rootView, i);
      if (itemText == null) {
        break missingId;
      }

      i = ViewIds.pairContainer;
      // pairContainer is a nested ConstraintLayout, separate from the root, and is fetched by id
      // like any other child.
      ConstraintLayout pairContainer = ViewBindings.findChildViewById(rootView, i);
      if (pairContainer == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a ConstraintLayout.
      return new TextPairBinding((ConstraintLayout) rootView, pairFirstText, pairFirstImage,
          pairSecondImage, pairSecondText, itemText, pairContainer);
    }
    String missingId = rootView.getResources().getResourceName(i);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }

  @NonNull
  public static TextPairBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(LayoutIds.textPair, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
}

/*
 * Holds typed references to a row layout with one text view and one icon under a ConstraintLayout
 * root. inflate builds the tree from the textImageRow layout and passes the root to bind. bind
 * checks the text id before the icon id and throws a NullPointerException naming the first missing
 * one.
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

public final class TextImageRowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView text;

  private TextImageRowBinding(@NonNull final ConstraintLayout rootView,
      @NonNull final AppCompatImageView icon, @NonNull final AppCompatTextView text) {
    this.rootView = rootView;
    this.icon = icon;
    this.text = text;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Passing a parent with attachToParent false only gives the root layout params; attachToParent
   * true with a null parent throws on addView.
   */
  @NonNull
  public static TextImageRowBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    final View root = inflater.inflate(MainResourceIds.textImageRow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return TextImageRowBinding.bind(root);
  }

  @NonNull
  public static TextImageRowBinding bind(@NonNull final View rootView) {
    // Checked before the icon even though the constructor takes the icon first; only lookup order
    // decides which missing id is reported.
    final int textId = ViewIds.textImageRowText;
    final AppCompatTextView text = ViewBindings.findChildViewById(rootView, textId);
    if (text == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(textId)));
    }

    final int iconId = ViewIds.textImageRowIcon;
    final AppCompatImageView icon = ViewBindings.findChildViewById(rootView, iconId);
    if (icon == null) {
      throw new NullPointerException(
          "Missing required view with ID: ".concat(rootView.getResources().getResourceName(iconId)));
    }
    // The cast requires a ConstraintLayout root.
    return new TextImageRowBinding((ConstraintLayout) rootView, icon, text);
  }
}

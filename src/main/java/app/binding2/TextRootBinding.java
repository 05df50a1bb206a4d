/*
 * Wraps a layout whose root is itself an AppCompatTextView. inflate builds it, optionally adds it
 * to parent, and calls bind, which only checks for null and casts. There are no child lookups.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import app.resources.MainResourceIds;

/** Binding for layouts that only contain the text as root (AppCompatTextView). */
@SuppressWarnings("all")
public final class TextRootBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView root;

  private TextRootBinding(@NonNull final AppCompatTextView root) {
    this.root = root;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return root;
  }

  @NonNull
  public static TextRootBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Attaching is left to addView, so a true attachToParent requires a non-null parent.
    final View root = inflater.inflate(MainResourceIds.textRoot, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextRootBinding bind(@NonNull final View rootView) {
    // Casting null would succeed silently, so this check is what keeps the stored root non-null.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new TextRootBinding((AppCompatTextView) rootView);
  }
}

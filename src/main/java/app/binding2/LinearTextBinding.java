/*
 * Binds a layout whose LinearLayout root holds one text view. inflate creates the tree from the
 * layout resource, optionally adds it to parent, and calls bind. bind finds the text by ID and
 * throws a NullPointerException naming that ID if it is absent.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for layouts that only contain a LinearLayout root and a text. */
@SuppressWarnings("all")
public final class LinearTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout root;

  @NonNull
  public final AppCompatTextView text;

  private LinearTextBinding(@NonNull final LinearLayout root,
      @NonNull final AppCompatTextView text) {
    this.root = root;
    this.text = text;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return root;
  }

  @NonNull
  public static LinearTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // False here means the inflater never attaches the view itself; addView does so only when
    // attachToParent is true, which requires a non-null parent.
    final View root = inflater.inflate(MainResourceIds.linearText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearTextBinding bind(@NonNull final View rootView) {
    int viewId;
    missingId: {
      // With a single lookup, a break always leaves viewId equal to this ID.
      viewId = ViewIds.linearText;
      final AppCompatTextView text = ViewBindings.findChildViewById(rootView, viewId);
      if (text == null) {
        break missingId;
      }
      // The cast requires the root to be a LinearLayout; a different root type raises
      // ClassCastException.
      return new LinearTextBinding((LinearLayout) rootView, text);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

/*
 * Binds a LinearLayout root holding two nested LinearLayouts and a text view. inflate creates the
 * tree and gives its root to bind. bind finds the three children by id, first to last, and wraps
 * them with the root in a holder with final fields.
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

public final class TwoLinearBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  @NonNull
  public final AppCompatTextView text;

  @NonNull
  public final LinearLayout first;

  @NonNull
  public final LinearLayout second;

  private TwoLinearBinding(@NonNull LinearLayout rootLayout, @NonNull LinearLayout first,
      @NonNull LinearLayout second, @NonNull AppCompatTextView text) {
    this.rootLayout = rootLayout;
    this.first = first;
    this.second = second;
    this.text = text;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static TwoLinearBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is used only for layout params during inflation. When attachToParent is true the root
    // is added right after, which needs a non-null parent.
    View root = inflater.inflate(MainResourceIds.twoLinearLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TwoLinearBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks out with id set to that view's id. For example, a missing second
    // layout reports ViewIds.twoLinearSecond.
    missingId: {
      id = ViewIds.twoLinearFirst;
      LinearLayout first = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (first == null) {
        break missingId;
      }

      id = ViewIds.twoLinearSecond;
      LinearLayout second = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (second == null) {
        break missingId;
      }

      id = ViewIds.twoLinearText;
      AppCompatTextView text = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so the layout's top element must be one.
      return new TwoLinearBinding((LinearLayout) rootView, first, second, text);
    }

    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Binds a layout whose root is itself a text view, so no child lookup is needed. inflate builds
 * the view and bind wraps the root.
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

public final class TextViewBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView textView;

  private TextViewBinding(@NonNull AppCompatTextView textView) {
    this.textView = textView;
  }

  @NonNull
  @Override
  public AppCompatTextView getRoot() {
    return textView;
  }

  @NonNull
  public static TextViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(MainResourceIds.singleTextLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextViewBinding bind(@NonNull View rootView) {
    // A null root is rejected with a NullPointerException carrying the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast requires the layout's root element to be an AppCompatTextView or a subclass;
    // otherwise it throws ClassCastException.
    return new TextViewBinding((AppCompatTextView) rootView);
  }
}

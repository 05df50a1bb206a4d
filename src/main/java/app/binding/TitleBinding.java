/*
 * Binds a single title text view and has no root of its own: inflate adds the layout's views
 * straight into the given parent and binds against it, so getRoot returns that parent.
 */
package app.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.res.LayoutIds;
import app.res.ViewIds;

public final class TitleBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatTextView titleText;

  private TitleBinding(@NonNull View rootView, @NonNull AppCompatTextView titleText) {
    this.rootView = rootView;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static TitleBinding bind(@NonNull View rootView) {
    // With only one child there is no labelled block; the null check throws at once, naming the
    // id.
    int i = ViewIds.titleText;
    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, i);
    if (titleText == null) {
      String missingId = rootView.getResources().getResourceName(i);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
    return new TitleBinding(rootView, titleText);
  }

  @NonNull
  public static TitleBinding inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
    // The explicit check fails fast with the message parent, before anything is inflated.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The layout is inflated into parent, which then serves as the root.
    inflater.inflate(LayoutIds.title, parent);
    // bind searches all of parent's children, so the returned binding's root is parent itself, not
    // a view created here.
    return bind(parent);
  }
}

/*
 * Binds a layout whose ConstraintLayout root holds a loader view and three text views, and exposes
 * each of them as a final field. inflate builds the view tree from the layout resource, adds it to
 * a parent only when asked, and passes it to bind. bind looks up the four children by ID in a
 * fixed order and calls the private constructor only after every lookup has succeeded, so each
 * instance it returns holds non-null references. If a child is missing, binding ends with a
 * NullPointerException that names the first ID not found.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.common.view.CircularLoaderView;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

/** Binding for a ConstraintLayout with a CircularLoader and three texts. */
@SuppressWarnings("all")
public final class CircularLoaderTextBinding implements ViewBinding {
  /**
   * Holds the same view object that getRoot returns, typed as ConstraintLayout so callers need no
   * cast.
   */
  @NonNull
  private final ConstraintLayout root;

  @NonNull
  public final CircularLoaderView loader;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView caption;

  private CircularLoaderTextBinding(@NonNull final ConstraintLayout root,
      @NonNull final CircularLoaderView loader, @NonNull final AppCompatTextView title,
      @NonNull final AppCompatTextView subtitle, @NonNull final AppCompatTextView caption) {
    this.root = root;
    this.loader = loader;
    this.title = title;
    this.subtitle = subtitle;
    this.caption = caption;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return root;
  }

  @NonNull
  public static CircularLoaderTextBinding inflate(@NonNull final LayoutInflater inflater,
      @Nullable final ViewGroup parent, final boolean attachToParent) {
    // Passing false lets the inflater use parent only to build the root's layout params. The
    // explicit addView below does the attaching, so a true attachToParent requires a non-null
    // parent.
    final View root = inflater.inflate(MainResourceIds.circularLoaderText, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CircularLoaderTextBinding bind(@NonNull final View rootView) {
    int viewId;
    // viewId is reassigned before each lookup, so breaking out of this block leaves it holding the
    // ID that was just not found. Because the lookups run in field order, only the first missing
    // child is reported.
    missingId: {
      viewId = ViewIds.loader;
      final CircularLoaderView loader = ViewBindings.findChildViewById(rootView, viewId);
      if (loader == null) {
        break missingId;
      }
      viewId = ViewIds.loaderTitle;
      final AppCompatTextView title = ViewBindings.findChildViewById(rootView, viewId);
      if (title == null) {
        break missingId;
      }
      viewId = ViewIds.loaderSubtitle;
      final AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, viewId);
      if (subtitle == null) {
        break missingId;
      }
      viewId = ViewIds.loaderCaption;
      final AppCompatTextView caption = ViewBindings.findChildViewById(rootView, viewId);
      if (caption == null) {
        break missingId;
      }
      // The cast requires the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new CircularLoaderTextBinding((ConstraintLayout) rootView, loader, title, subtitle, caption);
    }
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(viewId)));
  }
}

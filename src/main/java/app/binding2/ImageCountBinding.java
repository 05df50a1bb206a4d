/*
 * Gives typed access to a ConstraintLayout-rooted layout that holds two text views and two image
 * views. inflate creates the layout and forwards its root to bind. bind finds the title, subtitle,
 * left icon and right icon in that order, then either returns a complete binding or throws naming
 * the first absent id.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import app.resources.MainResourceIds;
import app.resources.ViewIds;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ImageCountBinding implements ViewBinding {
    private final ConstraintLayout root;

    public final AppCompatTextView titleText;

    public final AppCompatTextView subtitleText;

    public final AppCompatImageView leftIcon;

    public final AppCompatImageView rightIcon;
  private ImageCountBinding(ConstraintLayout root, AppCompatTextView titleText,
      AppCompatTextView subtitleText, AppCompatImageView leftIcon, AppCompatImageView rightIcon) {
    this.root = root;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.leftIcon = leftIcon;
    this.rightIcon = rightIcon;
  }

  @Override
  public ConstraintLayout getRoot() {
    return root;
  }

  public static ImageCountBinding inflate(LayoutInflater inflater,
      ViewGroup parent, boolean attachToParent) {
    // Passing false to the inflater and calling addView only on request means the returned
    // binding's root is always the inflated view, never the parent. There is no overload without a
    // parent, and a null parent with attachToParent true fails in addView.
    View root = inflater.inflate(MainResourceIds.imageCountLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ImageCountBinding bind(View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = ViewIds.imageCountTitleId;
      // The cast throws ClassCastException if the view under this id is not an AppCompatTextView,
      // which is a separate failure from the null check below.
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.imageCountSubtitleId;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.leftIconId;
      AppCompatImageView leftIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      id = ViewIds.rightIconId;
      AppCompatImageView rightIcon = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new ImageCountBinding((ConstraintLayout) rootView, titleText, subtitleText, leftIcon,
          rightIcon);
    }
    // This is reached only after a break. Because the four lookups run in order, a root that lacks
    // both icons reports leftIconId, not rightIconId.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a list item whose LinearLayout root holds a title text view, a subtitle text view and two
 * ImageViews, left and right. inflate builds the tree from MainResourceIds.linearItemLayout and
 * passes its root to bind. bind resolves the four children by id and builds the binding, or throws
 * a NullPointerException naming the first id missing. content is not a separate child but the root
 * again.
 */
package app.binding2;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import app.resources.MainResourceIds;
import app.resources.ViewIds;

public final class LinearItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView leftIcon;

  @NonNull
  public final ImageView rightIcon;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  private LinearItemBinding(@NonNull final LinearLayout rootView,
      @NonNull final AppCompatTextView titleText, @NonNull final ImageView leftIcon,
      @NonNull final LinearLayout content, @NonNull final AppCompatTextView subtitleText,
      @NonNull final ImageView rightIcon) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.leftIcon = leftIcon;
    this.content = content;
    this.subtitleText = subtitleText;
    this.rightIcon = rightIcon;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LinearItemBinding inflate(@NonNull final LayoutInflater inflater,
      @NonNull final ViewGroup parent, final boolean attachToParent) {
    // The inflater is not asked to attach, so it returns the layout root for bind; parent gives
    // layout params, and addView attaches on request.
    final View root = inflater.inflate(MainResourceIds.linearItemLayout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LinearItemBinding bind(@NonNull final View rootView) {
    // Each missing view breaks out with its id for the error below.
    int id;
    // id keeps the last id searched, so each break reports the view that was null. titleText is
    // checked first.
    missingId: {
      id = ViewIds.itemTitleText;
      final AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = ViewIds.itemLeftIcon;
      final ImageView leftIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (leftIcon == null) {
        break missingId;
      }

      // content needs no lookup and cannot be missing, because it is the root cast to
      // LinearLayout, so content and getRoot() are the same view. id is left unchanged here
      // because nothing can break out at this step.
      final LinearLayout content = (LinearLayout) rootView;

      id = ViewIds.itemSubtitleText;
      final AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = ViewIds.itemRightIcon;
      final ImageView rightIcon = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (rightIcon == null) {
        break missingId;
      }

      return new LinearItemBinding((LinearLayout) rootView, titleText, leftIcon, content, subtitleText, rightIcon);
    }
    final String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a tool card layout made of two text views and an image under a ConstraintLayout root. The
 * inflate overloads build the view tree from R.layout.tool_card and hand its root to bind. bind
 * checks subtitleText, titleText and cardImage in that order and constructs the binding only when
 * all three are present; getRoot then returns that same root.
 */
package databinding;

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
import fr.quanevia.R;

/** Binding of `layout/tool_card`: subtitleText, titleText, cardImage. */
public final class ToolCardBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Public, final and non-null once built, because bind rejects a missing view before the
   * constructor runs.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatImageView cardImage;

  private ToolCardBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView titleText, @NonNull AppCompatImageView cardImage) {
    this.rootView = rootView;
    this.subtitleText = subtitleText;
    this.titleText = titleText;
    this.cardImage = cardImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ToolCardBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a detached card: no parent, so no parent layout params, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ToolCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false gives the root parent's layout params but returns the root, not
    // parent; when attachToParent is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.tool_card, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ToolCardBinding bind(@NonNull View rootView) {
    int id;
    // subtitleText is checked before titleText, so if both are missing the exception names
    // subtitleText.
    id = R.id.subtitleText;
    AppCompatTextView subtitleText = ViewBindings.findChildViewById(rootView, id);
    if (subtitleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleText;
    AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
    if (titleText == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.cardImage;
    AppCompatImageView cardImage = ViewBindings.findChildViewById(rootView, id);
    if (cardImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ToolCardBinding((ConstraintLayout) rootView, subtitleText, titleText, cardImage);
  }
}

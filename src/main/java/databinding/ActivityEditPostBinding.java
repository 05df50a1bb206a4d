/*
 * Holds typed references to the four views of the edit-post layout, which sit under a LinearLayout
 * root, so callers need no repeated lookups. inflate builds the view tree with no parent and
 * passes it to bind. bind looks up each required id and stops at the first one that is absent;
 * only after all are found does the private constructor store them.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import fr.quanevia.R;

/**
 * Binding of activity_edit_post: editing one's own post (EditPostActivity, whose first-commit text
 * names it ListScreenBinding, the list screen's binding, which has none of these views).
 */
public final class ActivityEditPostBinding implements ViewBinding {
  @NonNull private final LinearLayout rootView;
  @NonNull public final ImageView closeButton;
  @NonNull public final TextView hashtagButton;
  @NonNull public final TextView saveTextButton;
  @NonNull public final EditText editPostEditText;

  /**
   * Each index into views follows the order of the ids array in bind, so reordering one without
   * the other makes these casts throw ClassCastException.
   */
  private ActivityEditPostBinding(@NonNull LinearLayout rootView, @NonNull View[] views) {
    this.rootView = rootView;
    this.closeButton = (ImageView) views[0];
    this.hashtagButton = (TextView) views[1];
    this.saveTextButton = (TextView) views[2];
    this.editPostEditText = (EditText) views[3];
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditPostBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no layout params from a container and is returned
    // unattached.
    return bind(inflater.inflate(R.layout.activity_edit_post, null, false));
  }

  @NonNull
  public static ActivityEditPostBinding bind(@NonNull View rootView) {
    int[] ids = { R.id.closeButton, R.id.hashtagButton, R.id.saveTextButton, R.id.editPostEditText };
    View[] views = new View[ids.length];
    for (int i = 0; i < ids.length; i++) {
      // The lookup searches only the root's descendants, so an id set on the root itself is not
      // matched.
      views[i] = ViewBindings.findChildViewById(rootView, ids[i]);
      if (views[i] == null) {
        String missingId = rootView.getResources().getResourceName(ids[i]);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
      }
    }
    return new ActivityEditPostBinding((LinearLayout) rootView, views);
  }
}

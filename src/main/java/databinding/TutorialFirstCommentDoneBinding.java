/*
 * Binds a tutorial completion layout made of a ConstraintLayout root and one close button, held as
 * a plain View. inflate builds the tree from R.layout.tutorial_first_comment_done and passes it to
 * bind. bind finds closeButton or throws a NullPointerException naming its id.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/tutorial_first_comment_done`: closeButton. */
public final class TutorialFirstCommentDoneBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Typed as View, so only View methods such as click listeners are available without a cast.
   */
  @NonNull
  public final View closeButton;

  private TutorialFirstCommentDoneBinding(@NonNull ConstraintLayout rootView, @NonNull View closeButton) {
    this.rootView = rootView;
    this.closeButton = closeButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TutorialFirstCommentDoneBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TutorialFirstCommentDoneBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with parent but without attaching, so the root gets parent's layout params and the
    // root is returned; a true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.tutorial_first_comment_done, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static TutorialFirstCommentDoneBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.closeButton;
    View closeButton = ViewBindings.findChildViewById(rootView, id);
    if (closeButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires a ConstraintLayout root.
    return new TutorialFirstCommentDoneBinding((ConstraintLayout) rootView, closeButton);
  }
}

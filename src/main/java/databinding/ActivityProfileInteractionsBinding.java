/*
 * Holds the three views of the profile interactions layout, looked up by id under a
 * ConstraintLayout root. inflate builds the tree, attaches it to a parent only when asked, then
 * delegates to bind, which checks each id in turn.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/activity_profile_interactions`: feedView, backButton, titleView. */
public final class ActivityProfileInteractionsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View feedView;

  @NonNull
  public final View backButton;

  @NonNull
  public final AppCompatTextView titleView;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private ActivityProfileInteractionsBinding(@NonNull ConstraintLayout rootView, @NonNull View feedView, @NonNull View backButton, @NonNull AppCompatTextView titleView) {
    this.rootView = rootView;
    this.feedView = feedView;
    this.backButton = backButton;
    this.titleView = titleView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileInteractionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileInteractionsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params, but attaching is done separately below so bind always
    // gets the inflated root itself.
    View root = inflater.inflate(R.layout.activity_profile_interactions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityProfileInteractionsBinding bind(@NonNull View rootView) {
    // One id variable is reused for each lookup so the exception message names exactly the id that
    // failed.
    int id;
    id = R.id.feedView;
    View feedView = ViewBindings.findChildViewById(rootView, id);
    if (feedView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.backButton;
    View backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.titleView;
    // findChildViewById is generic, so the cast to AppCompatTextView happens at this assignment
    // and fails with ClassCastException if the view has another type.
    AppCompatTextView titleView = ViewBindings.findChildViewById(rootView, id);
    if (titleView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root is cast to ConstraintLayout only after all three lookups succeed.
    return new ActivityProfileInteractionsBinding((ConstraintLayout) rootView, feedView, backButton, titleView);
  }
}

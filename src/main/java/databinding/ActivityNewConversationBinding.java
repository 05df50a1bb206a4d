/*
 * Binds the new-conversation screen's four required views under a ConstraintLayout root: an
 * EndlessRecyclerView, a ProgressBar, an appcompat SearchView and a Toolbar. inflate feeds the
 * created tree to bind. bind finds each id in turn and builds the binding only after all four are
 * present.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/** Binding of `layout/activity_new_conversation`: newConversationPropositions, newConversationLoading, newConversationSearchView, toolbar. */
public final class ActivityNewConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EndlessRecyclerView newConversationPropositions;

  @NonNull
  public final ProgressBar newConversationLoading;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so the layout must
   * declare that class for the lookup's cast to succeed.
   */
  @NonNull
  public final SearchView newConversationSearchView;

  @NonNull
  public final Toolbar toolbar;

  private ActivityNewConversationBinding(@NonNull ConstraintLayout rootView, @NonNull EndlessRecyclerView newConversationPropositions, @NonNull ProgressBar newConversationLoading, @NonNull SearchView newConversationSearchView, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.newConversationPropositions = newConversationPropositions;
    this.newConversationLoading = newConversationLoading;
    this.newConversationSearchView = newConversationSearchView;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewConversationBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params supplied by a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the returned view as the layout root. With true,
    // the inflater would return the parent instead, and bind would then treat the parent as the
    // root.
    View root = inflater.inflate(R.layout.activity_new_conversation, parent, false);
    if (attachToParent) {
      // A non-null parent is needed when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityNewConversationBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.newConversationPropositions;
    // The order of these lookups decides which id the exception names when several are absent; for
    // example, with loading and toolbar both absent, it names newConversationLoading.
    EndlessRecyclerView newConversationPropositions = ViewBindings.findChildViewById(rootView, id);
    if (newConversationPropositions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.newConversationLoading;
    ProgressBar newConversationLoading = ViewBindings.findChildViewById(rootView, id);
    if (newConversationLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.newConversationSearchView;
    SearchView newConversationSearchView = ViewBindings.findChildViewById(rootView, id);
    if (newConversationSearchView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The id is resolved only within this root, so a toolbar with this id elsewhere in the
    // activity does not satisfy it.
    id = R.id.toolbar;
    Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if the root is not a ConstraintLayout.
    return new ActivityNewConversationBinding((ConstraintLayout) rootView, newConversationPropositions, newConversationLoading, newConversationSearchView, toolbar);
  }
}

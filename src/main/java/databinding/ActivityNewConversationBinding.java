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

/** Binding of `layout/activity_new_conversation`: newConversationPropositions, newConversationLoading, newConversationSearchView, toolbar. */
public final class ActivityNewConversationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View newConversationPropositions;

  @NonNull
  public final View newConversationLoading;

  @NonNull
  public final View newConversationSearchView;

  @NonNull
  public final View toolbar;

  private ActivityNewConversationBinding(@NonNull ConstraintLayout rootView, @NonNull View newConversationPropositions, @NonNull View newConversationLoading, @NonNull View newConversationSearchView, @NonNull View toolbar) {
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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewConversationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_new_conversation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityNewConversationBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.newConversationPropositions;
    View newConversationPropositions = ViewBindings.findChildViewById(rootView, id);
    if (newConversationPropositions == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.newConversationLoading;
    View newConversationLoading = ViewBindings.findChildViewById(rootView, id);
    if (newConversationLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.newConversationSearchView;
    View newConversationSearchView = ViewBindings.findChildViewById(rootView, id);
    if (newConversationSearchView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.toolbar;
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    return new ActivityNewConversationBinding((ConstraintLayout) rootView, newConversationPropositions, newConversationLoading, newConversationSearchView, toolbar);
  }
}

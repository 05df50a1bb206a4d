/*
 * Binds the category club details layout: a RecyclerView, a back button, a title text and a
 * loading view, all required. inflate creates the tree and bind looks each one up by id under the
 * root, throwing at the first absence, so no field is null once a binding exists.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/activity_category_club_details`: categoryClubRecyclerView, backButton, title, categoryClubLoading. */
public final class ActivityCategoryClubDetailsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A plain androidx RecyclerView; the binding sets no adapter or layout manager, leaving both to
   * the caller.
   */
  @NonNull
  public final RecyclerView categoryClubRecyclerView;

  /**
   * backButton and categoryClubLoading are typed as View, so only View methods like
   * setOnClickListener or setVisibility are reachable without a cast.
   */
  @NonNull
  public final View backButton;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final View categoryClubLoading;

  /**
   * Private, so instances only come from bind.
   */
  private ActivityCategoryClubDetailsBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView categoryClubRecyclerView, @NonNull View backButton, @NonNull AppCompatTextView title, @NonNull View categoryClubLoading) {
    this.rootView = rootView;
    this.categoryClubRecyclerView = categoryClubRecyclerView;
    this.backButton = backButton;
    this.title = title;
    this.categoryClubLoading = categoryClubLoading;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCategoryClubDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCategoryClubDetailsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false inflate returns the new root itself, which bind needs; parent, when
    // given, only supplies layout params until the addView below.
    View root = inflater.inflate(R.layout.activity_category_club_details, parent, false);
    if (attachToParent) {
      // Runs only when attaching was asked for, and then parent must be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityCategoryClubDetailsBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order, so if both the RecyclerView and the title are missing, the
    // message names categoryClubRecyclerView.
    id = R.id.categoryClubRecyclerView;
    RecyclerView categoryClubRecyclerView = ViewBindings.findChildViewById(rootView, id);
    if (categoryClubRecyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.backButton;
    View backButton = ViewBindings.findChildViewById(rootView, id);
    if (backButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.title;
    AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
    if (title == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.categoryClubLoading;
    View categoryClubLoading = ViewBindings.findChildViewById(rootView, id);
    if (categoryClubLoading == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast expects a ConstraintLayout root, matching the type getRoot returns.
    return new ActivityCategoryClubDetailsBinding((ConstraintLayout) rootView, categoryClubRecyclerView, backButton, title, categoryClubLoading);
  }
}

/*
 * Binds fragment_club_members: a ProgressBar, an EndlessRecyclerView of members, and an included
 * search layout wrapped in its own ViewClubMembersSearchBinding. inflate hands the new root to
 * bind. bind runs its three lookups inside a labelled block: a full pass returns from inside the
 * block, and any miss breaks out to a single shared throw.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

/** Binding of `layout/fragment_club_members`: loadingBar, members, search (the included view_club_members_search). */
public final class FragmentClubMembersBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ProgressBar loadingBar;

  @NonNull
  public final EndlessRecyclerView members;

  /**
   * A nested binding built from the search child, not the child view itself.
   */
  @NonNull
  public final ViewClubMembersSearchBinding search;

  private FragmentClubMembersBinding(@NonNull ConstraintLayout rootView, @NonNull ProgressBar loadingBar,
      @NonNull EndlessRecyclerView members, @NonNull ViewClubMembersSearchBinding search) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.members = members;
    this.search = search;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentClubMembersBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentClubMembersBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_club_members, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentClubMembersBinding bind(@NonNull View rootView) {
    int id;
    // A break jumps past this block with id still holding the failing lookup. For example, if
    // loading_bar is found but members is not, id equals R.id.members when the throw runs.
    missingId: {
      id = R.id.loading_bar;
      ProgressBar loadingBar = ViewBindings.findChildViewById(rootView, id);
      if (loadingBar == null) {
        break missingId;
      }
      id = R.id.members;
      EndlessRecyclerView members = ViewBindings.findChildViewById(rootView, id);
      if (members == null) {
        break missingId;
      }
      id = R.id.search;
      View search = ViewBindings.findChildViewById(rootView, id);
      if (search == null) {
        break missingId;
      }
      // Runs only after all three children are found; anything ViewClubMembersSearchBinding.bind
      // throws propagates rather than reaching the throw below.
      ViewClubMembersSearchBinding searchBinding = ViewClubMembersSearchBinding.bind(search);
      return new FragmentClubMembersBinding((ConstraintLayout) rootView, loadingBar, members, searchBinding);
    }
    // Reached only through a break, since a full pass returns inside the block.
    throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
  }
}

/*
 * Binds a search layout whose FrameLayout root holds one androidx SearchView. The inflate
 * overloads inflate R.layout.view_club_members_search and pass the root to bind. bind finds the
 * search view by id and throws a NullPointerException naming the id if it is absent.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SearchView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/view_club_members_search`: search. */
public final class ViewClubMembersSearchBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * This is the androidx.appcompat SearchView, not android.widget.SearchView, so code handling
   * this field uses the appcompat API.
   */
  @NonNull
  public final SearchView search;

  private ViewClubMembersSearchBinding(@NonNull FrameLayout rootView, @NonNull SearchView search) {
    this.rootView = rootView;
    this.search = search;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewClubMembersSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewClubMembersSearchBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching so the root takes parent's layout params and is
    // returned directly; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.view_club_members_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ViewClubMembersSearchBinding bind(@NonNull View rootView) {
    int id;
    id = R.id.search;
    SearchView search = ViewBindings.findChildViewById(rootView, id);
    if (search == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root here is a FrameLayout, unlike the ConstraintLayout roots of the other bindings; a
    // root of another type fails this cast.
    return new ViewClubMembersSearchBinding((FrameLayout) rootView, search);
  }
}

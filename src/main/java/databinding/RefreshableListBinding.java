/*
 * Binds a refreshable list layout that holds a swipe-refresh container, two EndlessRecyclerView
 * lists and two HeaderPrimary headers, and exposes each as a non-null field. The inflate overloads
 * inflate R.layout.refreshable_list_db and pass the root to bind. bind resolves refreshLayout,
 * recyclerView, headerView, list and header in that order and throws at the first one absent, so a
 * binding exists only when all five were found.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;
import fr.quanevia.design.molecules.HeaderPrimary;
import fr.quanevia.views.EndlessRecyclerView;

/** Binding of `layout/refreshable_list_db`: refreshLayout, recyclerView, headerView, list, header. */
public final class RefreshableListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Set once in the constructor; bind never passes null here, so callers need no null checks on
   * this or the other public views.
   */
  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final EndlessRecyclerView recyclerView;

  @NonNull
  public final HeaderPrimary headerView;

  /**
   * A second EndlessRecyclerView, looked up by its own id; it and recyclerView refer to different
   * views and are not interchangeable.
   */
  @NonNull
  public final EndlessRecyclerView list;

  @NonNull
  public final HeaderPrimary header;

  private RefreshableListBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout refreshLayout, @NonNull EndlessRecyclerView recyclerView, @NonNull HeaderPrimary headerView, @NonNull EndlessRecyclerView list, @NonNull HeaderPrimary header) {
    this.rootView = rootView;
    this.refreshLayout = refreshLayout;
    this.recyclerView = recyclerView;
    this.headerView = headerView;
    this.list = list;
    this.header = header;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RefreshableListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent's layout params while the
    // call still returns the root; parent must be non-null when attachToParent is true, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.refreshable_list_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static RefreshableListBinding bind(@NonNull View rootView) {
    // The order of the checks decides which missing view is reported: if both headerView and
    // header are absent, the exception names headerView because it is checked first.
    int id;
    id = R.id.refreshLayout;
    SwipeRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
    if (refreshLayout == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.recyclerView;
    EndlessRecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
    if (recyclerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.headerView;
    HeaderPrimary headerView = ViewBindings.findChildViewById(rootView, id);
    if (headerView == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.list;
    EndlessRecyclerView list = ViewBindings.findChildViewById(rootView, id);
    if (list == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.header;
    HeaderPrimary header = ViewBindings.findChildViewById(rootView, id);
    if (header == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The cast requires the layout root to be a ConstraintLayout; any other root type fails here
    // with ClassCastException.
    return new RefreshableListBinding((ConstraintLayout) rootView, refreshLayout, recyclerView, headerView, list, header);
  }
}

/*
 * Inflates layout fragment_my_clubs_db and exposes its ConstraintLayout root plus three children:
 * a SwipeRefreshLayout, a RecyclerView and a plain View. Both inflate paths run through bind,
 * which looks the children up by ID in a fixed order and throws at the first one it cannot find.
 * bind is the only caller of the private constructor, so each public field of a returned binding
 * holds a found view.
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

/** Binding of `layout/fragment_my_clubs_db`: swipeRefresh, clubs, createClubButton. */
public final class FragmentMyClubsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final RecyclerView clubs;

  /**
   * Declared as plain View, so any widget under this ID passes bind, but anything beyond View
   * methods needs a cast.
   */
  @NonNull
  public final View createClubButton;

  private FragmentMyClubsBinding(@NonNull ConstraintLayout rootView, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView clubs, @NonNull View createClubButton) {
    this.rootView = rootView;
    this.swipeRefresh = swipeRefresh;
    this.clubs = clubs;
    this.createClubButton = createClubButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyClubsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyClubsBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching while still letting parent supply layout params;
    // with attachToParent true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_my_clubs_db, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static FragmentMyClubsBinding bind(@NonNull View rootView) {
    // id is reused for every lookup so each throw names the ID just searched. For example, with
    // swipeRefresh present but clubs absent, the message names clubs and createClubButton is never
    // checked.
    int id;
    id = R.id.swipeRefresh;
    SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
    if (swipeRefresh == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.clubs;
    RecyclerView clubs = ViewBindings.findChildViewById(rootView, id);
    if (clubs == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.createClubButton;
    View createClubButton = ViewBindings.findChildViewById(rootView, id);
    if (createClubButton == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // The root must be a ConstraintLayout, otherwise this cast throws ClassCastException.
    return new FragmentMyClubsBinding((ConstraintLayout) rootView, swipeRefresh, clubs, createClubButton);
  }
}

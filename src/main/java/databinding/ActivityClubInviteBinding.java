/*
 * Binds the three views of the club invite layout, each held as a plain View. bind looks them up
 * under the inflated root one after another and builds the binding only when all three are found;
 * otherwise it throws at the first one missing.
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

/** Binding of `layout/activity_club_invite`: clubInviteAdd, clubInviteProspects, toolbar. */
public final class ActivityClubInviteBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * As a plain View each field offers click and visibility handling but no subtype API unless the
   * caller casts.
   */
  @NonNull
  public final View clubInviteAdd;

  @NonNull
  public final View clubInviteProspects;

  @NonNull
  public final View toolbar;

  /**
   * Private; bind is the sole creator.
   */
  private ActivityClubInviteBinding(@NonNull ConstraintLayout rootView, @NonNull View clubInviteAdd, @NonNull View clubInviteProspects, @NonNull View toolbar) {
    this.rootView = rootView;
    this.clubInviteAdd = clubInviteAdd;
    this.clubInviteProspects = clubInviteProspects;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityClubInviteBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityClubInviteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so bind receives the layout root and not parent.
    View root = inflater.inflate(R.layout.activity_club_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ActivityClubInviteBinding bind(@NonNull View rootView) {
    // id carries the most recent lookup, so a missing clubInviteProspects with clubInviteAdd
    // present produces a message naming clubInviteProspects.
    int id;
    id = R.id.clubInviteAdd;
    View clubInviteAdd = ViewBindings.findChildViewById(rootView, id);
    if (clubInviteAdd == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.clubInviteProspects;
    View clubInviteProspects = ViewBindings.findChildViewById(rootView, id);
    if (clubInviteProspects == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.toolbar;
    View toolbar = ViewBindings.findChildViewById(rootView, id);
    if (toolbar == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // All three were found; the root must be a ConstraintLayout or the cast throws.
    return new ActivityClubInviteBinding((ConstraintLayout) rootView, clubInviteAdd, clubInviteProspects, toolbar);
  }
}

/*
 * Binds the profile picture layout: an edit icon and a user image under a ConstraintLayout root.
 * inflate creates the tree and delegates to bind, which resolves the edit icon first and the user
 * image second, throwing a NullPointerException on the first id not found. Both fields are final,
 * so a binding always refers to the same two image views.
 */
package databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import fr.quanevia.R;

/** Binding of `layout/profile_picture_view`: profilePictureEditIcon, profilePictureUserImage. */
public final class ProfilePictureViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Resolved before the user image, so it is the one reported when both are absent.
   */
  @NonNull
  public final AppCompatImageView profilePictureEditIcon;

  @NonNull
  public final AppCompatImageView profilePictureUserImage;

  /**
   * Only bind calls this, once both lookups have returned views.
   */
  private ProfilePictureViewBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView profilePictureEditIcon, @NonNull AppCompatImageView profilePictureUserImage) {
    this.rootView = rootView;
    this.profilePictureEditIcon = profilePictureEditIcon;
    this.profilePictureUserImage = profilePictureUserImage;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProfilePictureViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root receives no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProfilePictureViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is never requested from the inflater, so the layout root comes back for bind; when
    // attachToParent is true, addView needs a non-null parent.
    View root = inflater.inflate(R.layout.profile_picture_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static ProfilePictureViewBinding bind(@NonNull View rootView) {
    // A single int tracks the current id so the failure message can resolve its resource name.
    int id;
    id = R.id.profilePictureEditIcon;
    AppCompatImageView profilePictureEditIcon = ViewBindings.findChildViewById(rootView, id);
    if (profilePictureEditIcon == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.profilePictureUserImage;
    AppCompatImageView profilePictureUserImage = ViewBindings.findChildViewById(rootView, id);
    if (profilePictureUserImage == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException when the view given to bind is not a ConstraintLayout.
    return new ProfilePictureViewBinding((ConstraintLayout) rootView, profilePictureEditIcon, profilePictureUserImage);
  }
}

/*
 * Wraps the inflated participant-picture layout, a ConstraintLayout holding four image views, and
 * exposes them as typed fields. Creation goes through inflate, which builds the view tree and
 * passes its root to bind, or through bind directly on a tree inflated elsewhere. bind looks up
 * each image view by id in a fixed order and stops at the first absent one, so a returned binding
 * has all four fields set. The fields are final and only the private constructor assigns them, so
 * a binding keeps pointing at the same views for its whole life.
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

/** Binding of `layout/live_chat_details_participants_picture`: livechatAnnouncementParticipantPicture1, livechatAnnouncementParticipantPicture2, livechatAnnouncementParticipantPicture3, livechatAnnouncementParticipantPicture4. */
public final class LiveChatDetailsParticipantsPictureBinding implements ViewBinding {
  /**
   * Root of the layout; getRoot returns this same object, which bind obtained by casting the view
   * it was handed.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The four slots are separate fields numbered 1 to 4, so a caller picks a slot by field name
   * rather than by index.
   */
  @NonNull
  public final AppCompatImageView livechatAnnouncementParticipantPicture1;

  @NonNull
  public final AppCompatImageView livechatAnnouncementParticipantPicture2;

  @NonNull
  public final AppCompatImageView livechatAnnouncementParticipantPicture3;

  @NonNull
  public final AppCompatImageView livechatAnnouncementParticipantPicture4;

  private LiveChatDetailsParticipantsPictureBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatImageView livechatAnnouncementParticipantPicture1, @NonNull AppCompatImageView livechatAnnouncementParticipantPicture2, @NonNull AppCompatImageView livechatAnnouncementParticipantPicture3, @NonNull AppCompatImageView livechatAnnouncementParticipantPicture4) {
    this.rootView = rootView;
    this.livechatAnnouncementParticipantPicture1 = livechatAnnouncementParticipantPicture1;
    this.livechatAnnouncementParticipantPicture2 = livechatAnnouncementParticipantPicture2;
    this.livechatAnnouncementParticipantPicture3 = livechatAnnouncementParticipantPicture3;
    this.livechatAnnouncementParticipantPicture4 = livechatAnnouncementParticipantPicture4;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveChatDetailsParticipantsPictureBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so the root's own width
    // and height attributes are not applied until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveChatDetailsParticipantsPictureBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, because attaching there would make it return the
    // parent instead of the layout root that bind needs; attaching is done by addView below. When
    // attachToParent is true, parent must not be null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.live_chat_details_participants_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /** Throws a NullPointerException naming the first view the layout lacks. */
  @NonNull
  public static LiveChatDetailsParticipantsPictureBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup so the failure message names exactly the id that was not
    // found, as the package:type/name string from getResourceName.
    int id;
    id = R.id.livechatAnnouncementParticipantPicture1;
    AppCompatImageView livechatAnnouncementParticipantPicture1 = ViewBindings.findChildViewById(rootView, id);
    if (livechatAnnouncementParticipantPicture1 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.livechatAnnouncementParticipantPicture2;
    AppCompatImageView livechatAnnouncementParticipantPicture2 = ViewBindings.findChildViewById(rootView, id);
    if (livechatAnnouncementParticipantPicture2 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.livechatAnnouncementParticipantPicture3;
    AppCompatImageView livechatAnnouncementParticipantPicture3 = ViewBindings.findChildViewById(rootView, id);
    if (livechatAnnouncementParticipantPicture3 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    id = R.id.livechatAnnouncementParticipantPicture4;
    AppCompatImageView livechatAnnouncementParticipantPicture4 = ViewBindings.findChildViewById(rootView, id);
    if (livechatAnnouncementParticipantPicture4 == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }
    // Throws ClassCastException if the given view is not a ConstraintLayout, for example when bind
    // is applied to the root of another layout.
    return new LiveChatDetailsParticipantsPictureBinding((ConstraintLayout) rootView, livechatAnnouncementParticipantPicture1, livechatAnnouncementParticipantPicture2, livechatAnnouncementParticipantPicture3, livechatAnnouncementParticipantPicture4);
  }
}

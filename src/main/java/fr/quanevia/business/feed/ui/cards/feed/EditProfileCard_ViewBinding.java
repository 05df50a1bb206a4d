/*
 * Looks up EditProfileCard's progress ring, edit action, title and description in the card's
 * layout and stores them in its fields. unbind clears all four and throws IllegalStateException on
 * a second call.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.views.ProgressRingView;

public class EditProfileCard_ViewBinding implements Unbinder {
  private EditProfileCard target;

  public EditProfileCard_ViewBinding(EditProfileCard target, View source) {
    this.target = target;

    // The view is cast to the custom ProgressRingView type, so the layout must declare that class
    // under this id.
    target.progressRingView = Utils.findRequiredViewAsType(source, 2131296509, "field 'progressRingView'", ProgressRingView.class);
    target.editProfile = Utils.findRequiredViewAsType(source, 2131296507, "field 'editProfile'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131296510, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296508, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressRingView = null;
    target.editProfile = null;
    target.title = null;
    target.description = null;
  }
}

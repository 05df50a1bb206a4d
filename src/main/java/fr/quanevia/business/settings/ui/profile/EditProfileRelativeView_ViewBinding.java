/*
 * Finds the picture and caption views by id, checks their types and assigns them to the relative
 * view's fields. unbind clears both fields and throws IllegalStateException if called a second
 * time.
 */
package fr.quanevia.business.settings.ui.profile;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public class EditProfileRelativeView_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private EditProfileRelativeView target;

  public EditProfileRelativeView_ViewBinding(EditProfileRelativeView target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.information = Utils.findRequiredViewAsType(source, R.id.information, "field 'information'", TextView.class);
  }

  @Override
  public void unbind() {
    EditProfileRelativeView target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.information = null;
  }
}

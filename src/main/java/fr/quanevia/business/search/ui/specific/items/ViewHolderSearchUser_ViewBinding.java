/*
 * Binds a ViewHolderSearchUser to three required views found under the item view: a picture as an
 * ImageView, and name and username as TextViews. unbind() releases them by nulling the fields.
 */
package fr.quanevia.business.search.ui.specific.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ViewHolderSearchUser_ViewBinding implements Unbinder {
  private ViewHolderSearchUser target;

  public ViewHolderSearchUser_ViewBinding(ViewHolderSearchUser target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131298000, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131298001, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, 2131298002, "field 'username'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSearchUser target = this.target;
    // A second unbind call fails here because the first cleared this.target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.username = null;
  }
}

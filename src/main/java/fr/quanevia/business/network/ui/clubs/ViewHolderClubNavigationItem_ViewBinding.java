/*
 * Finds a club navigation item's title text and icon image in the source view and stores them in
 * the holder's fields. unbind nulls both fields again.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ViewHolderClubNavigationItem_ViewBinding implements Unbinder {
  private ViewHolderClubNavigationItem target;

  public ViewHolderClubNavigationItem_ViewBinding(ViewHolderClubNavigationItem target, View source) {
    this.target = target;

    target.title = Utils.findRequiredViewAsType(source, 2131296654, "field 'title'", TextView.class);
    target.icon = Utils.findRequiredViewAsType(source, 2131296653, "field 'icon'", ImageView.class);
  }

  @Override
  public void unbind() {
    ViewHolderClubNavigationItem target = this.target;
    // Clearing target first makes a second unbind throw instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.icon = null;
  }
}

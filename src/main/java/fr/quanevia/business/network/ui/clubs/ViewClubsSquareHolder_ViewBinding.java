/*
 * Binds a square club holder's picture, name and badge from its item view; picture and name are
 * checked as ImageView and TextView, while badge is taken as a plain View.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewClubsSquareHolder_ViewBinding implements Unbinder {
  private ViewClubsSquareHolder target;

  public ViewClubsSquareHolder_ViewBinding(ViewClubsSquareHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // findRequiredView skips the type cast, so any view class at club_badge is accepted, but a
    // missing id still throws.
    target.badge = Utils.findRequiredView(source, R.id.club_badge, "field 'badge'");
  }

  @Override
  public void unbind() {
    ViewClubsSquareHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.badge = null;
  }
}

/*
 * Fills a small club list holder's picture, name, members, publications and joinButton fields from
 * its item view, with no click wiring here; any missing id or wrong class throws
 * IllegalStateException during construction.
 */
package fr.quanevia.business.network.ui.clubs;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class ViewClubSmallListHolder_ViewBinding implements Unbinder {
  private ViewClubSmallListHolder target;

  public ViewClubSmallListHolder_ViewBinding(ViewClubSmallListHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131296661, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296685, "field 'name'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, 2131296649, "field 'members'", TextView.class);
    target.publications = Utils.findRequiredViewAsType(source, 2131296663, "field 'publications'", TextView.class);
    // joinButton is typed as TextView, so any TextView subclass at button_join passes the cast.
    target.joinButton = Utils.findRequiredViewAsType(source, R.id.button_join, "field 'joinButton'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewClubSmallListHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the null check.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.members = null;
    target.publications = null;
    target.joinButton = null;
  }
}

/*
 * Assigns the members list, search field and loading bar from a club members fragment's view to
 * that fragment's fields, failing with IllegalStateException if any id is missing or of the wrong
 * class; unbind nulls the three fields and throws if run twice.
 */
package fr.quanevia.business.network.ui.club;

import android.view.View;
import android.widget.EditText;
import android.widget.ProgressBar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;
import fr.quanevia.views.EndlessRecyclerView;

public final class ClubMembersFragment_ViewBinding implements Unbinder {
  private ClubMembersFragment target;

  public ClubMembersFragment_ViewBinding(ClubMembersFragment target, View source) {
    this.target = target;

    target.members = Utils.findRequiredViewAsType(source, R.id.members, "field 'members'", EndlessRecyclerView.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", EditText.class);
    target.loading = Utils.findRequiredViewAsType(source, 2131297140, "field 'loading'", ProgressBar.class);
  }

  @Override
  public void unbind() {
    ClubMembersFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared first, so a second unbind fails at the check above.
    this.target = null;

    target.members = null;
    target.search = null;
    target.loading = null;
  }
}

/*
 * Connects a prospect row of InviteProspectsAdapter to its four views: two texts for the names and
 * two images. The constructor looks each one up in the row's root and writes it into the holder.
 * unbind nulls the same four fields once, after which the binding cannot be reused.
 */
package fr.quanevia.business.network.ui.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds the views of InviteProspectsAdapter.ProspectViewHolder.
 */
public final class InviteProspectsAdapter$ProspectViewHolder_ViewBinding implements Unbinder {
  private InviteProspectsAdapter.ProspectViewHolder target;

  @UiThread
  public InviteProspectsAdapter$ProspectViewHolder_ViewBinding(InviteProspectsAdapter.ProspectViewHolder target, View source) {
    this.target = target;

    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.username = Utils.findRequiredViewAsType(source, R.id.username, "field 'username'", TextView.class);
    // The field is named selected but the layout id is prospect_selected, so a change to either
    // side must keep this pairing.
    target.selected = Utils.findRequiredViewAsType(source, R.id.prospect_selected, "field 'selected'", ImageView.class);
    // Each of the four lookups is required, so the row layout must contain every id, or
    // construction throws.
    target.image = Utils.findRequiredViewAsType(source, R.id.image, "field 'image'", ImageView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteProspectsAdapter.ProspectViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Target is cleared first so a repeated unbind throws rather than nulling the fields of an
    // already released holder.
    this.target = null;

    target.name = null;
    target.username = null;
    target.selected = null;
    target.image = null;
  }
}

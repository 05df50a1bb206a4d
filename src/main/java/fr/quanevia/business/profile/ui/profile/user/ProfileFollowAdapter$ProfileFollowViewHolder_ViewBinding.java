/*
 * Fills the layout, picture and name fields of a ProfileFollowAdapter.ProfileFollowViewHolder from
 * an item view, using integer ids rather than named resource constants. This binding wires no
 * clicks, so unbind only nulls the three fields and rejects a repeated call.
 */
package fr.quanevia.business.profile.ui.profile.user;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

/**
 * Binds the views of ProfileFollowAdapter.ProfileFollowViewHolder.
 */
public final class ProfileFollowAdapter$ProfileFollowViewHolder_ViewBinding implements Unbinder {
  private ProfileFollowAdapter.ProfileFollowViewHolder target;

  @UiThread
  public ProfileFollowAdapter$ProfileFollowViewHolder_ViewBinding(ProfileFollowAdapter.ProfileFollowViewHolder target, View source) {
    this.target = target;

    // The lookups throw if the item view lacks one of these ids or holds a view of another class
    // there, so the ids must exist in the inflated item.
    target.layout = Utils.findRequiredViewAsType(source, 2131297811, "field 'layout'", LinearLayout.class);
    target.picture = Utils.findRequiredViewAsType(source, 2131297814, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131297813, "field 'name'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    ProfileFollowAdapter.ProfileFollowViewHolder target = this.target;
    // Fails on a second unbind because target was nulled by the first one.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.layout = null;
    target.picture = null;
    target.name = null;
  }
}

/*
 * Fills every view field of an InviteEventNearViewHolder row from the row's view in one pass and
 * clears the same fields in unbind. No click listener is set here. Each lookup is required, so a
 * row layout lacking any one of these ids fails as soon as the holder is bound.
 */
package fr.quanevia.business.events.ui.invite;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;
import fr.quanevia.views.RelativesOneLineLayout;

/**
 * Binds the views of InviteEventNearViewHolder.
 */
public final class InviteEventNearViewHolder_ViewBinding implements Unbinder {
  /**
   * The only state the binding keeps. It is non-null from construction until the first unbind.
   */
  private InviteEventNearViewHolder target;

  @UiThread
  public InviteEventNearViewHolder_ViewBinding(InviteEventNearViewHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.relatives = Utils.findRequiredViewAsType(source, R.id.relatives, "field 'relatives'", RelativesOneLineLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, R.id.distance, "field 'distance'", TextView.class);
    // The typed lookup fails at bind time if the layout holds a view of another class under this
    // id.
    target.badgesView = Utils.findRequiredViewAsType(source, R.id.badgesView, "field 'badgesView'", HashtagView.class);
    target.description = Utils.findRequiredViewAsType(source, R.id.description, "field 'description'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.ageLayout = Utils.findRequiredViewAsType(source, R.id.ageLayout, "field 'ageLayout'", LinearLayout.class);
    target.cta = Utils.findRequiredViewAsType(source, R.id.cta, "field 'cta'", TextView.class);
  }

  @CallSuper
  @Override
  public void unbind() {
    InviteEventNearViewHolder target = this.target;
    // Copying target into a local before nulling the field lets the method still clear the row's
    // fields after the binding is marked as released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
    target.relatives = null;
    target.address = null;
    target.distance = null;
    target.badgesView = null;
    target.description = null;
    target.age = null;
    target.ageLayout = null;
    target.cta = null;
  }
}

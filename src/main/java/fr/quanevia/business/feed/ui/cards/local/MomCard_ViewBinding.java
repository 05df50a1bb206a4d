/*
 * Connects a MomCard's display fields to the views found under the source view. No click handling
 * is attached. The constructor fills every field once. unbind clears the fields again and can only
 * be called once.
 */
package fr.quanevia.business.feed.ui.cards.local;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;
import fr.quanevia.views.RelativesOneLineLayout;

public final class MomCard_ViewBinding implements Unbinder {
  private MomCard target;

  public MomCard_ViewBinding(MomCard target, View source) {
    this.target = target;

    // Every lookup is required. If a view is absent or has a different type, an exception names
    // the field, so a mismatched layout stops the binding here.
    target.picture = Utils.findRequiredViewAsType(source, 2131296549, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296548, "field 'name'", TextView.class);
    target.distance = Utils.findRequiredViewAsType(source, 2131296539, "field 'distance'", TextView.class);
    target.relatives = Utils.findRequiredViewAsType(source, R.id.relatives, "field 'relatives'", RelativesOneLineLayout.class);
    target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.ageLayout = Utils.findRequiredViewAsType(source, R.id.ageLayout, "field 'ageLayout'", LinearLayout.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296538, "field 'description'", TextView.class);
    target.badgesView = Utils.findRequiredViewAsType(source, R.id.badges_view, "field 'badgesView'", HashtagView.class);
    target.follow = Utils.findRequiredViewAsType(source, R.id.follow, "field 'follow'", LinearLayout.class);
    target.followText = Utils.findRequiredViewAsType(source, R.id.followText, "field 'followText'", TextView.class);
    target.followIcn = Utils.findRequiredViewAsType(source, R.id.followIcn, "field 'followIcn'", ImageView.class);
  }

  @Override
  public void unbind() {
    MomCard target = this.target;
    // Calling unbind a second time throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields stops the card from holding onto these views after unbind.
    target.picture = null;
    target.name = null;
    target.distance = null;
    target.relatives = null;
    target.address = null;
    target.age = null;
    target.ageLayout = null;
    target.description = null;
    target.badgesView = null;
    target.follow = null;
    target.followText = null;
    target.followIcn = null;
  }
}

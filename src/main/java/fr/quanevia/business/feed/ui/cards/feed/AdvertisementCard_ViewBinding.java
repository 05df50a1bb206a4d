/*
 * Connects an AdvertisementCard's view fields to child views of an inflated layout, and later
 * disconnects them. The constructor looks up each required child by resource id, casts it to the
 * field's widget type and assigns it. unbind nulls the same five fields and may run only once per
 * binding.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class AdvertisementCard_ViewBinding implements Unbinder {
  private AdvertisementCard target;

  public AdvertisementCard_ViewBinding(AdvertisementCard target, View source) {
    this.target = target;

    target.profilePicture = Utils.findRequiredViewAsType(source, 2131296463, "field 'profilePicture'", ImageView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131296462, "field 'title'", TextView.class);
    target.subtitle = Utils.findRequiredViewAsType(source, 2131296461, "field 'subtitle'", TextView.class);
    target.picture = Utils.findRequiredViewAsType(source, 2131296460, "field 'picture'", ImageView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296459, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    AdvertisementCard target = this.target;
    // A second unbind call lands here because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.profilePicture = null;
    target.title = null;
    target.subtitle = null;
    target.picture = null;
    target.description = null;
  }
}

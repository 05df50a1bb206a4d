/*
 * Fills a participant row holder's picture, details, level, name and unsubscribe views from the
 * row's view by id. Every lookup is required, so a row layout missing any of these ids fails when
 * the holder is built.
 */
package fr.quanevia.business.events.ui.participants;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds a participant row's views, written in the form ButterKnife's processor generates.
 */
public class ViewHolderEventParticipant_ViewBinding implements Unbinder {
  private ViewHolderEventParticipant target;

  public ViewHolderEventParticipant_ViewBinding(ViewHolderEventParticipant target, View source) {
    this.target = target;
    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.details = Utils.findRequiredViewAsType(source, R.id.details, "field 'details'", TextView.class);
    target.level = Utils.findRequiredViewAsType(source, R.id.level, "field 'level'", TextView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    // Bound only as a TextView. This binding wires no click on it.
    target.unsubscribe = Utils.findRequiredViewAsType(source, R.id.unsubscribe, "field 'unsubscribe'", TextView.class);
  }

  @Override
  public void unbind() {
    // A second unbind throws, since the first one nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;
  }
}

/*
 * Assigns a ClubCard's picture, name, topic row, topic text, member and post counts and
 * elapsed-time fields from required child views, and clears all seven on unbind. The binding
 * remembers only its target, so unbind nulls that reference first and rejects any later call with
 * IllegalStateException.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ClubCard_ViewBinding implements Unbinder {
  private ClubCard target;

  public ClubCard_ViewBinding(ClubCard target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, 2131296492, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296497, "field 'name'", TextView.class);
    // topicLayout and topic are separate fields: a LinearLayout container and a TextView, each
    // under its own id.
    target.topicLayout = Utils.findRequiredViewAsType(source, 2131296501, "field 'topicLayout'", LinearLayout.class);
    target.topic = Utils.findRequiredViewAsType(source, 2131296500, "field 'topic'", TextView.class);
    target.membersCounts = Utils.findRequiredViewAsType(source, 2131296496, "field 'membersCounts'", TextView.class);
    target.postsCounts = Utils.findRequiredViewAsType(source, 2131296499, "field 'postsCounts'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, 2131296494, "field 'elapsedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ClubCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated call fails at the check above.
    this.target = null;

    target.picture = null;
    target.name = null;
    target.topicLayout = null;
    target.topic = null;
    target.membersCounts = null;
    target.postsCounts = null;
    target.elapsedTime = null;
  }
}

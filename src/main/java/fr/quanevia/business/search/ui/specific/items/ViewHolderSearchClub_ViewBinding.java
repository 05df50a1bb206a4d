/*
 * Binds a ViewHolderSearchClub to seven required views found under the given item view: a picture,
 * a name, a topic layout with its topic text, member and post counts, and an elapsed-time text. No
 * click handlers are attached. unbind() nulls every one of those fields so the holder drops its
 * view references, and it may be called only once.
 */
package fr.quanevia.business.search.ui.specific.items;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public final class ViewHolderSearchClub_ViewBinding implements Unbinder {
  private ViewHolderSearchClub target;

  public ViewHolderSearchClub_ViewBinding(ViewHolderSearchClub target, View source) {
    this.target = target;

    // Each lookup both finds the view and checks its class, throwing IllegalStateException naming
    // the field if the view is missing or of another type.
    target.picture = Utils.findRequiredViewAsType(source, 2131296492, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296497, "field 'name'", TextView.class);
    target.topicLayout = Utils.findRequiredViewAsType(source, 2131296501, "field 'topicLayout'", LinearLayout.class);
    target.topic = Utils.findRequiredViewAsType(source, 2131296500, "field 'topic'", TextView.class);
    target.membersCounts = Utils.findRequiredViewAsType(source, 2131296496, "field 'membersCounts'", TextView.class);
    target.postsCounts = Utils.findRequiredViewAsType(source, 2131296499, "field 'postsCounts'", TextView.class);
    target.elapsedTime = Utils.findRequiredViewAsType(source, 2131296494, "field 'elapsedTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSearchClub target = this.target;
    // this.target is cleared next, so this check turns any repeated unbind into an exception.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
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

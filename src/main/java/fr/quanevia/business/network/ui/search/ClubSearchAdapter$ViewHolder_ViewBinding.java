/*
 * Fills a club search result holder's image, name, members and posts views from its item view, and
 * nulls them in unbind. ClubSearchAdapter.ViewHolder triggers this through ButterKnife.bind in its
 * constructor, with the same ids as its @BindView annotations. A second unbind throws
 * IllegalStateException.
 */
package fr.quanevia.business.network.ui.search;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

public class ClubSearchAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ClubSearchAdapter.ViewHolder target;

  public ClubSearchAdapter$ViewHolder_ViewBinding(ClubSearchAdapter.ViewHolder target, View source) {
    this.target = target;

    target.image = Utils.findRequiredViewAsType(source, 2131296665, "field 'image'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, 2131296671, "field 'name'", TextView.class);
    target.members = Utils.findRequiredViewAsType(source, 2131296670, "field 'members'", TextView.class);
    target.posts = Utils.findRequiredViewAsType(source, 2131296672, "field 'posts'", TextView.class);
  }

  @Override
  public void unbind() {
    ClubSearchAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.image = null;
    target.name = null;
    target.members = null;
    target.posts = null;
  }
}

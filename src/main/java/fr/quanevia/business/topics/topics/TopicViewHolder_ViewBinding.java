/*
 * Binds a TopicViewHolder's picture ImageView and name TextView from its item view by id, and
 * unbind() sets both back to null. There are no listeners, so the only state is the target
 * reference, which unbind() clears; calling unbind() twice throws IllegalStateException.
 */
package fr.quanevia.business.topics.topics;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;
import fr.quanevia.R;

public final class TopicViewHolder_ViewBinding implements Unbinder {
  private TopicViewHolder target;

  @UiThread
  public TopicViewHolder_ViewBinding(TopicViewHolder target, View source) {
    this.target = target;

    target.picture = Utils.findRequiredViewAsType(source, R.id.picture, "field 'picture'", ImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TopicViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.picture = null;
    target.name = null;
  }
}

/*
 * Binds the HashtagView and title TextView of a ViewHolderSelectTopics from its item view, and
 * construction fails if either is absent or of another type. unbind clears both fields and may run
 * only once.
 */
package fr.quanevia.business.topics.select;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.greenfrvr.hashtagview.HashtagView;

import fr.quanevia.R;

public final class ViewHolderSelectTopics_ViewBinding implements Unbinder {
  private ViewHolderSelectTopics target;

  public ViewHolderSelectTopics_ViewBinding(ViewHolderSelectTopics target, View source) {
    this.target = target;

    target.topicsView = Utils.findRequiredViewAsType(source, R.id.topics, "field 'topicsView'", HashtagView.class);
    target.title = Utils.findRequiredViewAsType(source, 2131298242, "field 'title'", TextView.class);
  }

  @Override
  public void unbind() {
    ViewHolderSelectTopics target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the target here is what makes a repeated unbind fail with the exception above.
    this.target = null;

    target.topicsView = null;
    target.title = null;
  }
}

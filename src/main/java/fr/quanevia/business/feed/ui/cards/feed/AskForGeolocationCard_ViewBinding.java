/*
 * Assigns AskForGeolocationCard's title, description and cta fields from required child views of
 * the source view. unbind clears them again and throws IllegalStateException if called a second
 * time.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class AskForGeolocationCard_ViewBinding implements Unbinder {
  private AskForGeolocationCard target;

  public AskForGeolocationCard_ViewBinding(AskForGeolocationCard target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw rather than leave the field
    // null.
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296923, "field 'description'", TextView.class);
    target.cta = Utils.findRequiredViewAsType(source, 2131296895, "field 'cta'", TextView.class);
  }

  @Override
  public void unbind() {
    AskForGeolocationCard target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.title = null;
    target.description = null;
    target.cta = null;
  }
}

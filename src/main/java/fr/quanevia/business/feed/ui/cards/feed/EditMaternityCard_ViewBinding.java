/*
 * Connects EditMaternityCard's action, title and description fields to child TextViews of the card
 * layout. unbind nulls them again and throws if the binding was already cleared.
 */
package fr.quanevia.business.feed.ui.cards.feed;

import android.view.View;
import android.widget.TextView;

import butterknife.R;
import butterknife.Unbinder;
import butterknife.internal.Utils;

public class EditMaternityCard_ViewBinding implements Unbinder {
  private EditMaternityCard target;

  public EditMaternityCard_ViewBinding(EditMaternityCard target, View source) {
    this.target = target;

    target.action = Utils.findRequiredViewAsType(source, 2131296978, "field 'action'", TextView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
    target.description = Utils.findRequiredViewAsType(source, 2131296923, "field 'description'", TextView.class);
  }

  @Override
  public void unbind() {
    EditMaternityCard target = this.target;
    // target doubles as the bound-state flag: null means unbind has already run.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.action = null;
    target.title = null;
    target.description = null;
  }
}

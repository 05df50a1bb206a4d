/*
 * Stores FAQActivity's expandable list, found under the expListView id, in its list field and
 * clears it on unbind. A second unbind throws.
 */
package fr.quanevia.business.faq;

import android.view.View;
import android.widget.ExpandableListView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

/**
 * Binds FAQActivity's list, written in the form ButterKnife's processor generates.
 */
public class FAQActivity_ViewBinding implements Unbinder {
  private FAQActivity target;

  public FAQActivity_ViewBinding(FAQActivity target, View source) {
    this.target = target;
    // The field and the id have different names, and a lookup failure message names the field,
    // list.
    target.list = Utils.findRequiredViewAsType(source, R.id.expListView, "field 'list'", ExpandableListView.class);
  }

  @Override
  public void unbind() {
    FAQActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;
    target.list = null;
  }
}

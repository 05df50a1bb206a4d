/*
 * Connects a DropdownFilterCard's spinner field to the spinner view under the source. unbind
 * clears it once.
 */
package fr.quanevia.business.feed.ui.cards.misc;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.materialspinner.MaterialSpinner;

import fr.quanevia.R;

public final class DropdownFilterCard_ViewBinding implements Unbinder {
  private DropdownFilterCard target;

  public DropdownFilterCard_ViewBinding(DropdownFilterCard target, View source) {
    this.target = target;

    target.spinner = Utils.findRequiredViewAsType(source, R.id.spinner, "field 'spinner'", MaterialSpinner.class);
  }

  @Override
  public void unbind() {
    DropdownFilterCard target = this.target;
    // Throws on a second unbind, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.spinner = null;
  }
}

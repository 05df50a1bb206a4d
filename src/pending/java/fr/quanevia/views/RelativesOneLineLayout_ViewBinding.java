/*
 * Butter Knife binding for a RelativesOneLineLayout: three relative entries and a "more" label, a
 * subset of the fields of the three-lines binding above. The constructor assigns each from the
 * source view, throwing on a missing or mistyped view, and unbind clears them once.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativesOneLineLayout_ViewBinding implements Unbinder {
  private RelativesOneLineLayout target;

  public RelativesOneLineLayout_ViewBinding(RelativesOneLineLayout target, View source) {
    this.target = target;

    // Each lookup is required, so inflating a layout without any of these ids fails in the
    // constructor rather than later.
    target.relativeOne = Utils.findRequiredViewAsType(source, R.id.vRelativeOne, "field 'relativeOne'", RelativeIcnDescriptionView.class);
    target.relativeTwo = Utils.findRequiredViewAsType(source, R.id.vRelativeTwo, "field 'relativeTwo'", RelativeIcnDescriptionView.class);
    target.relativeThree = Utils.findRequiredViewAsType(source, R.id.vRelativeThree, "field 'relativeThree'", RelativeIcnDescriptionView.class);
    target.relativeMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'relativeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    RelativesOneLineLayout target = this.target;
    // Throws on a second unbind because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeOne = null;
    target.relativeTwo = null;
    target.relativeThree = null;
    target.relativeMore = null;
  }
}

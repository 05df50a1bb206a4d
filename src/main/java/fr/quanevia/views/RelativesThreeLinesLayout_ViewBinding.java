/*
 * Butter Knife binding that assigns six child views of a RelativesThreeLinesLayout, five relative
 * entries and a "more" label, from a source view, and clears them on unbind. The constructor fills
 * every field at once, and unbind reverses it exactly once.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativesThreeLinesLayout_ViewBinding implements Unbinder {
  private RelativesThreeLinesLayout target;

  public RelativesThreeLinesLayout_ViewBinding(RelativesThreeLinesLayout target, View source) {
    this.target = target;

    // Throws if the id is missing or the view has another type; the quoted text names the field in
    // that error.
    target.relativeOne = Utils.findRequiredViewAsType(source, R.id.vRelativeOne, "field 'relativeOne'", RelativeIcnDescriptionView.class);
    target.relativeTwo = Utils.findRequiredViewAsType(source, R.id.vRelativeTwo, "field 'relativeTwo'", RelativeIcnDescriptionView.class);
    target.relativeThree = Utils.findRequiredViewAsType(source, R.id.vRelativeThree, "field 'relativeThree'", RelativeIcnDescriptionView.class);
    target.relativeFour = Utils.findRequiredViewAsType(source, R.id.vRelativeFour, "field 'relativeFour'", RelativeIcnDescriptionView.class);
    target.relativeFive = Utils.findRequiredViewAsType(source, R.id.vRelativeFive, "field 'relativeFive'", RelativeIcnDescriptionView.class);
    target.relativeMore = Utils.findRequiredViewAsType(source, R.id.tvMore, "field 'relativeMore'", TextView.class);
  }

  @Override
  public void unbind() {
    RelativesThreeLinesLayout target = this.target;
    // Nulling target before clearing the fields makes any second unbind call throw here instead of
    // silently repeating.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relativeOne = null;
    target.relativeTwo = null;
    target.relativeThree = null;
    target.relativeFour = null;
    target.relativeFive = null;
    target.relativeMore = null;
  }
}

/*
 * Butter Knife binding that assigns the icon, description table, name and age views of a
 * RelativeIcnDescriptionView from a source view. unbind clears all four fields and can succeed
 * only once per binding.
 */
package fr.quanevia.views;

import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativeIcnDescriptionView_ViewBinding implements Unbinder {
  private RelativeIcnDescriptionView target;

  public RelativeIcnDescriptionView_ViewBinding(RelativeIcnDescriptionView target, View source) {
    this.target = target;

    target.icon = Utils.findRequiredViewAsType(source, R.id.ivIcn, "field 'icon'", ImageView.class);
    // The description field is bound as a TableLayout, so the id must point to a TableLayout or
    // the lookup throws.
    target.description = Utils.findRequiredViewAsType(source, R.id.tlIcnDescription, "field 'description'", TableLayout.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.tvName, "field 'name'", TextView.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.tvAge, "field 'age'", TextView.class);
  }

  @Override
  public void unbind() {
    RelativeIcnDescriptionView target = this.target;
    // A cleared target means unbind already ran, so a repeat call fails here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.icon = null;
    target.description = null;
    target.name = null;
    target.age = null;
  }
}

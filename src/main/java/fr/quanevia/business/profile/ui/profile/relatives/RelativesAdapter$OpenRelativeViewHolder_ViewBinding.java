/*
 * Finds the picture, name, age and container views of an open relative cell by id in the given
 * root view and assigns them to the holder. unbind later drops all four references and clears its
 * own target, so the holder's views stay usable only between construction and unbind.
 */
package fr.quanevia.business.profile.ui.profile.relatives;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativesAdapter$OpenRelativeViewHolder_ViewBinding implements Unbinder {
    private RelativesAdapter.OpenRelativeViewHolder target;

    public RelativesAdapter$OpenRelativeViewHolder_ViewBinding(RelativesAdapter.OpenRelativeViewHolder target, View source) {
        this.target = target;
        // Missing ids or views of another type make the lookup throw with a message naming the
        // field, and construction of the holder stops.
        target.layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'layout'", LinearLayout.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.relative_picture, "field 'picture'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.relative_age, "field 'age'", TextView.class);
    }

    @Override
    public void unbind() {
        RelativesAdapter.OpenRelativeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // With the target nulled here, a repeated unbind reaches the null check and throws.
        this.target = null;

        target.layout = null;
        target.picture = null;
        target.name = null;
        target.age = null;
    }
}

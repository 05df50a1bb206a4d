/*
 * Looks up the four views of an is-trying relative cell by id inside the given root view and
 * stores them in the holder's fields, then clears them on unbind. The constructor has to run
 * before the holder reads any of those fields, and unbind works once per binding.
 */
package fr.quanevia.business.profile.ui.profile.relatives;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativesAdapter$IsTryingViewHolder_ViewBinding implements Unbinder {
    private RelativesAdapter.IsTryingViewHolder target;

    public RelativesAdapter$IsTryingViewHolder_ViewBinding(RelativesAdapter.IsTryingViewHolder target, View source) {
        this.target = target;
        // Each lookup fails with a message naming the field when the id is missing from source, so
        // a layout without one of these ids stops the holder from being built.
        target.layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'layout'", LinearLayout.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.relative_picture, "field 'picture'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.relative_age, "field 'age'", TextView.class);
    }

    @Override
    public void unbind() {
        RelativesAdapter.IsTryingViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Clearing the target first makes a second unbind hit the check above and throw.
        this.target = null;

        target.layout = null;
        target.picture = null;
        target.name = null;
        target.age = null;
    }
}

/*
 * Assigns the container, picture, name and age views of a private relative cell to the holder by
 * looking them up by id in the given root view. unbind sets those four fields back to null, and a
 * second call throws because the stored target is already gone.
 */
package fr.quanevia.business.profile.ui.profile.relatives;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import fr.quanevia.R;

public final class RelativesAdapter$PrivateRelativeViewHolder_ViewBinding implements Unbinder {
    private RelativesAdapter.PrivateRelativeViewHolder target;

    public RelativesAdapter$PrivateRelativeViewHolder_ViewBinding(RelativesAdapter.PrivateRelativeViewHolder target, View source) {
        this.target = target;
        // A lookup fails with the quoted field name when its id is absent from source or the view
        // is not of the given class.
        target.layout = Utils.findRequiredViewAsType(source, R.id.relative_layout, "field 'layout'", LinearLayout.class);
        target.picture = Utils.findRequiredViewAsType(source, R.id.relative_picture, "field 'picture'", ImageView.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.relative_name, "field 'name'", TextView.class);
        target.age = Utils.findRequiredViewAsType(source, R.id.relative_age, "field 'age'", TextView.class);
    }

    @Override
    public void unbind() {
        RelativesAdapter.PrivateRelativeViewHolder target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }

        // Nulling the target before clearing fields makes unbind single-use.
        this.target = null;

        target.layout = null;
        target.picture = null;
        target.name = null;
        target.age = null;
    }
}

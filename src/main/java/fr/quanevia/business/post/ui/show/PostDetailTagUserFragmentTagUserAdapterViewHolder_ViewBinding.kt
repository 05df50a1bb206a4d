package fr.quanevia.business.post.ui.show

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import fr.quanevia.R

/**
 * Provides direct field references for each view bound by @BindView annotations in the specified
 * [fr.quanevia.business.post.ui.show.PostDetailTagUserFragment.TagUserAdapter.ViewHolder].
 *
 * @param target Target class for view binding.
 * @param source View on which IDs will be searched.
 */
class `PostDetailTagUserFragment$TagUserAdapter$ViewHolder_ViewBinding`(
    target: PostDetailTagUserFragment.TagUserAdapter.ViewHolder,
    source: View,
) :
    Unbinder {
    private var target: PostDetailTagUserFragment.TagUserAdapter.ViewHolder?
    init {
        this.target = target
        target.picture = Utils.findRequiredViewAsType(source, R.id.item_tag_user_picture, "field 'picture'", ImageView::class.java)
        target.firstname = Utils.findRequiredViewAsType(source, R.id.item_tag_user_firstname, "field 'firstname'", TextView::class.java)
        target.username = Utils.findRequiredViewAsType(source, R.id.item_tag_user_username, "field 'username'", TextView::class.java)
    }

    override fun unbind() {
        // A second unbind() is an error, not a no-op.
        val target = this.target ?: throw IllegalStateException(
            "Bindings already cleared.",
        )
        // The target is cleared first so any later call fails through the check above.
        this.target = null
        // Nulling the fields lets the views be collected while the holder object lives on.
        target.picture = null
        target.firstname = null
        target.username = null
    }
}

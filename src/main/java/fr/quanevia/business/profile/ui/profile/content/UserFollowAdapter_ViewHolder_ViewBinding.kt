/*
 * Fills a user row's ViewHolder fields by looking up each view id in the inflated layout, and
 * clears those fields again on unbind. Each lookup uses a required-view helper that fails if the
 * id is missing or the view has the wrong class, and the quoted field name identifies the field in
 * that failure. The binding keeps its own reference to the holder, so unbind works once only.
 */
package fr.quanevia.business.profile.ui.profile.content

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.Utils

import fr.quanevia.R

class `UserFollowAdapter$ViewHolder_ViewBinding`(target: UserFollowAdapter.ViewHolder, view: View) : Unbinder {
    /**
     * This reference is nullable so that unbind can clear it and detect a second call.
     */
    private var target: UserFollowAdapter.ViewHolder? = null

    init {
        this.target = target
        target.picture = Utils.findRequiredViewAsType(view, R.id.follow_picture, "field 'picture'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(view, R.id.follow_name, "field 'name'", TextView::class.java)
        target.username = Utils.findRequiredViewAsType(view, R.id.follow_username, "field 'username'", TextView::class.java)
        // demandBackground is declared as a plain View, so the lookup does not check its class.
        target.demandBackground = Utils.findRequiredView(view, R.id.follow_br, "field 'demandBackground'")
        target.demandIcon = Utils.findRequiredViewAsType(view, R.id.follow_demand, "field 'demandIcon'", ImageView::class.java)
        target.emoji1 = Utils.findRequiredViewAsType(view, R.id.follow_emoji1, "field 'emoji1'", ImageView::class.java)
        target.emoji2 = Utils.findRequiredViewAsType(view, R.id.follow_emoji2, "field 'emoji2'", ImageView::class.java)
        target.emoji3 = Utils.findRequiredViewAsType(view, R.id.follow_emoji3, "field 'emoji3'", ImageView::class.java)
        target.emoji4 = Utils.findRequiredViewAsType(view, R.id.follow_emoji4, "field 'emoji4'", ImageView::class.java)
    }

    override fun unbind() {
        // The reference is cleared before the fields, so any later unbind throws instead of
        // running again.
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")
        this.target = null

        target.picture = null
        target.name = null
        target.username = null
        target.demandBackground = null
        target.demandIcon = null
        target.emoji1 = null
        target.emoji2 = null
        target.emoji3 = null
        target.emoji4 = null
    }
}

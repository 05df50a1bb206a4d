/*
 * Wires a UserViewHolder to its row: the constructor finds each required child view, casts it,
 * stores it on the holder and attaches debouncing click listeners that call onDemandClicked or
 * onMoreClicked. unbind undoes all of this, clearing the holder's view fields, detaching the three
 * listeners and dropping its own references. A second unbind call throws IllegalStateException.
 */
package fr.quanevia.business.profile.ui.profile.follow

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import butterknife.Unbinder
import butterknife.internal.DebouncingOnClickListener
import butterknife.internal.Utils

import fr.quanevia.R

class `FollowAdapter$UserViewHolder_ViewBinding`(target: FollowAdapter.UserViewHolder, view: View) : Unbinder {
    /**
     * Nulled by unbind, so a null value marks the bindings as already cleared.
     */
    private var target: FollowAdapter.UserViewHolder?

    private var view7f090793: View? = null
    /**
     * These keep the clickable views so unbind can detach their listeners after the holder's own
     * fields are cleared.
     */
    private var view7f090791: View? = null
    private var view7f090794: View? = null

    init {
        this.target = target

        // A view id missing from the row layout makes this lookup fail, naming the quoted field in
        // the error.
        target.picture = Utils.findRequiredViewAsType(view, R.id.follow_row_picture, "field 'picture'", ImageView::class.java)
        target.name = Utils.findRequiredViewAsType(view, R.id.follow_row_firstname, "field 'name'", TextView::class.java)
        target.username = Utils.findRequiredViewAsType(view, R.id.follow_row_username, "field 'username'", TextView::class.java)
        target.demandLayout = Utils.findRequiredViewAsType(view, R.id.follow_row_follow_layout, "field 'demandLayout'", LinearLayout::class.java)
        // Looked up once as a plain View so the same instance serves both the typed field and the
        // click listener.
        val demandTextView = Utils.findRequiredView(view, R.id.follow_row_follow_text, "field 'demandText' and method 'onDemandClicked'")
        target.demandText = Utils.castView(demandTextView, R.id.follow_row_follow_text, "field 'demandText'", TextView::class.java)
        view7f090793 = demandTextView
        // The debouncing listener ignores clicks that follow too closely on one already handled,
        // so a quick double tap sends one demand.
        demandTextView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onDemandClicked(clickedView)
            }
        })
        // The icon gets the same onDemandClicked handler as the text.
        val demandIconView = Utils.findRequiredView(view, R.id.follow_row_follow_icon, "field 'demandIcon' and method 'onDemandClicked'")
        target.demandIcon = Utils.castView(demandIconView, R.id.follow_row_follow_icon, "field 'demandIcon'", ImageView::class.java)
        view7f090791 = demandIconView
        demandIconView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onDemandClicked(clickedView)
            }
        })
        val moreView = Utils.findRequiredView(view, R.id.follow_row_more, "field 'more' and method 'onMoreClicked'")
        target.more = Utils.castView(moreView, R.id.follow_row_more, "field 'more'", ImageView::class.java)
        view7f090794 = moreView
        moreView.setOnClickListener(object : DebouncingOnClickListener() {
            override fun doClick(clickedView: View) {
                target.onMoreClicked(clickedView)
            }
        })
    }

    override fun unbind() {
        val target = this.target ?: throw IllegalStateException("Bindings already cleared.")

        // The target is cleared first, so any later unbind call fails the guard above.
        this.target = null

        target.picture = null
        target.name = null
        target.username = null
        target.demandLayout = null
        target.demandText = null
        target.demandIcon = null
        target.more = null

        // Listeners are detached before the views are dropped, so the views no longer keep the
        // listeners and, through them, the holder.
        view7f090793!!.setOnClickListener(null)
        view7f090793 = null
        view7f090791!!.setOnClickListener(null)
        view7f090791 = null
        view7f090794!!.setOnClickListener(null)
        view7f090794 = null
    }
}

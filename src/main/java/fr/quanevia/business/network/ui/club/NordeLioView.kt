/*
 * Shows a club feed whose item actions are tied to that club. Call initialize(club) before
 * getDefaultItemActionHandler is used. Otherwise reading the lateinit club throws
 * UninitializedPropertyAccessException.
 */
package fr.quanevia.business.network.ui.club

import android.content.Context
import android.util.AttributeSet
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.feed.ui.FeedView
import fr.quanevia.business.feed.ui.ItemActionHandler
import fr.quanevia.models.Club

class NordeLioView : FeedView {

    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    lateinit var club: Club
    fun initialize(club: Club) {
        this.club = club
    }

    override fun getDefaultItemActionHandler(activity: BaseActivity): ItemActionHandler {
        // The handler is built with the "group" value and then given the club through apply.
        return ItemActionHandler(activity, this, "group").apply { setClub(club) }
    }

}

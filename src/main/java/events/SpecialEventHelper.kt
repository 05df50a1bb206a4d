package events

import android.view.View

/**
 * The banner of a special event (a seasonal campaign) in the drawer and above the feed. No source
 * in the app declares a running event, so [bind] keeps the banner hidden.
 */
object SpecialEventHelper {
    @JvmStatic
    fun bind(view: View) {
        view.visibility = View.GONE
    }
}

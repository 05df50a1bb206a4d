package tabs

import app.network.ConnectivityListener

/**
 * A page shown under a tab of a pager screen (the inbox): told when its tab is tapped again while
 * shown, and when the connection comes back or drops.
 */
interface TabPage : ConnectivityListener {
    fun onReselected()
}

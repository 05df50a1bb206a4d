package app.notifications

import app.tabs.TabPositionStorage
import fr.quanevia.utils.AppPreferences

class TabPositionStore : TabPositionStorage {

    override fun setCurrentPosition(name: String) {
        AppPreferences.savedTabPosition = name
    }

    /**
     * Reads currentTabPosition while setCurrentPosition writes savedTabPosition, so a read does
     * not return the name just set.
     */
    override fun getCurrentPosition(): String = AppPreferences.currentTabPosition
}

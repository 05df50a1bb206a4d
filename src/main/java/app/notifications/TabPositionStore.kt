package app.notifications

import app.tabs.TabPositionStorage
import fr.quanevia.utils.AppPreferences

class TabPositionStore : TabPositionStorage {

    override fun setCurrentPosition(name: String) {
        AppPreferences.setSavedTabPosition(name)
    }

    /** The name last set, or "" before any tab was saved. */
    override fun getCurrentPosition(): String = AppPreferences.getCurrentTabPosition() ?: ""
}

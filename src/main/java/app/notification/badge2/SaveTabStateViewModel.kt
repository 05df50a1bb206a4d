package app.notification.badge2

import app.tabs.TabPositionStorage

/**
 * Saves the tab the main screen shows, by its page label, and gives it back at the next start, so
 * the main screen reopens on the last tab.
 */
class SaveTabStateViewModel(private val tabPositionStorage: TabPositionStorage) {

    fun getCurrentPosition(): String = tabPositionStorage.getCurrentPosition()

    fun saveTabState(label: String) {
        tabPositionStorage.setCurrentPosition(label)
    }
}

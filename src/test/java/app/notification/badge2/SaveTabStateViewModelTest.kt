package app.notification.badge2

import app.notifications.TabPositionStore
import fr.quanevia.utils.AppPreferences
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The main screen reopens on the tab it showed last (MainViewModel saves it on each tab change). */
@RunWith(RobolectricTestRunner::class)
class SaveTabStateViewModelTest {

    @Test
    fun theLastTabSavedIsTheTabTheNextStartReads() {
        AppPreferences.init(RuntimeEnvironment.getApplication())
        assertEquals("", SaveTabStateViewModel(TabPositionStore()).getCurrentPosition())

        SaveTabStateViewModel(TabPositionStore()).saveTabState("groups")

        assertEquals("groups", SaveTabStateViewModel(TabPositionStore()).getCurrentPosition())
    }
}

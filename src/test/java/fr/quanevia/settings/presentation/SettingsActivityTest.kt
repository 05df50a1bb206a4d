package fr.quanevia.settings.presentation

import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The settings screen opens on its entries (preferences, account, legal pages). */
@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun settingsShowsItsEntries() {
        val session = ContentScreenSession()
        val intent = session.started { SettingsActivity.start(it) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val entries = listOf(fr.quanevia.R.string.dark_mode, fr.quanevia.R.string.terms, fr.quanevia.R.string.delete_account)
            .map { activity.getString(it) }
        val shown = ComposeTexts.await(activity, entries.last())
        assertTrue(shown.toString(), shown.containsAll(entries))
    }
}

/*
 * Opens SettingsActivity with the intent that SettingsActivity.start fires, captured through
 * session.started, and reads its Compose texts. The deletion test confirms the dialog's positive
 * button. It then polls the backend store for the user's deleted flag, idling the main looper
 * between checks.
 */
package fr.quanevia.settings.presentation

import android.app.AlertDialog
import android.content.DialogInterface
import app.repository.UserRepository2
import backend.LocalBackend
import fr.quanevia.content.ComposeTexts
import fr.quanevia.content.ContentScreenSession
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import kotlinx.coroutines.runBlocking
import org.koin.core.context.stopKoin
import org.koin.java.KoinJavaComponent.getKoin
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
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
        // session.started hands back the intent that start() sent, which buildActivity then runs.
        val intent = session.started { SettingsActivity.start(it) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val entries = listOf(fr.quanevia.R.string.dark_mode, fr.quanevia.R.string.terms, fr.quanevia.R.string.delete_account)
            .map { activity.getString(it) }
        // Waits for the last entry, the account deletion, then requires all three entries among
        // the texts shown.
        val shown = ComposeTexts.await(activity, entries.last())
        assertTrue(shown.toString(), shown.containsAll(entries))
    }

    @Test
    fun deletingTheAccountDeletesItOnTheBackend() {
        val session = ContentScreenSession()
        // The member's own profile, as the app keeps it once signed in.
        runBlocking { getKoin().get<UserRepository2>().fetchCurrentUser() }
        val intent = session.started { SettingsActivity.start(it) }
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        val delete = activity.getString(fr.quanevia.R.string.delete_account)
        ComposeTexts.await(activity, delete)
        ComposeTexts.click(activity, delete)
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()

        // A user missing from the store counts as not deleted; only the set flag passes.
        val deleted = { synchronized(LocalBackend.store) { LocalBackend.store.users[session.user.uuid]?.deleted == true } }
        val deadline = System.currentTimeMillis() + 10_000
        // Checks every 20 ms for up to 10 s, idling the looper so the request's callbacks run.
        while (!deleted() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertTrue(deleted())
    }
}

/*
 * Opens the report sheet on a bare FragmentActivity, on a member made through
 * ContentScreenSession. The test drives the sheet by finding rows by their text and clicking each
 * row's nearest clickable ancestor. It then polls LocalBackend's store for what arrived, reading
 * it only under the store's lock while requests run elsewhere. A report reads as four strings:
 * reporter uuid, reported uuid, kind "user" and the reason. Native graphics mode makes the views
 * draw for the screenshots.
 */
package fr.quanevia.report.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.LocalBackend
import app.resources.ViewIds
import fr.quanevia.R
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** Reporting a member from the report sheet: the reason chosen reaches the moderation. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ReportBottomDialogTest {
    @After
    fun tearDown() = stopKoin()

    /**
     * Flattens the tree depth first, each parent before its children, so a first match is the
     * outermost one.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The report sheet, opened on [member] as a screen opens it. */
    private fun reportSheet(activity: FragmentActivity, member: String): ReportBottomDialog {
        // Idling runs the pending fragment transaction; single() then fails if no sheet, or more
        // than one, is attached.
        ReportBottomDialog.reportUser(activity, member)
        shadowOf(activity.mainLooper).idle()
        return activity.supportFragmentManager.fragments.filterIsInstance<ReportBottomDialog>().single()
    }

    /** The row of [sheet] that reads [text]. */
    private fun row(sheet: ReportBottomDialog, text: String): View =
        views(sheet.requireView()).first { it is TextView && it.text.toString().contains(text) }

    /** A tap on [row], which its clickable container takes. */
    private fun tap(row: View) = generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()

    /** The reports [session]'s member sent, once the backend has one (10 s at most). */
    private fun reportsOf(session: ContentScreenSession, activity: FragmentActivity): List<List<String>> {
        // Filters on the reporter at index 0, so only reports sent by this session's member are
        // counted.
        val reports = { synchronized(LocalBackend.store) { LocalBackend.store.reports.filter { it[0] == session.user.uuid } } }
        val deadline = System.currentTimeMillis() + 10_000
        // Idles the looper every 20 ms until a report appears or 10 s pass, then returns whatever
        // is there, possibly empty, leaving the failure to the caller's assertion.
        while (reports().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        return reports()
    }

    @Test
    fun aMemberReportedAsSpamReachesTheModeration() {
        val session = ContentScreenSession()
        val camille = session.member("Camille")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = reportSheet(activity, camille.uuid)
        val reason = row(sheet, activity.getString(R.string.report_reason_spam))
        AppStart.screenshot(sheet.requireDialog().window!!.decorView, "report_sheet.png")
        assertShown(reason, sheet.requireView().findViewById(ViewIds.infoValueText), sheet.requireView().findViewById(ViewIds.infoIconImage))
        tap(reason)
        // idleFor moves the looper clock 300 ms ahead, so tasks posted with delays up to that run
        // before the backend is polled.
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))

        // Exactly one report is expected, and its reason is the key "spam", not the label shown on
        // the row.
        assertEquals(listOf(listOf(session.user.uuid, camille.uuid, "user", "spam")), reportsOf(session, activity))
    }

    @Test
    fun aMemberReportedInHerOwnWordsReachesTheModeration() {
        val session = ContentScreenSession()
        val camille = session.member("Camille")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = reportSheet(activity, camille.uuid)
        // Tapping the other-reason row brings up a free-text field and a send button, found under
        // the ViewIds login form ids.
        tap(row(sheet, activity.getString(R.string.otherReason)))
        shadowOf(activity.mainLooper).idle()
        val field = sheet.requireView().findViewById<TextView>(ViewIds.loginFormInput)
        val send = sheet.requireView().findViewById<View>(ViewIds.loginFormSubmitButton)
        field.text = "She sells baby clothes in every thread"
        // Idling after setting the text lets any updates it posted run before the screenshot and
        // the send.
        shadowOf(activity.mainLooper).idle()
        AppStart.screenshot(sheet.requireDialog().window!!.decorView, "report_other_reason.png")
        assertShown(field, send)
        send.performClick()

        // For a typed reason, the typed text itself is stored as the reason.
        assertEquals(listOf(listOf(session.user.uuid, camille.uuid, "user", "She sells baby clothes in every thread")), reportsOf(session, activity))
    }

    /** After a report, "Unfollow this member" unfollows her and does not block her. */
    @Test
    fun unfollowingAReportedMemberDoesNotBlockHer() {
        val session = ContentScreenSession()
        val camille = session.member("Camille")
        val store = LocalBackend.store
        // The follow is written straight into the store, creating the follower's set if missing,
        // so the unfollow has something to remove.
        synchronized(store) { store.follows.getOrPut(session.user.uuid) { LinkedHashSet() } += camille.uuid }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        val sheet = reportSheet(activity, camille.uuid)
        tap(row(sheet, activity.getString(R.string.report_reason_spam)))
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))
        val unfollow = activity.getString(R.string.report_success_unfollow)
        (0..500).firstNotNullOf { shadowOf(activity.mainLooper).idle(); Thread.sleep(20); runCatching { row(sheet, unfollow) }.getOrNull() }.let(::tap)
        val following = { synchronized(store) { store.follows[session.user.uuid]?.contains(camille.uuid) == true } }
        val deadline = System.currentTimeMillis() + 10_000
        // Waits up to 10 s for the follow to leave the store; the looper is not idled in this
        // loop.
        while (following() && System.currentTimeMillis() < deadline) Thread.sleep(20)

        assertFalse(following())
        // A missing blocks set counts as not blocked, as does a set without the member.
        assertFalse(synchronized(store) { store.blocks[session.user.uuid]?.contains(camille.uuid) == true })
    }
}

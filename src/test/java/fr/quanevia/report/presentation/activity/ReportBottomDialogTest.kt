package fr.quanevia.report.presentation.activity

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import backend.BackendStore
import backend.LocalBackend
import app.resources.ViewIds
import fr.quanevia.R
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import java.time.Duration
import java.util.UUID
import org.junit.After
import org.junit.Assert.assertEquals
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

    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    @Test
    fun aMemberReportedAsSpamReachesTheModeration() {
        val session = ContentScreenSession()
        val camille = BackendStore.User(UUID.randomUUID().toString(), "camille@example.fr", "secret")
            .apply { fields["first_name"] = "Camille" }
        synchronized(LocalBackend.store) { LocalBackend.store.users[camille.uuid] = camille }
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ReportBottomDialog.reportUser(activity, camille.uuid)
        shadowOf(activity.mainLooper).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ReportBottomDialog>().single()
        val spam = activity.getString(R.string.report_reason_spam)
        val reason = views(sheet.requireView()).first { it is TextView && it.text.toString().contains(spam) }
        AppStart.screenshot(sheet.requireDialog().window!!.decorView, "report_sheet.png")
        assertShown(reason, sheet.requireView().findViewById(ViewIds.infoValueText), sheet.requireView().findViewById(ViewIds.infoIconImage))
        generateSequence(reason) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(300))

        val reports = { synchronized(LocalBackend.store) { LocalBackend.store.reports.filter { it[0] == session.user.uuid } } }
        val deadline = System.currentTimeMillis() + 10_000
        while (reports().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(listOf(session.user.uuid, camille.uuid, "user", "spam")), reports())
    }

    @Test
    fun aMemberReportedInHerOwnWordsReachesTheModeration() {
        val session = ContentScreenSession()
        val camille = session.member("Camille")
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()

        ReportBottomDialog.reportUser(activity, camille.uuid)
        shadowOf(activity.mainLooper).idle()
        val sheet = activity.supportFragmentManager.fragments.filterIsInstance<ReportBottomDialog>().single()
        val other = activity.getString(R.string.otherReason)
        val row = views(sheet.requireView()).first { it is TextView && it.text.toString().contains(other) }
        generateSequence(row) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(activity.mainLooper).idle()
        val field = sheet.requireView().findViewById<TextView>(ViewIds.loginFormInput)
        val send = sheet.requireView().findViewById<View>(ViewIds.loginFormSubmitButton)
        field.text = "She sells baby clothes in every thread"
        shadowOf(activity.mainLooper).idle()
        AppStart.screenshot(sheet.requireDialog().window!!.decorView, "report_other_reason.png")
        assertShown(field, send)
        send.performClick()

        val reports = { synchronized(LocalBackend.store) { LocalBackend.store.reports.filter { it[0] == session.user.uuid } } }
        val deadline = System.currentTimeMillis() + 10_000
        while (reports().isEmpty() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idle()
            Thread.sleep(20)
        }
        assertEquals(listOf(listOf(session.user.uuid, camille.uuid, "user", "She sells baby clothes in every thread")), reports())
    }
}

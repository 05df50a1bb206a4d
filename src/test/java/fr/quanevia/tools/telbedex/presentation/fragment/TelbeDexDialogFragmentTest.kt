package fr.quanevia.tools.telbedex.presentation.fragment

import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import android.net.Uri
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.binding2.SettingsRowBinding
import androidx.fragment.app.FragmentActivity
import app.binding2.DetailSheetBinding
import app.binding2.ActionTextsBinding
import app.binding2.RecyclerLayoutBinding
import app.binding2.TextAndIconBinding
import app.telbedex.TelbeDexUseCase
import fr.quanevia.QuaneviaApplication
import fr.quanevia.common.presentation.ConfirmBottomDialog
import fr.quanevia.common.model.Resource
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.telbedex.data.model.TelbeDexSession
import fr.quanevia.utils.DeepLinkRouter
import java.time.Duration
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import resources.R

// The dialog's reminder page maps its texts through QuaneviaApplication.instance.
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = QuaneviaApplication::class)
class TelbeDexDialogFragmentTest {

    @After
    fun tearDown() = stopKoin()

    /** The counter a link opened on a plain host: its dialog, its session page and the session saved last. */
    private class Counter(val host: FragmentActivity, val dialog: TelbeDexDialogFragment) {
        val screen = DetailSheetBinding.bind(dialog.childFragmentManager.fragments.filterIsInstance<TelbeDexSessionFragment>().single().requireView())

        fun saved(): TelbeDexSession? = runBlocking(Dispatchers.IO) { (ToolsKoin.get<TelbeDexUseCase>().getLastSession().first() as Resource.Success).data }

        /** Idles the main looper until [done], ten seconds at most. */
        fun runUntil(done: () -> Boolean) {
            val deadline = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < deadline) {
                shadowOf(host.mainLooper).idle()
                Thread.sleep(20)
            }
        }

        /** Idles the main looper for 1.5 s, so the counter's 500 ms ticks run. */
        fun settle() {
            val settled = System.currentTimeMillis() + 1_500
            while (System.currentTimeMillis() < settled) {
                shadowOf(host.mainLooper).idle()
                Thread.sleep(20)
            }
        }
    }

    private fun openCounter(link: String): Counter {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        DeepLinkRouter.route(host, Uri.parse(link), "deeplink", "deeplink")
        shadowOf(host.mainLooper).idle()
        return Counter(host, host.supportFragmentManager.fragments.filterIsInstance<TelbeDexDialogFragment>().single())
    }

    /** The `kick_counter` link opens the counter; a first tap starts a session, ten kicks end it: saved, success shown. */
    @Test
    fun tenKicksEndTheSessionWhichIsSaved() {
        val app = ToolsKoin.startWithTrackers()
        val counter = openCounter("quanevia://kick_counter")
        val (host, dialog) = counter.host to counter.dialog
        val screen = counter.screen

        for (kicks in 0..10) {
            screen.innerLayout.performClick()
            counter.runUntil { counter.saved()?.nbKick == kicks }
            // The saved kick reaches the screen's state on the main thread.
            Thread.sleep(50)
            shadowOf(host.mainLooper).idle()
        }
        // The counter's 500 ms tick saves the session it read; one that read it just before the
        // tenth kick saves 9 again, and the next tick saves 10 and stops the timer.
        counter.settle()
        repeat(3) { shadowOf(host.mainLooper).idleFor(Duration.ofSeconds(1)) }

        assertEquals(10, counter.saved()!!.nbKick)
        assertEquals(app.getString(R.string.kick_counter_success_footer), screen.titleText.text.toString())
        assertEquals(app.getString(R.string.kick_counter_success), screen.captionText.text.toString())
        AppStart.show(host)
        AppStart.screenshot(dialog.requireDialog().window!!.decorView, "kick_counter.png")
        screen.apply { assertShown(innerLayout, titleText, captionText, rowOne, iconTen, rowThree) }

        // Her reminders, the third tab: the switch and its title are shown.
        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        generateSequence(find(dialog.requireView(), app.getString(R.string.kick_counter_tab_reminder))) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        shadowOf(host.mainLooper).idle()
        val reminders = SettingsRowBinding.bind(dialog.childFragmentManager.fragments.filterIsInstance<TelbeDexReminderFragment>().single().requireView())
        AppStart.show(host)
        AppStart.screenshot(dialog.requireDialog().window!!.decorView, "kick_counter_reminders.png")
        assertShown(reminders.titleText, reminders.toggleSwitch)
    }

    /** A `kick_counter` link with a path opens the counter, and no other screen over it. */
    @Test
    fun aKickCounterLinkWithAPathOpensTheCounterAlone() {
        ToolsKoin.startWithTrackers()
        val host = openCounter("quanevia://kick_counter/today").host

        assertNull(shadowOf(host).nextStartedActivity?.component?.className)
    }

    /** A finished session deleted from the history tab, once confirmed, is no longer stored. */
    @Test
    fun aSessionDeletedFromTheHistoryIsGone() {
        val app = ToolsKoin.startWithTrackers()
        val useCase = ToolsKoin.get<TelbeDexUseCase>()
        runBlocking(Dispatchers.IO) {
            val session = (useCase.startNewSession().first() as Resource.Success).data!!
            session.nbKick = 10
            session.end = session.start + 60_000
            useCase.stopSession(session).first()
        }
        val counter = openCounter("quanevia://kick_counter")
        val stored = { runBlocking(Dispatchers.IO) { (useCase.getCurrentSession().first() as Resource.Success).data!! } }

        fun find(v: View, text: String): View? = if (v is TextView && v.text.toString() == text) v
            else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        generateSequence(find(counter.dialog.requireView(), app.getString(R.string.kick_counter_tab_history))) { it.parent as? View }.first { it.hasOnClickListeners() }.performClick()
        val history = counter.dialog.childFragmentManager.fragments.filterIsInstance<TelbeDexHistoryFragment>().single()
        val list = RecyclerLayoutBinding.bind(history.requireView()).listView
        counter.runUntil { list.childCount == 1 }
        TextAndIconBinding.bind(list.getChildAt(0)).iconImage.performClick()
        shadowOf(counter.host.mainLooper).idle()
        val confirm = history.childFragmentManager.fragments.filterIsInstance<ConfirmBottomDialog>().single()
        ActionTextsBinding.bind(confirm.requireView()).actionButton.performClick()
        counter.runUntil { stored().isEmpty() }

        assertEquals(emptyList<TelbeDexSession>(), stored())
    }

    /** Two kicks tapped in quick succession, before the first one is saved, count as two. */
    @Test
    fun twoQuickKicksAreBothCounted() {
        ToolsKoin.startWithTrackers()
        val counter = openCounter("quanevia://kick_counter")
        val screen = counter.screen

        // The first tap starts the session.
        screen.innerLayout.performClick()
        counter.runUntil { counter.saved()?.nbKick == 0 }
        Thread.sleep(50)
        shadowOf(counter.host.mainLooper).idle()

        screen.innerLayout.performClick()
        screen.innerLayout.performClick()
        counter.runUntil { counter.saved()?.nbKick == 2 }
        // A tick that read the session between the two saves stores it again; the next one stores 2.
        counter.settle()

        assertEquals(2, counter.saved()!!.nbKick)
    }
}

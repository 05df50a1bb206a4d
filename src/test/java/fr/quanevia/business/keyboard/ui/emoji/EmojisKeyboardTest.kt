/*
 * Checks the emoji panel filled from the local database. The test runs GetEmojisJob through the
 * job manager and polls ActiveAndroid's DaoEmoji table until it holds five rows. It then attaches
 * an EmojisKeyboardView to a bare activity and lets KeyboardPresenter fill it, waiting for the
 * pager's adapter. The presenter reports a selection through the view interface, which the test
 * implements to capture the tapped emoji; the other two callbacks are left empty.
 */
package fr.quanevia.business.keyboard.ui.emoji

import android.os.Looper
import androidx.recyclerview.widget.RecyclerView
import backend.LocalBackend
import com.activeandroid.query.Select
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.keyboard.jobs.GetEmojisJob
import fr.quanevia.business.keyboard.ui.keyboard.`KeyboardMvp$View`
import fr.quanevia.business.keyboard.ui.keyboard.KeyboardPresenter
import fr.quanevia.jobs.JobMgr
import fr.quanevia.models.DaoEmoji
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class EmojisKeyboardTest {

    /** The emojis fetched by the app-open job fill the keyboard's emoji panel; a tap hands the emoji to the keyboard. */
    @Test
    fun fetchedEmojisFillThePanelAndATapSelectsOne() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("emoji-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)

        JobMgr.getMgr().addJobInBackground(GetEmojisJob())
        // One 20-second deadline covers both waits below, the database poll and the pager's
        // adapter.
        val deadline = System.currentTimeMillis() + 20_000
        // This wait only sleeps and counts rows; the main looper is not pumped until the panel
        // exists.
        while (Select().from(DaoEmoji::class.java).execute<DaoEmoji>().size < 5 && System.currentTimeMillis() < deadline) {
            Thread.sleep(50)
        }

        val activity = Robolectric.buildActivity(BaseActivity::class.java).setup().get()
        val panel = EmojisKeyboardView(activity)
        activity.setContentView(panel)
        var selected: DaoEmoji? = null
        KeyboardPresenter(activity, object : `KeyboardMvp$View` {
            override fun onEmojiSelected(emoji: DaoEmoji) { selected = emoji }
            override fun onWriting() {}
            override fun onStopWriting() {}
        }).initEmojisKeyboard(panel)
        // A null adapter counts as zero pages; this loop pumps the main looper, where the
        // presenter's work is expected to land.
        while ((panel.viewPager.adapter?.count ?: 0) == 0 && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        // Plain 1080 and 1920 used as measure specs carry mode UNSPECIFIED, since their top mode
        // bits are zero, with those sizes; the layout call then fixes the bounds so the pager
        // creates its page.
        panel.measure(1080, 1920); panel.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()

        // All five emojis fit on one page, so the pager holds a single page.
        assertEquals(1, panel.viewPager.adapter!!.count)
        val page = panel.viewPager.getChildAt(0) as RecyclerView
        // The page is a RecyclerView that also needs its own measure and layout before its view
        // holders exist.
        page.measure(1080, 1920); page.layout(0, 0, 1080, 1920)
        assertEquals(5, page.adapter!!.itemCount)
        page.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<android.view.View>(fr.quanevia.R.id.sticker_picture).performClick()
        // emoji-1 is the uuid the first fetched emoji is expected to have; the click reaches
        // onEmojiSelected with no looper pump in between.
        assertEquals("emoji-1", selected!!.uuid)
    }
}

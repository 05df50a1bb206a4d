/*
 * Opens the levels screen the way the app does, through GamificationActivity.start from a plain
 * host activity, then builds the started intent into the real activity. The pager's adapter
 * appears only once the ladder comes back from the local backend, so the test pumps the main
 * looper until the adapter is set. It then instantiates the first three pages to read their labels
 * and waits for the current level's icon to load as a bitmap. It ends with a screenshot and layout
 * checks: the close button, label and icon are shown, and neighbouring titles stay apart.
 */
package fr.quanevia.business.gamification.ui

import android.graphics.drawable.BitmapDrawable
import android.os.Looper
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GamificationActivityTest {

    /** The levels screen, opened with the user's points, shows the server's ladder on the level those points reach. */
    @Test
    fun ladderOpensOnTheUsersLevel() {
        val app = RuntimeEnvironment.getApplication()
        AppPreferences.init(app)
        LocalBackend.start()
        JobMgr.init(app)
        val session = ApiSignOn.signUp("levels-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-legacy")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)

        val host = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()
        // 150 is the user's points; the checks below expect them to reach the second level, so the
        // pager opens on item 1.
        GamificationActivity.start(host, 150, true)
        val intent = shadowOf(host).nextStartedActivity
        val activity = Robolectric.buildActivity(GamificationActivity::class.java, intent).setup().get()
        val pager = activity.findViewById<ViewPager>(R.id.pager)
        val deadline = System.currentTimeMillis() + 20_000
        // Polled for up to 20 seconds; the extra idle after the loop runs what the adapter's
        // arrival posted, such as setting the current item.
        while (pager.adapter == null && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        shadowOf(Looper.getMainLooper()).idle()

        // Four pages, one for each level of the ladder the local backend is expected to serve.
        assertEquals(4, pager.adapter!!.count)
        assertEquals(1, pager.currentItem)
        // instantiateItem hands back each position's fragment; requireView throws if that
        // fragment's view has not been created yet.
        val pages = (0..2).map { ((pager.adapter as GamificationLevelAdapter).instantiateItem(pager, it) as GamificationLevelFragment).requireView() }
        val labels = pages.map { it.findViewById<TextView>(R.id.label) }
        // Page 1 is the level that 150 points reach, so its label is the one checked.
        assertEquals("Regular", labels[1].text.toString())
        // Her level's picture, as the backend serves it.
        val icon = pages[1].findViewById<ImageView>(R.id.icon)
        val loaded = System.currentTimeMillis() + 10_000
        // The icon loads asynchronously, so any drawable other than a BitmapDrawable, or none,
        // means it is not there yet; the wait lasts up to 10 seconds.
        while (icon.drawable !is BitmapDrawable && System.currentTimeMillis() < loaded) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
        assertTrue("her level's picture loads: ${icon.drawable}", icon.drawable is BitmapDrawable)
        AppStart.screenshot(AppStart.show(activity).window.decorView, "gamification_levels.png")
        assertShown(activity.findViewById(R.id.close), labels[1], icon)
        // Each level's title stands clear of its neighbours' (the pages are an item's width apart).
        assertApart(*labels.toTypedArray())
    }
}

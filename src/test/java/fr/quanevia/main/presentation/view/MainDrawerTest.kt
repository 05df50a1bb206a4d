/*
 * Opens the main screen on its feed and taps the profile picture. The test steps the drawer's
 * slide until it is open, then checks that the drawer shows the session member's first name and
 * its rows. Settings must start the settings screen.
 */
package fr.quanevia.main.presentation.view

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.core.view.GravityCompat
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.content.assertShown
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.settings.presentation.SettingsActivity
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/** The feed's profile picture opens the side drawer: her name, then the rows; Settings opens the settings. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class MainDrawerTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun theDrawerShowsHerNameAndOpensTheSettings() {
        // The first name given to the session is the one the drawer must show.
        val session = ContentScreenSession("Camille")
        val feed = Intent(session.app, MainActivity::class.java).putExtra(MainActivity.EXTRA_REDIRECT, "feed")
        val main = AppStart.show(Robolectric.buildActivity(MainActivity::class.java, feed).setup().get())
        main.findViewById<View>(R.id.feedUserProfile).performClick()
        // The drawer slides in as frames are drawn (Robolectric draws none by itself).
        val drawerLayout = main.findViewById<DrawerLayout>(R.id.mainDrawerLayout)
        // Twenty rounds of scroll steps, with 50 ms of looper time each, give the slide one second
        // of clock time to finish.
        repeat(20) { drawerLayout.computeScroll(); shadowOf(main.mainLooper).idleFor(Duration.ofMillis(50)) }
        assertTrue(drawerLayout.isDrawerOpen(GravityCompat.START))

        val drawer = main.findViewById<MainDrawer>(R.id.mainDrawer)
        // The screenshot is of the drawer alone, not the whole window.
        AppStart.screenshot(drawer, "main_drawer.png")
        val name = drawer.findViewById<TextView>(R.id.homeDrawerFirstName)
        val settings = drawer.findViewById<View>(R.id.homeDrawerSettings)
        assertEquals("Camille", name.text.toString())
        assertShown(drawer.findViewById(R.id.homeDrawerHeader), name, settings, drawer.findViewById(R.id.homeDrawerSearch),
            drawer.findViewById(R.id.homeDrawerInvite), drawer.findViewById(R.id.homeDrawerHelp))

        settings.performClick()
        // The click records the settings intent, which Robolectric keeps without launching it.
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity?.component?.className)
    }
}

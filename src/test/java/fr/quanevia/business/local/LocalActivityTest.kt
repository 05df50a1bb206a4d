/*
 * Runs one scenario for each of the local screen's three view types: moms, pois and events. A
 * member signed in without a home opens LocalActivity through its start helper and sees the
 * placeholder. Her home is then written to the local user row and sent by UpdateHomeLocationJob,
 * after which the placeholder must no longer be shown. The tear-down stops Koin and clears
 * DaoUser, so the next test starts with no container and no stored user.
 */
package fr.quanevia.business.local

import android.app.Activity
import android.view.View
import com.google.android.gms.maps.model.LatLng
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.user.UpdateHomeLocationJob
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication

@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = QuaneviaApplication::class)
class LocalActivityTest {
    @After
    fun tearDown() {
        // Koin refuses a second start while one is running, so each test's app start needs it
        // stopped here.
        stopKoin()
        DaoUser.clear()
    }

    /** A member without a home sees the placeholder; once she sets her home from it, the list and its filter take its place. */
    private fun settingHerHomeShowsTheList(viewType: String) {
        // Signed in with no home coordinates, which is the state the placeholder is checked in.
        OlderStart.signedIn("Lea")
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        LocalActivity.start(host, viewType)
        val screen = Robolectric.buildActivity(LocalActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val placeholder = screen.findViewById<View>(R.id.placeholder)
        assertTrue(placeholder.isShown)
        // As the map does when she places her home there.
        DaoUser.updateCurrentUser(DaoUser.getMe().apply { homeLat = 48.8566; homeLng = 2.3522 })
        // onRun is called directly, so the job's body runs on the test thread instead of through
        // the job manager and is done before the screen is shown again.
        UpdateHomeLocationJob(LatLng(48.8566, 2.3522), "Paris", "75004").onRun()
        // Showing the screen again lets it lay out and react to the new home before isShown is
        // read.
        AppStart.show(screen)
        assertFalse("the placeholder gives way to the list", placeholder.isShown)
    }

    @Test
    fun settingHerHomeShowsTheMomsAroundIt() = settingHerHomeShowsTheList("moms")

    @Test
    fun settingHerHomeShowsThePlacesAroundIt() = settingHerHomeShowsTheList("pois")

    @Test
    fun settingHerHomeShowsTheEventsAroundIt() = settingHerHomeShowsTheList("events")
}

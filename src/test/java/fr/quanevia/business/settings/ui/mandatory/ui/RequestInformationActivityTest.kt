/*
 * A single Robolectric test. It signs Lea in, starts RequestInformationActivity from a bare host
 * activity, builds the activity from the captured intent and checks that the first-name field is
 * shown. tearDown stops Koin, then clears DaoUser.
 */
package fr.quanevia.business.settings.ui.mandatory.ui

import android.app.Activity
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.business.OlderStart
import fr.quanevia.content.assertShown
import fr.quanevia.dao.DaoUser
import org.junit.After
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
class RequestInformationActivityTest {
    @After
    fun tearDown() {
        stopKoin()
        DaoUser.clear()
    }

    /** Asked for her names (as a post's comment asks a member without them), she is shown the first-name step. */
    @Test
    fun theFirstNameStepShows() {
        OlderStart.signedIn("Lea")
        // A bare Activity is enough for start(); its shadow records the started intent.
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        RequestInformationActivity.start(host)
        val screen = Robolectric.buildActivity(RequestInformationActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        // AppStart.show runs before the field's visibility is checked.
        assertShown(AppStart.show(screen).findViewById(R.id.name_671))
    }
}

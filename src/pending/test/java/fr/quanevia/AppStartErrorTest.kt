package fr.quanevia

import android.app.Dialog
import backend.LocalBackend
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/**
 * Waits here: without a backend the splash's ConnectionException is raised, but no dialog shows
 * (the combined start flow seems to be cancelled before its failure becomes the Error state).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = QuaneviaApplication::class)
class AppStartErrorTest {

    @After
    fun stopTheAppsKoin() = stopKoin()

    @Test
    fun withoutBackendTheSplashShowsItsErrorDialog() {
        System.clearProperty(LocalBackend.BASE_URL_PROPERTY)
        val splash = AppStart.launch()
        AppStart.awaitNextActivity(splash)
        val dialog: Dialog? = ShadowDialog.getLatestDialog()
        assertTrue("the splash shows its error dialog", dialog != null && dialog.isShowing)
    }
}

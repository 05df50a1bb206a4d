package fr.quanevia.common.presentation

import app.binding2.TwoLineTextBinding
import backend.LocalBackend
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.settings.presentation.SettingsActivity
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/**
 * The settings screen's "Debug Info" and "Ads Debug Info" rows open this sheet. The rows show only while
 * the screen's state asks for debug info, which nothing in the app sets, so the sheet is opened as
 * their handler opens it, over the settings screen of a signed-in member.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class DebugInfoBottomDialogTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun sheetShowsTheMembersSessionAndTheConfig() {
        LocalBackend.start()
        RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("debug-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-debug")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        AppPreferences.onboardingDate = System.currentTimeMillis()
        val activity = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()
        val dialog = DebugInfoBottomDialog.newInstance(activity.supportFragmentManager)
        shadowOf(activity.mainLooper).idle()

        val text = TwoLineTextBinding.bind(dialog.requireView()).primaryText
        val shown = text.text.toString()
        assertTrue(shown, shown.contains("Uid : ${session.user!!.uid}") && shown.contains("is Production : true") && shown.contains("is Force Ads : false"))
        AppStart.screenshot(dialog.dialog!!.window!!.decorView, "debug-info.png")
        assertTrue(text.width > 0 && text.height > 0)
    }
}

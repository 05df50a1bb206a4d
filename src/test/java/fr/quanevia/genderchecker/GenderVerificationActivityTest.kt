/*
 * Covers the gender check against the local backend, with a freshly signed-up member whose token
 * and uid are saved for the app's calls. The first test goes from the presentation screen to the
 * camera screen, feeds it a drawn selfie, and checks the result sheet. It also checks the
 * backend's stored selfie and verified date, and that both screens finish with RESULT_OK. The
 * second test feeds three blank pictures. The first two give a retry sheet that brings the camera
 * back. The third gives a sheet with no button, and the backend counts three failures.
 */
package fr.quanevia.genderchecker

import android.Manifest
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import backend.LocalBackend
import databinding.DialogGenderVerificationResultBinding
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.content.ComposeTexts
import fr.quanevia.genderchecker.presentation.activity.GenderVerificationActivity
import fr.quanevia.genderchecker.presentation.activity.GenderVerificationPresentationActivity
import fr.quanevia.genderchecker.presentation.dialog.GenderVerificationResultBottomDialog
import fr.quanevia.utils.AppPreferences
import fr.quanevia.utils.CurrentUser
import fr.quanevia.ws.backend.services.signon.ApiSignOn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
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
import org.robolectric.shadows.ShadowDialog
import xm.GenderVerificationBinding

/**
 * The gender check: nothing in the app opens it yet, so its presentation screen is opened by its intent. The member
 * starts the check, allows the camera, and her selfie goes to the backend, which holds it and verifies her.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class GenderVerificationActivityTest {
    @After
    fun tearDown() = stopKoin()

    @Test
    fun selfieIsSentAndTheMemberIsVerified() {
        // The nanoTime in the email gives each sign-up an address of its own.
        LocalBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("gender-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-gender")
        // Token and uid are saved so the screens' backend calls act as this member.
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        AppPreferences.onboardingDate = System.currentTimeMillis()

        val presentation = Robolectric.buildActivity(GenderVerificationPresentationActivity::class.java).setup().get()
        presentation.findViewById<View>(R.id.startVerificationButton).performClick()
        // The presentation screen starts the camera screen for a result; its intent is taken from
        // the shadow and used to build the camera screen.
        val started = shadowOf(presentation).nextStartedActivityForResult
        assertEquals(GenderVerificationActivity::class.java.name, started.intent.component?.className)

        // She allows the camera; there is no camera device here, so the preview stays empty.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // Built after the grant, so the screen finds the camera allowed when it starts.
        val camera = AppStart.show(Robolectric.buildActivity(GenderVerificationActivity::class.java, started.intent).setup().get())
        // The binding is attached to the camera view's parent, the layout's root.
        val screen = GenderVerificationBinding.bind(camera.findViewById<View>(R.id.faceCamera).parent as View)
        assertTrue(screen.faceCamera.width > 0 && screen.faceCamera.height > 0 && screen.genderVerificationBack.width > 0)
        AppStart.screenshot(camera.window.decorView, "gender-verification-camera.png")

        // The picture the camera hands over once taken: a face-like shape on a darker ground.
        val selfie = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888)
        // The oval spans x 120 to 360 of 480, centred, and y 140 to 460 of 640, lighter than the
        // background.
        Canvas(selfie).apply {
            drawColor(Color.rgb(50, 55, 70))
            drawOval(120f, 140f, 360f, 460f, Paint().apply { color = Color.rgb(230, 190, 160) })
        }
        // Hands the picture straight to the screen, in place of a camera capture.
        camera.onPictureReady(selfie)

        val verified = app.getString(R.string.gender_checker_verification_ok)
        // The latest dialog's window is read again on each try until the success text appears.
        ComposeTexts.await({ listOfNotNull(ShadowDialog.getLatestDialog()?.window?.decorView) }, verified)
        // The result sheet is found by its class name, the tag it is shown under.
        val dialog = camera.supportFragmentManager.findFragmentByTag(GenderVerificationResultBottomDialog::class.java.name) as GenderVerificationResultBottomDialog
        val sheet = DialogGenderVerificationResultBinding.bind(dialog.requireView())
        assertEquals(verified, sheet.genderVerificationResultTitle.text.toString())
        AppStart.screenshot(dialog.dialog!!.window!!.decorView, "gender-verification-result.png")
        assertTrue(sheet.genderVerificationResultTitle.width > 0 && sheet.genderVerificationResultButton.height > 0)

        // The backend holds her selfie and her verification.
        val member = LocalBackend.store.users[session.user!!.uid]!!
        assertNotNull(member.fields["gender_verified_at"])
        val selfieUrl = member.fields["gender_selfie"] as String
        // The selfie's URL ends with the key of its bytes in the store's files, which must be
        // non-empty.
        assertTrue(LocalBackend.store.files[selfieUrl.substringAfterLast('/')]!!.isNotEmpty())

        // Continue closes the check with its result, and the presentation screen closes on it.
        sheet.genderVerificationResultButton.performClick()
        assertTrue(camera.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(camera).resultCode)
        // The camera screen's result is handed back by hand, and the presentation screen must
        // finish on it.
        shadowOf(presentation).receiveResult(started.intent, Activity.RESULT_OK, null)
        assertTrue(presentation.isFinishing)
    }

    @Test
    fun blankSelfiesAreRefusedUntilTheAttemptsEnd() {
        LocalBackend.start()
        val app = RuntimeEnvironment.getApplication()
        val session = ApiSignOn.signUp("gender-blank-${System.nanoTime()}@mail.example", "secret-pw", "Ana", null, "device-gender")
        CurrentUser.saveAuthToken(session.authToken)
        CurrentUser.saveUid(session.user!!.uid)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        // No intent is given, so the camera screen opens directly, without the presentation
        // screen.
        val camera = AppStart.show(Robolectric.buildActivity(GenderVerificationActivity::class.java).setup().get())
        // Gives the result sheet's window only while the sheet is showing, else an empty list. The
        // wait keeps polling until the sheet shows, and single() fails if it does not.
        fun sheet() = listOfNotNull((camera.supportFragmentManager.findFragmentByTag(GenderVerificationResultBottomDialog::class.java.name)
            as? GenderVerificationResultBottomDialog)?.dialog?.takeIf { it.isShowing }?.window?.decorView)
        // A uniform grey picture with nothing drawn on it.
        val blank = Bitmap.createBitmap(480, 640, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.GRAY) }

        // The first two may be taken again: the sheet's button brings the camera back.
        repeat(2) {
            camera.onPictureReady(blank)
            ComposeTexts.await(::sheet, app.getString(R.string.gender_checker_error_verification_retry))
            sheet().single().findViewById<View>(R.id.genderVerificationResultButton).performClick()
            AppStart.show(camera)
            // The camera screen's back button is visible again after the sheet's button.
            assertEquals(View.VISIBLE, camera.findViewById<View>(R.id.genderVerificationBack).visibility)
        }
        // The third ends the attempts: the sheet offers no button, and she is not verified.
        camera.onPictureReady(blank)
        // After two retries, the third blank picture must bring the banned text.
        ComposeTexts.await(::sheet, app.getString(R.string.gender_checker_error_verification_description_banned))
        assertEquals(View.GONE, sheet().single().findViewById<View>(R.id.genderVerificationResultButton).visibility)
        val member = LocalBackend.store.users[session.user!!.uid]!!
        assertEquals(null, member.fields["gender_verified_at"])
        // The backend counts all three failed attempts.
        assertEquals(3, member.fields["gender_verification_failures"])
    }
}

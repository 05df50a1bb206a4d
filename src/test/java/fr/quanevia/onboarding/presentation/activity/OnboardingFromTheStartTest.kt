package fr.quanevia.onboarding.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import app.binding2.BigTitleLayoutBinding
import app.binding2.ConstraintFooterBinding
import app.binding2.ExpertOnboardingAltBinding
import app.binding2.ExpertOnboardingBinding
import app.binding2.ExpertTitleBinding
import app.binding2.OnboardingBinding
import app.binding2.OnboardingFormBinding
import app.binding2.PickerBinding
import app.resources.ViewIds
import backend.LocalBackend
import binding.VideoPostBinding
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.design.atoms.buttons.ButtonChoice
import fr.quanevia.main.presentation.activity.MainActivity
import fr.quanevia.maintenance.presentation.MaintenanceActivity
import fr.quanevia.purchase.presentation.PaywallActivity
import fr.quanevia.onboarding.presentation.fragment.*
import fr.quanevia.profile.presentation.relative.fragment.CreateOrUpdateRelativeFragment
import fr.quanevia.utils.FirebaseDatabases
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication

/** The onboarding the app's start opens for a new user: signing up through its screens, and the maintenance gate. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class OnboardingFromTheStartTest {
    @After
    fun stopTheAppsKoin() = stopKoin()

    /** Splash -> onboarding, the notification permission allowed: the first-name step. */
    private fun onboarding(): OnboardingActivity {
        LocalBackend.start()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        AppStart.show(onboarding)
        val request = shadowOf(onboarding).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request?.requestedPermissions?.toList())
        shadowOf(onboarding.application).grantPermissions(*request.requestedPermissions)
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        return onboarding
    }

    /** The view of the step the screen shows, once it is a [T]. */
    private inline fun <reified T : Fragment> step(activity: FragmentActivity, container: Int = ViewIds.fragment_container): View {
        var shown: Fragment? = null
        until(activity) { shown = activity.supportFragmentManager.findFragmentById(container); shown is T && shown!!.view != null }
        assertTrue("the screen shows ${T::class.simpleName}, not ${shown?.javaClass?.simpleName}", shown is T)
        AppStart.show(activity)
        return shown!!.requireView()
    }

    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    /** The intent that started [screen] (the permission request and other starts before it are passed over). */
    private fun started(activity: Activity, screen: Class<*>): Intent? {
        var found: Intent? = null
        until(activity) {
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { if (found == null && it.component?.className == screen.name) found = it }
            found != null
        }
        return found
    }

    /** A tap on a footer button (its listener is on the button inside). */
    private fun tap(footer: ViewGroup) = footer.getChildAt(0).performClick()

    @Test
    fun aNewMumSignsUpThroughTheOnboardingAndLandsOnTheMainScreen() {
        val onboarding = onboarding()
        OnboardingFormBinding.bind(step<OnboardingFirstNameFragment>(onboarding)).run { textField.setText("Ana"); tap(footerButton) }
        tap(PickerBinding.bind(step<OnboardingUserYearBirthFragment>(onboarding)).button)
        ExpertTitleBinding.bind(step<OnboardingSurveySingleSelectionFragment>(onboarding)).contentLayout.let { options ->
            (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<ButtonChoice>()
                .first { it.text == "My child is born" }.performClick()
        }
        ConstraintFooterBinding.bind(step<OnboardingBabyNameFragment>(onboarding)).run { textField.setText("Jade"); tap(footerButton) }
        BigTitleLayoutBinding.bind(step<OnboardingBabyGenderFragment>(onboarding)).run { rootFragment.performClick(); tap(fbStart) }
        // Her child's birthday (a month ago, as the date picker starts), in the relative form's own step.
        step<CreateOrUpdateRelativeFragment>(onboarding)
        val relativeForm = onboarding.supportFragmentManager.findFragmentById(ViewIds.fragment_container)!!
        tap(OnboardingBinding.bind(relativeForm.childFragmentManager.fragments.last().requireView()).footerButton)

        // The account step: sign-up by e-mail on its own screen, against the local backend.
        AppStart.show(onboarding)
        val signUpRequest = started(onboarding, OnboardingSignUpActivity::class.java)!!
        val signUp = Robolectric.buildActivity(OnboardingSignUpActivity::class.java, signUpRequest).setup().get()
        VideoPostBinding.bind(step<OnboardingSignUpChooserFragment>(signUp, fr.quanevia.R.id.container)).commentsLayout.performClick()
        val email = "ana-${System.nanoTime()}@mail.example"
        ExpertOnboardingBinding.bind(step<OnboardingSignUpEmailFragment>(signUp, fr.quanevia.R.id.container)).run { infoField.setText(email); tap(footerButton) }
        ExpertOnboardingAltBinding.bind(step<OnboardingSignUpPasswordFragment>(signUp, fr.quanevia.R.id.container))
            .run { infoField.setText("secret-pw"); tap(footerButton) }
        assertTrue("sign-up ends", until(signUp) { signUp.isFinishing })
        shadowOf(onboarding).receiveResult(signUpRequest, shadowOf(signUp).resultCode, shadowOf(signUp).resultIntent)

        // She closes the paywall the onboarding shows next; the onboarding ends on the main screen.
        AppStart.show(onboarding)
        val paywall = started(onboarding, PaywallActivity::class.java)!!
        shadowOf(onboarding).receiveResult(paywall, Activity.RESULT_CANCELED, null)
        assertTrue("the main screen opens", started(onboarding, MainActivity::class.java) != null)
        val member = synchronized(LocalBackend.store) { LocalBackend.store.userByLogin(email) }
        assertEquals("Ana", member?.fields?.get("first_name"))
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inMaintenanceSigningInShowsTheMaintenanceScreen() {
        // The maintenance flag the app watches in its realtime database's config.
        FirebaseDatabases.getReference2("/config").child("maintenance").setValue(true)
        try {
            val onboarding = onboarding()
            AppStart.show(onboarding)
            onboarding.findViewById<View>(ViewIds.progressScreenTitle).performClick()
            val signInIntent = started(onboarding, OnboardingSignInActivity::class.java)
            val signIn = Robolectric.buildActivity(OnboardingSignInActivity::class.java, signInIntent).setup().get()
            val next = started(signIn, MaintenanceActivity::class.java)
            assertTrue("the maintenance screen opens", next != null)
            val maintenance = AppStart.show(Robolectric.buildActivity(MaintenanceActivity::class.java, next).setup().get())
            // Its image, title, subtitle and button, laid out with their texts.
            val texts = AppStart.printTree(maintenance.window.decorView, print = false)
            for (id in listOf(R.string.maintenance_title, R.string.maintenance_subtitle, R.string.maintenance_button)) {
                assertTrue(texts.toString(), maintenance.getString(id) in texts)
            }
            for (id in listOf(ViewIds.footer_fade_image, ViewIds.footer_fade_title, ViewIds.footer_fade_subtitle, ViewIds.footer_fade_button)) {
                maintenance.findViewById<View>(id).run { assertTrue(isShown && width > 0 && height > 0) }
            }
            AppStart.screenshot(maintenance.window.decorView, "maintenance.png")
        } finally {
            FirebaseDatabases.getReference2("/config").removeValue()
        }
    }
}

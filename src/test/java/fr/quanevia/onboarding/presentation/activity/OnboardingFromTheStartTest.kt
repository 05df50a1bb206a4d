/*
 * Runs the app from its launch through the onboarding against the in-process backend. Each test
 * starts the splash, builds the onboarding it opens and grants the notification permission. It
 * then walks the steps by binding each step's view and tapping its button. Sign-up runs on its own
 * screen; afterwards the tests read what the backend stored for the new member, and some open the
 * main screen to check its Home. The helpers work together: until pumps the main looper on a
 * clock, step waits for the expected fragment type, and started drains started intents until one
 * targets a given screen.
 */
package fr.quanevia.onboarding.presentation.activity

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import java.time.Duration
import androidx.fragment.app.FragmentActivity
import app.binding2.BigTitleLayoutBinding
import app.binding2.ConstraintFooterBinding
import app.binding2.ExpertOnboardingAltBinding
import app.binding2.ExpertOnboardingBinding
import app.binding2.ExpertTitleBinding
import app.binding2.LottieFooterBinding2
import app.binding2.OnboardingBinding
import app.binding2.OnboardingFormBinding
import app.binding2.PickerBinding
import app.resources.ViewIds
import app.binding2.DatePickerBinding
import app.binding2.ExpertPickerBinding
import app.binding2.LinearFooterBinding
import app.binding2.ProgressPickerBinding
import backend.BackendStore
import backend.CycleRoutes
import backend.LocalBackend
import backend.OnboardingRoutes
import binding.VideoPostBinding
import databinding.ReassuranceRatingBinding
import databinding.ReassuranceRightPlaceBinding
import fr.quanevia.AppStart
import fr.quanevia.QuaneviaApplication
import fr.quanevia.R
import fr.quanevia.content.assertApart
import fr.quanevia.content.assertShown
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
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = QuaneviaApplication::class)
class OnboardingFromTheStartTest {
    @After
    fun stopTheAppsKoin() = stopKoin()

    /** Splash -> onboarding, the notification permission allowed: the first-name step. */
    private fun onboarding(): OnboardingActivity {
        // The local backend is started first. AppStart.launch then runs the splash, and
        // awaitNextActivity returns the intent it starts next.
        LocalBackend.start()
        val next = AppStart.awaitNextActivity(AppStart.launch())
        val onboarding = Robolectric.buildActivity(OnboardingActivity::class.java, next).setup().get()
        AppStart.show(onboarding)
        // The onboarding's last permission request on opening must be exactly POST_NOTIFICATIONS,
        // or the assert fails.
        val request = shadowOf(onboarding).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request?.requestedPermissions?.toList())
        // Grants the permission and feeds the granted result to the activity, as if the user had
        // allowed it.
        shadowOf(onboarding.application).grantPermissions(*request.requestedPermissions)
        onboarding.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        return onboarding
    }

    /** The view of the step the screen shows, once it is a [T]. */
    private inline fun <reified T : Fragment> step(activity: FragmentActivity, container: Int = ViewIds.fragment_container): View {
        // Waits until the container holds a fragment of type T with a view; a timeout is caught by
        // the assert below.
        var shown: Fragment? = null
        until(activity) { shown = activity.supportFragmentManager.findFragmentById(container); shown is T && shown!!.view != null }
        AppStart.show(activity)
        // The step on screen once it has settled (a step shown again replaces the first one).
        shown = activity.supportFragmentManager.findFragmentById(container)
        assertTrue("the screen shows ${T::class.simpleName}, not ${shown?.javaClass?.simpleName}", shown is T)
        return shown!!.requireView()
    }

    private fun until(activity: Activity, done: () -> Boolean): Boolean {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            // idleFor moves the looper clock on by 50 ms each pass, so delayed posts run too and
            // not only tasks already due. The deadline is 15 s.
            shadowOf(activity.mainLooper).idleFor(Duration.ofMillis(50))
            Thread.sleep(20)
        }
        return done()
    }

    /** The intent that started [screen] (the permission request and other starts before it are passed over). */
    private fun started(activity: Activity, screen: Class<*>): Intent? {
        var found: Intent? = null
        until(activity) {
            // Each pass drains every intent started so far and keeps only the first whose
            // component is the wanted class. The rest are dropped, so intents passed over cannot
            // be read again.
            generateSequence { shadowOf(activity).nextStartedActivity }.forEach { if (found == null && it.component?.className == screen.name) found = it }
            found != null
        }
        return found
    }

    /** The screen as drawn (target/screenshots/[png]), its [views] shown with a size. */
    private fun seen(activity: Activity, png: String, vararg views: View) {
        // The screenshot is taken first, so the image exists even when assertShown fails.
        AppStart.screenshot(activity.window.decorView, png)
        assertShown(*views)
    }

    /** A tap on a footer button (its listener is on the button inside). */
    private fun tap(footer: ViewGroup) = footer.getChildAt(0).performClick()

    @Test
    fun aNewMumSignsUpThroughTheOnboardingAndLandsOnTheMainScreen() {
        val onboarding = onboarding()
        // The first name typed here is the one the backend's member must hold after sign-up.
        OnboardingFormBinding.bind(step<OnboardingFirstNameFragment>(onboarding)).run {
            seen(onboarding, "onboarding-first-name.png", title, textField, footerButton)
            textField.setText("Ana"); tap(footerButton)
        }
        PickerBinding.bind(step<OnboardingUserYearBirthFragment>(onboarding)).run {
            // The year picker is left on its starting value.
            seen(onboarding, "onboarding-year.png", bigTitle, picker, button); tap(button)
        }
        // This option leads on to the baby's name and gender steps below.
        choose(onboarding, "My child is born")
        ConstraintFooterBinding.bind(step<OnboardingBabyNameFragment>(onboarding)).run {
            seen(onboarding, "onboarding-baby-name.png", title, textField, footerButton)
            textField.setText("Jade"); tap(footerButton)
        }
        BigTitleLayoutBinding.bind(step<OnboardingBabyGenderFragment>(onboarding)).run {
            seen(onboarding, "onboarding-gender.png", tvBigTitle, rootFragment, bottomEdge, fbStart)
            // The question names her child.
            assertTrue(onboarding.getString(R.string.onboarding_baby_gender_title, "Jade") in AppStart.printTree(tvBigTitle, print = false))
            rootFragment.performClick(); tap(fbStart)
        }
        // Her child's birthday (a month ago, as the date picker starts), in the relative form's own step.
        step<CreateOrUpdateRelativeFragment>(onboarding)
        // The relative form hosts its own steps as child fragments. The last one is the step
        // shown, and its footer button is tapped with the date left as the picker starts.
        val relativeForm = onboarding.supportFragmentManager.findFragmentById(ViewIds.fragment_container)!!
        tap(OnboardingBinding.bind(relativeForm.childFragmentManager.fragments.last().requireView()).footerButton)

        val member = signUp(onboarding, "ana")
        closePaywall(onboarding)
        assertEquals("Ana", member.fields["first_name"])
        // Her child, sent with the sign-up, is on the backend with its stage.
        val child = synchronized(LocalBackend.store) { OnboardingRoutes.relatives[member.uuid]?.values?.single() }
        // single fails unless exactly one relative was stored for the member.
        assertEquals("child", child?.get("kind")?.asString)
        // At least one of its stages is counted in months.
        assertTrue("$child", child!!.getAsJsonArray("stages").any { it.asJsonObject["period"].asString == "months" })
    }

    /** A pick on a single-choice step ("What brings you here?"). */
    private fun choose(onboarding: OnboardingActivity, option: String) =
        ExpertTitleBinding.bind(step<OnboardingSurveySingleSelectionFragment>(onboarding)).let { step ->
            seen(onboarding, "onboarding-single-choice.png", step.subtitleText, step.scrollView)
            // The options are the ButtonChoice children of the content layout. The one whose text
            // matches exactly is tapped, and first fails if none does.
            val options = step.contentLayout
            (0 until options.childCount).map { options.getChildAt(it) }.filterIsInstance<ButtonChoice>().first { it.text == option }.performClick()
        }

    /** The account step: sign-up by e-mail on its own screen, against the local backend; the member it made. */
    private fun signUp(onboarding: OnboardingActivity, name: String): BackendStore.User {
        AppStart.show(onboarding)
        // The intent that started sign-up is kept, so its result can be returned to the onboarding
        // below.
        val signUpRequest = started(onboarding, OnboardingSignUpActivity::class.java)!!
        val signUp = Robolectric.buildActivity(OnboardingSignUpActivity::class.java, signUpRequest).setup().get()
        VideoPostBinding.bind(step<OnboardingSignUpChooserFragment>(signUp, fr.quanevia.R.id.container)).run {
            seen(signUp, "onboarding-sign-up-chooser-$name.png", actionsLayout, shareLayout, commentsLayout)
            // Tapping commentsLayout takes the e-mail route.
            commentsLayout.performClick()
        }
        // nanoTime makes the address differ on each run, so it does not collide with a login the
        // backend already holds.
        val email = "$name-${System.nanoTime()}@mail.example"
        // Each step: the question, the field and the button under the header, one under another.
        ExpertOnboardingBinding.bind(step<OnboardingSignUpEmailFragment>(signUp, fr.quanevia.R.id.container)).run {
            seen(signUp, "onboarding-sign-up-email-$name.png", header, bigTitle, infoField, footerButton)
            assertApart(header, bigTitle, infoField, footerButton)
            infoField.setText(email); tap(footerButton)
        }
        ExpertOnboardingAltBinding.bind(step<OnboardingSignUpPasswordFragment>(signUp, fr.quanevia.R.id.container)).run {
            seen(signUp, "onboarding-sign-up-password-$name.png", header, bigTitle, infoField, footerButton)
            assertApart(header, bigTitle, infoField, footerButton)
            infoField.setText("secret-pw"); tap(footerButton)
        }
        // Sign-up ends when its screen finishes, after the password step's tap.
        assertTrue("sign-up ends", until(signUp) { signUp.isFinishing })
        // Hands the finished screen's result code and intent to the onboarding, as the result of
        // the request it started.
        shadowOf(onboarding).receiveResult(signUpRequest, shadowOf(signUp).resultCode, shadowOf(signUp).resultIntent)
        // The member is looked up by the generated address; !! fails the test if none was made.
        return synchronized(LocalBackend.store) { LocalBackend.store.userByLogin(email)!! }
    }

    /** She closes the paywall the onboarding shows next; the onboarding ends on the main screen (its intent). */
    private fun closePaywall(onboarding: OnboardingActivity): Intent {
        AppStart.show(onboarding)
        val paywall = started(onboarding, PaywallActivity::class.java)!!
        // The paywall is answered as canceled, after which the onboarding is expected to start the
        // main screen.
        shadowOf(onboarding).receiveResult(paywall, Activity.RESULT_CANCELED, null)
        return started(onboarding, MainActivity::class.java)!!
    }

    /** The main screen the onboarding opens: its Home lays out cells reading [texts]. */
    private fun home(intent: Intent, png: String, vararg texts: String) {
        val main = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        // Depth-first search for a shown TextView with the exact text.
        fun cell(v: View, text: String): TextView? = (v as? TextView)?.takeIf { it.isShown && it.text.toString() == text }
            ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { cell(g.getChildAt(it), text) } }
        // Each laid out in letters she can read.
        fun shown() = texts.all { text -> cell(main.window.decorView, text)?.let { it.width > 100 && it.height > 20 } == true }
        // A timeout is not asserted here; the assert below repeats the check and prints the view
        // tree on failure.
        until(main) { shown() }
        AppStart.show(main)
        AppStart.screenshot(main.window.decorView, png)
        assertTrue(AppStart.printTree(main.window.decorView, print = false).toString(), shown())
    }

    @Test
    fun aPregnantMemberSignsUpThroughTheOnboardingAndHerHomeShowsHerWeek() {
        val onboarding = onboarding()
        OnboardingFormBinding.bind(step<OnboardingFirstNameFragment>(onboarding)).run { textField.setText("Eva"); tap(footerButton) }
        tap(PickerBinding.bind(step<OnboardingUserYearBirthFragment>(onboarding)).button)
        choose(onboarding, "I’m pregnant")
        // Her week and day (20 weeks and 3 days), which the backend turns into her dates before she has an account.
        step<CreateOrUpdateRelativeFragment>(onboarding)
        val relativeForm = onboarding.supportFragmentManager.findFragmentById(ViewIds.fragment_container)!!
        ExpertPickerBinding.bind(relativeForm.childFragmentManager.fragments.last().requireView()).run {
            seen(onboarding, "onboarding-pregnancy-week.png", valuePicker, secondPicker, footerButton)
            // The test expects pickers set to 21 and 4 to be stored as weeks 21, days 144 (20 × 7
            // + 4) and months 5.
            valuePicker.value = 21; secondPicker.value = 4; tap(footerButton)
        }
        // The answer to the single-choice step that follows the pregnancy form.
        choose(onboarding, "Yes")
        val member = signUp(onboarding, "eva")
        // The single relative stored for the member; single and !! fail when there is none or more
        // than one.
        val unborn = synchronized(LocalBackend.store) { OnboardingRoutes.relatives[member.uuid]?.values?.single() }!!
        // The stages become a map from period to value, both read as strings.
        val stages = unborn.getAsJsonArray("stages").associate { it.asJsonObject["period"].asString to it.asJsonObject["value"].asString }
        assertEquals("$unborn", listOf("unborn", "21", "144", "5"), listOf(unborn["kind"].asString, stages["current_weeks"], stages["current_days"], stages["current_months"]))

        // The main screen's Home is her pregnancy's, at her week.
        home(closePaywall(onboarding), "home-pregnant.png", "Week 20")
    }

    @Test
    fun aTryingMemberSignsUpThenGivesHerCycle() {
        val onboarding = onboarding()
        OnboardingFormBinding.bind(step<OnboardingFirstNameFragment>(onboarding)).run { textField.setText("Zoe"); tap(footerButton) }
        tap(PickerBinding.bind(step<OnboardingUserYearBirthFragment>(onboarding)).button)
        choose(onboarding, "I’m trying to conceive")
        // On this path sign-up comes before the cycle steps.
        val member = signUp(onboarding, "zoe")
        // Her last period (the picker starts on today: she moves it 10 days back) and her cycle's length (30 days).
        DatePickerBinding.bind(step<OnboardingMenstruationLastPeriodStartFragment>(onboarding)).run {
            AppStart.screenshot(onboarding.window.decorView, "onboarding-last-period.png")
            // The picker counts months from 0, hence monthValue - 1.
            val day = java.time.LocalDate.now().minusDays(10)
            picker.updateDate(day.year, day.monthValue - 1, day.dayOfMonth); button.performClick()
        }
        ProgressPickerBinding.bind(step<OnboardingMenstruationCycleDurationFragment>(onboarding)).run {
            AppStart.screenshot(onboarding.window.decorView, "onboarding-cycle-length.png")
            // The assert below expects this value of 20 to be stored as a 30-day cycle.
            picker.value = 20; button.performClick()
        }
        val prediction = LinearFooterBinding.bind(step<OnboardingMenstruationCyclePredictionFragment>(onboarding))
        AppStart.screenshot(onboarding.window.decorView, "onboarding-cycle-prediction.png")
        // The prediction must show some text, laid out with a height.
        assertTrue(prediction.primaryText.text.toString(), prediction.primaryText.text.isNotEmpty() && prediction.primaryText.height > 0)
        tap(prediction.footerButton)
        val mainIntent = closePaywall(onboarding)
        val cycle = synchronized(LocalBackend.store) { CycleRoutes.cycles[member.uuid] }
        // is_trying comes back as the Boolean true, the start as an ISO date ten days back, and
        // the length as 30.
        assertEquals(listOf(true, java.time.LocalDate.now().minusDays(10).toString(), "30"),
            listOf(member.fields["is_trying"], cycle?.get("starts_at")?.asString, cycle?.get("total_duration")?.asString))

        // Her Home is the trying one, with the day of her cycle and the days ahead.
        val nextPeriod = java.time.LocalDate.now().plusDays(20).format(java.time.format.DateTimeFormatter.ofPattern("MMMM d", java.util.Locale.ENGLISH))
        // The cycle started 10 days ago, so today is day 11. A 30-day cycle puts the next period
        // 30 - 10 = 20 days from today, written as an English month and day.
        home(mainIntent, "home-trying.png", "Day 11 of your 30-day cycle", "Next period: $nextPeriod")
    }

    @Test
    fun aTryingMemberReadsThePauseAndReassurancesTheBackendGivesHerOnboarding() {
        // Her path as the backend's features give it: a pause, the app's rating, the right-place reassurance, then her account.
        LocalBackend.start()
        // Stored under the store's lock before onboarding() launches the app.
        synchronized(LocalBackend.store) {
            LocalBackend.store.features.add("front_onboarding_configuration_trying_android", com.google.gson.JsonParser.parseString(
                """{"name": "trying", "steps": [{"type": "pause", "title": "Nice to meet you", "subtitle": "A few questions about your cycle", "button": "Go on"},
                {"type": "ttc_reassurance_ratings", "title": "Rated <gradient>4.8</gradient> by mums"}, {"type": "ttc_reassurance_right_place"}, {"type": "create_account"}]}"""))
        }
        val onboarding = onboarding()
        OnboardingFormBinding.bind(step<OnboardingFirstNameFragment>(onboarding)).run { textField.setText("Lea"); tap(footerButton) }
        tap(PickerBinding.bind(step<OnboardingUserYearBirthFragment>(onboarding)).button)
        choose(onboarding, "I’m trying to conceive")
        LottieFooterBinding2.bind(step<OnboardingPauseFragment>(onboarding)).run {
            seen(onboarding, "onboarding-pause.png", titleText, subtitle, button)
            assertEquals(listOf("Nice to meet you", "A few questions about your cycle"), listOf(titleText.text.toString(), subtitle.text.toString()))
            // Layout order: the title's bottom edge is at or above the subtitle's top.
            assertTrue("the title is above its subtitle", titleText.bottom <= subtitle.top)
            tap(button)
        }
        ReassuranceRatingBinding.bind(step<OnboardingTTCReassuranceRatingFragment>(onboarding)).run {
            seen(onboarding, "onboarding-rating.png", ratingText, footerButton); tap(footerButton)
        }
        ReassuranceRightPlaceBinding.bind(step<OnboardingTTCReassuranceRightPlaceFragment>(onboarding)).run {
            seen(onboarding, "onboarding-right-place.png", title, subtitle, button); tap(button)
        }
        // Sign-up follows the reassurances, and the member keeps the first name typed at the
        // start.
        assertEquals("Lea", signUp(onboarding, "lea").fields["first_name"])
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun inMaintenanceSigningInShowsTheMaintenanceScreen() {
        // The maintenance flag the app watches in its realtime database's config.
        FirebaseDatabases.getPrefixedReference("/config").child("maintenance").setValue(true)
        // The finally block removes the whole config node, so the flag does not reach later tests
        // even when an assert fails.
        try {
            val onboarding = onboarding()
            AppStart.show(onboarding)
            // The view tapped to reach the sign-in screen.
            onboarding.findViewById<View>(ViewIds.progressScreenTitle).performClick()
            val signInIntent = started(onboarding, OnboardingSignInActivity::class.java)
            val signIn = Robolectric.buildActivity(OnboardingSignInActivity::class.java, signInIntent).setup().get()
            // Sign-in goes on to the maintenance screen; started returns null if it never does.
            val next = started(signIn, MaintenanceActivity::class.java)
            assertTrue("the maintenance screen opens", next != null)
            val maintenance = AppStart.show(Robolectric.buildActivity(MaintenanceActivity::class.java, next).setup().get())
            // Its image, title, subtitle and button, laid out with their texts.
            val texts = AppStart.printTree(maintenance.window.decorView, print = false)
            // Each string must appear in the printed view tree.
            for (id in listOf(R.string.maintenance_title, R.string.maintenance_subtitle, R.string.maintenance_button)) {
                assertTrue(texts.toString(), maintenance.getString(id) in texts)
            }
            for (id in listOf(ViewIds.footer_fade_image, ViewIds.footer_fade_title, ViewIds.footer_fade_subtitle, ViewIds.footer_fade_button)) {
                // Each part must be shown with a nonzero size.
                maintenance.findViewById<View>(id).run { assertTrue(isShown && width > 0 && height > 0) }
            }
            AppStart.screenshot(maintenance.window.decorView, "maintenance.png")
        } finally {
            FirebaseDatabases.getPrefixedReference("/config").removeValue()
        }
    }
}

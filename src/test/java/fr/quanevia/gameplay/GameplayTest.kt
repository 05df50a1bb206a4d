/*
 * Drives the gameplay screens step by step with paused frames. until() advances the main looper
 * until a condition holds or 15 seconds pass. In the first test, each screen is built from the
 * intent the previous one recorded. Results are handed back by hand: the size screen's result to
 * the 3D screen, which must then finish with RESULT_OK. The second test opens the no-ads offer
 * directly and closes it.
 */
package fr.quanevia.gameplay

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import app.api.RelativeApi
import app.repository.UserRelativeRepository
import databinding.ActivityGameplayBabySizeBinding
import databinding.Baby3DGameplayBinding
import databinding.GameplayAdsBinding
import fr.quanevia.AppStart
import fr.quanevia.R
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.gameplay.cymedor.CymeDorGameplayActivity
import fr.quanevia.gameplay.presentation.ads.GameplayAdsActivity
import fr.quanevia.gameplay.presentation.onboarding.OnboardingGameplayActivity
import fr.quanevia.gameplay.presentation.pregnancy.babysize.GameplayBabySizeActivity
import fr.quanevia.tools.ToolsKoin
import java.time.Duration
import java.time.LocalDate
import kotlinx.coroutines.runBlocking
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
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowMediaPlayer

/**
 * Nothing in the app opens the onboarding gameplay (see README): it is started by its intent and walked to its end.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class GameplayTest {

    @After
    fun tearDown() = stopKoin()

    /** The ripple and the offer's pulse animate forever: frames wait for the clock, or idle() never ends. */
    @org.junit.Before
    fun pauseFrames() = ShadowChoreographer.setPaused(true)

    /**
     * Each round advances the main looper's clock by 100 ms, running the tasks that fall due, then
     * sleeps 10 ms for other threads. The condition is checked once more at the end, so a timeout
     * fails with the given message.
     */
    private fun until(what: String, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(10)
        }
        assertTrue(what, done())
    }

    /**
     * The activity's view tree as texts, without printing, searched below with `in`.
     */
    private fun texts(activity: Activity) = AppStart.printTree(activity.window.decorView, print = false)

    /**
     * A member 20 weeks pregnant: the gameplay opens her 3D baby at week 20, its next button shows week 21, then its
     * learn-more button opens her baby's size, whose button ends both screens.
     */
    @Test
    fun theGameplayWalksFromHerWeekToHerBabysSize() {
        val session = ContentScreenSession()
        runBlocking {
            // 20 × 7 + 3 = 143 days before today is 20 weeks and 3 days, the week the screen must
            // show as 20. The extra 3 days keep the date off a week boundary.
            ToolsKoin.get<RelativeApi>().createRelative(mapOf("kind" to "unborn", "last_period_date" to LocalDate.now().minusDays(20 * 7 + 3).toString()))
            // Fetched before any screen opens, so the repository already holds the new relative.
            ToolsKoin.get<UserRelativeRepository>().fetchRelatives()
        }
        // Gives every media source default info, so the shadow player can prepare it instead of
        // failing on an unknown source.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo() }
        val onboarding = Robolectric.buildActivity(OnboardingGameplayActivity::class.java, session.started { OnboardingGameplayActivity.start(it, null) }).setup().get()
        // The onboarding starts the 3D screen for a result, so the intent is read from the
        // for-result list.
        val toBaby = shadowOf(onboarding).nextStartedActivityForResult.intent
        assertEquals(CymeDorGameplayActivity::class.java.name, toBaby.component?.className)

        val baby = Robolectric.buildActivity(CymeDorGameplayActivity::class.java, toBaby).setup().visible().get()
        // The binding is attached to the first child of the content view, the root of the inflated
        // layout.
        val screen = Baby3DGameplayBinding.bind(baby.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The mask laid over her baby opens on a hole in its middle that shows the screen beneath, not a blank.
        AppStart.show(baby)
        val mask = screen.overlayMask
        val frame = Bitmap.createBitmap(baby.window.decorView.width, baby.window.decorView.height, Bitmap.Config.ARGB_8888)
        baby.window.decorView.draw(Canvas(frame))
        val at = IntArray(2).also { mask.getLocationInWindow(it) }
        assertEquals(View.VISIBLE, mask.visibility)
        // The pixel comes from the whole window's drawing, so a fully opaque pixel at the mask's
        // centre means something beneath was drawn through the hole.
        assertEquals(0xFF, Color.alpha(frame.getPixel(at[0] + mask.width / 2, at[1] + mask.height / 2)))
        val app = session.app
        until("her week's baby is shown with the next tip") {
            screen.weeksNbTextView.text.toString() == "20" && app.getString(R.string.gameplay_cymedor_tooltip_next_title) in texts(baby)
        }
        assertEquals(View.GONE, screen.progressBar.visibility)
        assertTrue(screen.weeksNbTextView.width > 0 && screen.rightButton.width > 0 && screen.babyView.height > 0)
        AppStart.screenshot(AppStart.show(baby).window.decorView, "gameplay-3d.png")

        // Moves from week 20 to week 21; the wait below also needs the info button fully faded in
        // before it is clicked.
        screen.rightButton.performClick()
        until("the next week and the learn-more tip") {
            screen.weeksNbTextView.text.toString() == "21" && app.getString(R.string.gameplay_cymedor_tooltip_learnmore_description) in texts(baby) &&
                screen.infoButton.alpha == 1f
        }
        screen.infoButton.performClick()
        // (Robolectric's list of started screens also holds the ones started before.)
        var started: Intent? = null
        until("the baby size opens") {
            // Each call takes one recorded intent off the list. Intents for other screens are
            // skipped, and started keeps the first match.
            started = started ?: shadowOf(baby).nextStartedActivityForResult?.intent?.takeIf { it.component?.className == GameplayBabySizeActivity::class.java.name }
            started != null
        }
        // until has already asserted that started is set.
        val toSize = started!!

        val size = Robolectric.buildActivity(GameplayBabySizeActivity::class.java, toSize).setup().visible().get()
        val sizeScreen = ActivityGameplayBabySizeBinding.bind(size.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // The close button's alpha reaching 1 marks the end of its fade-in.
        until("the size and its button are in") { sizeScreen.buttonClose.alpha == 1f }
        assertTrue(sizeScreen.babyLengthValue.text.isNotEmpty() && sizeScreen.babyLengthValue.width > 0 && sizeScreen.buttonClose.height > 0)
        AppStart.screenshot(AppStart.show(size).window.decorView, "gameplay-baby-size.png")
        sizeScreen.buttonClose.performClick()
        until("the baby size ends") { size.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(size).resultCode)

        // Robolectric does not deliver results between activities, so the baby screen is handed
        // the size screen's result here.
        shadowOf(baby).receiveResult(toSize, Activity.RESULT_OK, null)
        assertTrue(baby.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(baby).resultCode)
    }

    /** The no-ads offer: its close button ends it (the member stays in the free mode). */
    @Test
    fun theNoAdsOfferCloses() {
        // Built from a plain intent with no extras.
        val session = ContentScreenSession()
        val offer = Robolectric.buildActivity(GameplayAdsActivity::class.java, Intent(session.app, GameplayAdsActivity::class.java)).setup().visible().get()
        val screen = GameplayAdsBinding.bind(offer.findViewById<ViewGroup>(android.R.id.content).getChildAt(0))
        // Waits for the close container's fade-in before reading sizes and clicking.
        until("the close button is in") { screen.closeContainer.alpha == 1f }
        assertTrue(screen.title.width > 0 && screen.upgradeButton.height > 0)
        AppStart.screenshot(offer.window.decorView, "gameplay-ads.png")
        screen.closeButton.performClick()
        until("the offer ends") { offer.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(offer).resultCode)
    }
}

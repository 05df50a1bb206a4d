/*
 * Two tests cover the weight tracker. The first saves a weight in the editor, then opens the
 * pregnancy tracker and checks its row, summary labels and charts. The second moves the onboarding
 * to its second step, recreates the activity, and checks that the steps keep their order with the
 * second on top. The tracker is reached through WeightTrackerActivity.start on a plain host and
 * built from the recorded intent. The shared helpers are waitFor, for polling, and a typed
 * depth-first views search.
 */
package fr.quanevia.tools.weighttracker

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import fr.quanevia.design.atoms.buttons.ButtonSmallPrimary
import app.resources.ViewIds
import fr.quanevia.tools.ToolsKoin
import fr.quanevia.tools.weighttracker.presentation.activity.AddOrUpdateWeightTrackerActivity
import fr.quanevia.tools.weighttracker.presentation.activity.WeightTrackerActivity
import fr.quanevia.tools.weighttracker.presentation.fragment.WeightTrackerOnboardingFragment
import fr.quanevia.tools.weighttracker.presentation.fragment.WeightTrackerOnboardingStep1Fragment
import fr.quanevia.tools.weighttracker.presentation.fragment.WeightTrackerOnboardingStep2Fragment
import fr.quanevia.AppStart
import fr.quanevia.content.assertShown
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import tracker.TrackerType
import usecase.WeightTrackerUseCase
import widget.WeightTrackerItemView

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class WeightTrackerActivityTest {

    /**
     * Clears the Koin graph between tests so each startWithTrackers starts afresh.
     */
    @After
    fun tearDown() = stopKoin()

    /** A weight saved in the editor is listed by the tracker's statistics, with its weight and monthly charts (the pregnancy weight tracker link). */
    @Test
    fun enteredWeightShowsInTheList() {
        val app = ToolsKoin.startWithTrackers()
        ToolsKoin.get<WeightTrackerUseCase>().setOnboardingShown(false)

        // The editor is built from a bare intent with no extras.
        val editor = Robolectric.buildActivity(AddOrUpdateWeightTrackerActivity::class.java, Intent(app, AddOrUpdateWeightTrackerActivity::class.java)).setup().get()
        AppStart.show(editor)
        AppStart.screenshot(editor.window.decorView, "weight_editor.png")
        listOf(fr.quanevia.R.id.iconImageId, fr.quanevia.R.id.datePickerId, fr.quanevia.R.id.weightPickerId, fr.quanevia.R.id.primaryButtonId)
            .forEach { assertShown(editor.findViewById(it)) }
        // single() requires exactly one ButtonSmallPrimary under the content view. It throws on
        // zero or on several.
        views<ButtonSmallPrimary>(editor.findViewById(android.R.id.content)).single().performClick()
        // The editor finishes after its save completes, so the test waits on isFinishing before it
        // reads the result.
        waitFor { editor.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(editor).resultCode)

        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeightTrackerActivity.start(host, TrackerType.PREGNANCY, "deeplink", null)
        val tracker = Robolectric.buildActivity(WeightTrackerActivity::class.java, shadowOf(host).nextStartedActivity).setup().get()
        val root = tracker.findViewById<ViewGroup>(android.R.id.content)
        // Rows appear only once the saved entry loads, so the test polls for the first
        // WeightTrackerItemView.
        waitFor { views<WeightTrackerItemView>(root).isNotEmpty() }

        val rows = views<WeightTrackerItemView>(root)
        assertEquals(1, rows.size)
        // Any TextView inside the single row may carry the text starting with "58".
        assertTrue(views<android.widget.TextView>(rows.single()).any { it.text.startsWith("58") })
        AppStart.show(tracker)
        AppStart.screenshot(tracker.window.decorView, "weight_tracker.png")
        val summary = listOf(fr.quanevia.R.id.chart_dashboard_label1, fr.quanevia.R.id.chart_dashboard_label2, fr.quanevia.R.id.chart_dashboard_label3)
            .map { tracker.findViewById<View>(it) }
        val charts = listOf(fr.quanevia.R.id.chart_dashboard_line_chart, fr.quanevia.R.id.chart_dashboard_bar_chart).map { tracker.findViewById<View>(it) }
        assertShown(*summary.toTypedArray(), *charts.toTypedArray(), rows.single())
        // zipWithNext pairs label1 with label2, and label2 with label3. Each label's right edge
        // must not pass the next label's left edge: a label at x 0 with width 100 needs the next
        // at x 100 or more.
        assertTrue("the summary texts stand side by side", summary.zipWithNext().all { (a, b) -> a.locationOnScreen()[0] + a.width <= b.locationOnScreen()[0] })
    }

    /** On the onboarding's second step (her weight), turning the phone keeps her there: the first step is not laid over it again. */
    @Test
    fun turningThePhoneOnTheOnboardingsWeightStepKeepsHerOnIt() {
        ToolsKoin.startWithTrackers()
        val host = Robolectric.buildActivity(Activity::class.java).setup().get()
        WeightTrackerActivity.start(host, TrackerType.PREGNANCY, "deeplink", null)
        // The controller is kept, rather than its activity, so that recreate() can be called on
        // it.
        val tracker = Robolectric.buildActivity(WeightTrackerActivity::class.java, shadowOf(host).nextStartedActivity).setup()
        // Returns null while the onboarding is absent, and also if more than one is present.
        fun onboarding() = tracker.get().supportFragmentManager.fragments.filterIsInstance<WeightTrackerOnboardingFragment>().singleOrNull()
        waitFor { onboarding()?.childFragmentManager?.fragments?.lastOrNull() is WeightTrackerOnboardingStep1Fragment }
        // The header button on step 1 moves the onboarding to step 2.
        onboarding()!!.childFragmentManager.fragments.last().requireView().findViewById<View>(ViewIds.header_button_button).performClick()
        waitFor { onboarding()!!.childFragmentManager.fragments.last() is WeightTrackerOnboardingStep2Fragment }

        // recreate() destroys the activity and builds a new one from its saved state. onboarding()
        // reads tracker.get(), so from here on it reaches the new instance.
        tracker.recreate()
        shadowOf(Looper.getMainLooper()).idle()

        val steps = onboarding()!!.childFragmentManager.fragments
        val container = onboarding()!!.requireView() as ViewGroup
        // The child fragments list keeps the order they were added in, so this pins exactly step
        // 1, then step 2.
        assertEquals(listOf(WeightTrackerOnboardingStep1Fragment::class.java, WeightTrackerOnboardingStep2Fragment::class.java), steps.map { it.javaClass })
        // The last child of a ViewGroup is drawn on top, so step 2's view must be that child.
        assertEquals("the weight step is on top", steps.last().requireView(), container.getChildAt(container.childCount - 1))
    }

    /**
     * getLocationOnScreen fills the array with the view's x, then its y.
     */
    private fun View.locationOnScreen() = IntArray(2).also { getLocationOnScreen(it) }

    /**
     * Polls for up to 10 s, idling the main looper and then sleeping 50 ms each round. It returns
     * without failing on timeout, and the following assertion reports the miss.
     */
    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(50)
        }
    }

    /**
     * The reified type is passed on as a Class to the recursive search.
     */
    private inline fun <reified T : View> views(view: View): List<T> = views(view, T::class.java)

    /**
     * A matching view is returned alone: its children are not searched, even if it is a ViewGroup.
     */
    private fun <T : View> views(view: View, type: Class<T>): List<T> = when {
        type.isInstance(view) -> listOf(type.cast(view)!!)
        view is ViewGroup -> (0 until view.childCount).flatMap { views(view.getChildAt(it), type) }
        else -> emptyList()
    }
}

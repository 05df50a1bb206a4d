/*
 * Drives the gender-predictor dialog end to end on its host activity: it opens the dialog,
 * confirms a due date and then a birth date on the same picker, and lets the countdown run before
 * reading the answer. It works out the expected answer itself: it derives the conception month
 * from the due date and looks it up in one hard-coded row of the table. The steps must run in this
 * order, because the picker and its button serve both questions in turn. Native graphics let the
 * result card be measured and captured.
 */
package fr.quanevia.tools.chinesegenderpredictor.presentation.fragment

import android.view.View
import android.widget.TextView
import android.widget.ViewFlipper
import androidx.fragment.app.FragmentActivity
import app.resources.ViewIds
import fr.quanevia.AppStart
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.DatePicker
import java.time.Duration
import java.util.Calendar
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
import resources.R

/**
 * Each test stops Koin afterwards, so the next test can start its own graph.
 */
@RunWith(RobolectricTestRunner::class)
class ChineseGenderPredictorDialogFragmentTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * A due date on the 10th in seven months (conception month: two months before the month now) and a mother aged
     * 20 at her next birthday (table row 2): after the countdown the card shows the table's answer in place of the picker.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun theDueDateAndTheMothersAgeGiveTheTablesPrediction() {
        // The session supplies the app whose strings give the expected answer.
        val session = ContentScreenSession()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Nothing appears until the main looper runs the dialog's pending fragment transaction,
        // which the next line does.
        val dialog = ChineseGenderPredictorDialogFragment.show(host.supportFragmentManager, "tools", null)
        shadowOf(host.mainLooper).idle()
        val root = dialog.requireView()
        val picker = root.findViewById<DatePicker>(ViewIds.datePickerScreenPicker)
        val button = root.findViewById<TextView>(ViewIds.datePickerScreenButton)
        // This click brings up the picker page; the following idle lays it out, so the height
        // checks can see a non-zero size.
        root.findViewById<View>(ViewIds.datePickerScreenActionButton).performClick()
        shadowOf(host.mainLooper).idle()
        assertTrue("the picker is shown", picker.isShown && picker.height > 0 && button.height > 0)

        // Day 10 exists in every month, so setting it after adding seven months never rolls into
        // the next month.
        val dueDate = Calendar.getInstance().apply { add(Calendar.MONTH, 7); set(Calendar.DAY_OF_MONTH, 10) }
        picker.initDate(dueDate)
        // The first confirmation takes the due date; the picker is then reused for her birth date.
        button.performClick()
        // A birth date 19 years and one day back.
        picker.initDate(Calendar.getInstance().apply { add(Calendar.YEAR, -19); add(Calendar.DAY_OF_MONTH, -1) })
        button.performClick()
        // Four 800 ms steps move the looper's clock 3.2 s forward, so the countdown can end before
        // the result is read.
        repeat(4) { shadowOf(host.mainLooper).idleFor(Duration.ofMillis(800)) }

        // Calendar months count from 0, and the conception month is nine months before the due
        // month, which is the same as three months after it modulo 12. For example, a due month of
        // 9 gives (9 + 3) % 12 = 0.
        val conceptionMonth = (dueDate.get(Calendar.MONTH) + 3) % 12
        // Row of age 20: GIRL, BOY, GIRL, BOY, BOY, BOY, BOY, BOY, BOY, GIRL, BOY, BOY
        val girl = conceptionMonth in setOf(0, 2, 9)
        val expected = session.app.getString(if (girl) R.string.chinese_gender_predictor_result_girl else R.string.chinese_gender_predictor_result_boy)
        val result = root.findViewById<TextView>(ViewIds.datePickerScreenMonthLabel)
        assertEquals(expected, result.text.toString())
        AppStart.screenshot(root, "gender-predictor-result.png")
        // A displayed child of 2 means the flipper has moved on to its third page, the one after
        // the picker.
        assertEquals(2, root.findViewById<ViewFlipper>(ViewIds.datePickerScreenFlipper).displayedChild)
        assertTrue("the result is shown", result.isShown && result.width > 0 && result.height > 0 && !picker.isShown)
    }
}

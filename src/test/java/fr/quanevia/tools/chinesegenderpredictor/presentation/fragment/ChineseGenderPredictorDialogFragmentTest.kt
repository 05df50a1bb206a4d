package fr.quanevia.tools.chinesegenderpredictor.presentation.fragment

import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import app.resources.ViewIds
import fr.quanevia.content.ContentScreenSession
import fr.quanevia.design.molecules.DatePicker
import java.time.Duration
import java.util.Calendar
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import resources.R

@RunWith(RobolectricTestRunner::class)
class ChineseGenderPredictorDialogFragmentTest {

    @After
    fun tearDown() = stopKoin()

    /**
     * A due date on the 10th in seven months (conception month: two months before the month now) and a mother aged
     * 20 at her next birthday (table row 2): after the countdown the card shows the table's answer.
     */
    @Test
    fun theDueDateAndTheMothersAgeGiveTheTablesPrediction() {
        val session = ContentScreenSession()
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val dialog = ChineseGenderPredictorDialogFragment.show(host.supportFragmentManager, "tools", null)
        shadowOf(host.mainLooper).idle()
        val root = dialog.requireView()
        val picker = root.findViewById<DatePicker>(ViewIds.datePickerScreenPicker)
        val button = root.findViewById<TextView>(ViewIds.datePickerScreenButton)

        val dueDate = Calendar.getInstance().apply { add(Calendar.MONTH, 7); set(Calendar.DAY_OF_MONTH, 10) }
        picker.initDate(dueDate)
        button.performClick()
        picker.initDate(Calendar.getInstance().apply { add(Calendar.YEAR, -19); add(Calendar.DAY_OF_MONTH, -1) })
        button.performClick()
        repeat(4) { shadowOf(host.mainLooper).idleFor(Duration.ofMillis(800)) }

        val conceptionMonth = (dueDate.get(Calendar.MONTH) + 3) % 12
        // Row of age 20: GIRL, BOY, GIRL, BOY, BOY, BOY, BOY, BOY, BOY, GIRL, BOY, BOY
        val girl = conceptionMonth in setOf(0, 2, 9)
        val expected = session.app.getString(if (girl) R.string.chinese_gender_predictor_result_girl else R.string.chinese_gender_predictor_result_boy)
        assertEquals(expected, root.findViewById<TextView>(ViewIds.datePickerScreenMonthLabel).text.toString())
    }
}

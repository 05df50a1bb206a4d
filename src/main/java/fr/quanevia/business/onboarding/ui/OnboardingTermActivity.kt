/*
 * Collects the expected birth date and sex of an unborn child during onboarding, or lets the user
 * skip that step. The date picker callback stores a Calendar in date and styles the done button,
 * and the three option handlers set gender and restyle the options. onDone needs a date: if there
 * is one, it packs a single unborn Relative into a list for OnboardingFirstNameActivity; if not,
 * it flags the date field and offers a skip. Skipping from the button or the snackbar opens the
 * same next screen with an empty list.
 */
package fr.quanevia.business.onboarding.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.DatePicker
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import com.google.android.material.snackbar.Snackbar
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountSetMaternityInformation
import fr.quanevia.analytics.trackers.CreateAccountSkipMaternityInformation
import fr.quanevia.extensions.views.DateUtils
import fr.quanevia.models.Relative
import java.util.Calendar

class OnboardingTermActivity : BaseActivity(), DatePickerDialog.OnDateSetListener {

    @BindView(R.id.done)
    lateinit var done: TextView
    @BindView(R.id.main)
    lateinit var main: CoordinatorLayout
    @BindView(R.id.pass)
    lateinit var pass: TextView
    @BindView(R.id.birthdate)
    lateinit var birthdate: TextView
    @BindView(R.id.boy_icn)
    lateinit var boyIcn: ImageView
    @BindView(R.id.girl_icn)
    lateinit var girlIcn: ImageView
    @BindView(R.id.surprise_icn)
    lateinit var surpriseIcn: ImageView
    @BindView(R.id.boy_text)
    lateinit var boyText: TextView
    @BindView(R.id.girl_text)
    lateinit var girlText: TextView
    @BindView(R.id.surprise_text)
    lateinit var surpriseText: TextView

    /**
     * Stays null until the user picks a date, and onDone checks it to choose between building the
     * Relative and calling missing().
     */
    private var date: Calendar? = null
    /**
     * Keeps "female" if no option is tapped, and becomes "male" or "unknown" when boy() or
     * surprise() runs.
     */
    private var gender: String = "female"

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_term)
        ButterKnife.bind(this)
        pass.visibility = View.VISIBLE
    }

    /**
     * The button can be tapped before a date is set, because only its background changes in
     * onDateSet, so the check on date here is what enforces the date.
     */
    @OnClick(R.id.done)
    fun onDone() {
        if (date == null) {
            missing()
        } else {
            val relative = Relative()
            // Stored in whole seconds: for example 1_700_000_000_789 ms becomes 1_700_000_000,
            // because integer division drops the milliseconds.
            relative.birthdate = date!!.timeInMillis / 1000
            relative.kind = Relative.KIND_UNBORN
            relative.gender = gender
            relative.firstName = Relative.DEFAULT_UNBORN_NAME

            // Add some analytics
            CreateAccountSetMaternityInformation("pregnant")

            // The next screen receives a list, so the single relative is wrapped in one; skipping
            // passes an empty list instead.
            val relatives = ArrayList<Relative>()
            relatives.add(relative)

            OnboardingFirstNameActivity.start(this, relatives)
        }
    }

    @OnClick(R.id.pass)
    fun pass() {
        // Add some analytics
        CreateAccountSkipMaternityInformation("pregnant")

        // Passes an empty list, so no Relative goes forward when the step is skipped.
        OnboardingFirstNameActivity.start(this, ArrayList())
    }

    /**
     * Each of the three option handlers sets gender and restyles all three options. The chosen one
     * gets a red circle, a white icon and red text, and the other two get a grey outline, grey
     * icons and secondary text.
     */
    @OnClick(R.id.girl)
    fun girl() {
        gender = "female"
        girlIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
        girlIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_girl_40_white))
        girlText.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
        boyIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        boyIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_boy_40_grey))
        boyText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
        surpriseIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        surpriseIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_surprise_40_grey))
        surpriseText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
    }

    @OnClick(R.id.boy)
    fun boy() {
        gender = "male"
        girlIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        girlIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_girl_40_grey))
        girlText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
        boyIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
        boyIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_boy_40_white))
        boyText.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
        surpriseIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        surpriseIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_surprise_40_grey))
        surpriseText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
    }

    @OnClick(R.id.surprise)
    fun surprise() {
        gender = "unknown"
        girlIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        girlIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_girl_40_grey))
        girlText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
        boyIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_stroke_grey)
        boyIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_child_boy_40_grey))
        boyText.setTextColor(ContextCompat.getColor(applicationContext, R.color.secondary_text))
        surpriseIcn.background = ContextCompat.getDrawable(applicationContext, R.drawable.circle_red)
        surpriseIcn.setImageDrawable(ContextCompat.getDrawable(applicationContext, R.drawable.icn_surprise_40_white))
        surpriseText.setTextColor(ContextCompat.getColor(applicationContext, R.color.red))
    }

    /**
     * The dialog opens on today's date, and minDate is set to now, so no past date can be picked.
     */
    @OnClick(R.id.birthdate)
    fun birthdate() {
        val c = Calendar.getInstance()

        val datePicker = DatePickerDialog(this, this, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH))
        datePicker.datePicker.minDate = c.timeInMillis
        datePicker.show()
    }

    /**
     * monthOfYear is zero-based, as Calendar.MONTH is, so it is stored without adjustment. The
     * time of day stays that of the moment of selection, because getInstance() starts from now and
     * only year, month and day are overwritten.
     */
    override fun onDateSet(view: DatePicker?, year: Int, monthOfYear: Int, dayOfMonth: Int) {
        date = Calendar.getInstance()
        date!!.set(Calendar.YEAR, year)
        date!!.set(Calendar.MONTH, monthOfYear)
        date!!.set(Calendar.DAY_OF_MONTH, dayOfMonth)
        birthdate.text = DateUtils.formatAsBirthDate(date!!.timeInMillis)
        // Only the look of the done button changes here, to show that onDone can now go forward.
        done.background = ContextCompat.getDrawable(applicationContext, R.drawable.rounded_red_button)
    }

    /**
     * Runs when done is tapped with no date. It outlines the date field in red and shows a long
     * snackbar whose skip action does the same as pass().
     */
    private fun missing() {
        birthdate.background = ContextCompat.getDrawable(applicationContext, R.drawable.stroke_rounded_red_rectangle)
        val snackbar = Snackbar.make(main, R.string.relative_birthday, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.skip, View.OnClickListener {
            OnboardingFirstNameActivity.start(this@OnboardingTermActivity, ArrayList())
        })
        snackbar.show()
    }

    companion object {

        /**
         * The intent carries no extras, so the screen always starts with no date and gender
         * "female".
         */
        fun start(context: Context) {
            val intent = Intent(context, OnboardingTermActivity::class.java)
            context.startActivity(intent)
        }
    }
}

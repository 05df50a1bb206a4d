/*
 * Shows a profile's age in one of four sub-layouts (empty, small, big, edit), chosen by whether a
 * birthday exists, the editing flag, whether a city is set and whether the profile is the viewer's
 * own. bind stores city and birthday, so edit and save can redraw from those stored values after
 * flipping the editing flag. init should run before bind, because bind reads mine to decide
 * between the empty prompt and hiding the view. On the viewer's own profile, tapping the age opens
 * a date picker that saves the birthday to the current user and queues a background update job.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.app.DatePickerDialog
import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick
import fr.quanevia.R
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.user.UpdateBirthdayJob
import fr.quanevia.utils.DateUtils
import java.util.Calendar

class AgeLayout : RelativeLayout {

    @BindView(R.id.emptyAgeLayout)
    lateinit var emptyAgeLayout: RelativeLayout

    @BindView(R.id.smallAgeName)
    lateinit var smallAgeName: TextView
    @BindView(R.id.smallAgeLayout)
    lateinit var smallAgeLayout: LinearLayout

    @BindView(R.id.bigAgeName)
    lateinit var bigAgeName: TextView
    @BindView(R.id.bigAgeLayout)
    lateinit var bigAgeLayout: RelativeLayout

    @BindView(R.id.editAgeName)
    lateinit var editAgeName: TextView
    @BindView(R.id.editAgeLayout)
    lateinit var editAgeLayout: RelativeLayout

    var mine = false
    var editing = false
    var dob: Long? = null
    var city: String? = null

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    private fun initUI() {
        // The layout is inflated into this view, and the returned root is bound, so every
        // @BindView field is ready once any constructor finishes.
        ButterKnife.bind(this, inflate(context, R.layout.view_profile_age, this))
    }

    fun init(mine: Boolean) {
        this.mine = mine
    }

    /**
     * edit and save redraw with the last city and birthday passed to bind; before any bind, both
     * are null, so the empty state is shown.
     */
    fun edit() {
        editing = true
        bind(city, dob)
    }

    fun save() {
        editing = false
        bind(city, dob)
    }

    fun bind(city: String?, dob: Long?) {
        this.city = city
        this.dob = dob


        // Without a birthday, all three age layouts are hidden whatever the editing flag says.
        if (dob == null) {
            smallAgeLayout.visibility = View.GONE
            bigAgeLayout.visibility = View.GONE
            editAgeLayout.visibility = View.GONE
            // AGE
            if (mine) {
                emptyAgeLayout.visibility = View.VISIBLE
            } else {
                // On another user's profile with no birthday, the whole view is hidden until a
                // later bind with a birthday shows it again.
                visibility = View.GONE
            }
            return
        }

        visibility = View.VISIBLE
        // AGE
        smallAgeName.text = DateUtils.formatAge(dob, false)
        bigAgeName.text = DateUtils.formatAge(dob, false)
        editAgeName.text = DateUtils.formatAge(dob, false)
        if (editing) {
            smallAgeLayout.visibility = View.GONE
            bigAgeLayout.visibility = View.GONE
            editAgeLayout.visibility = View.VISIBLE
            emptyAgeLayout.visibility = View.GONE
        } else {
            // On the viewer's own profile with no city, the big layout is used; all other
            // non-editing cases use the small one.
            if (city == null && mine) {
                smallAgeLayout.visibility = View.GONE
                bigAgeLayout.visibility = View.VISIBLE
                editAgeLayout.visibility = View.GONE
                emptyAgeLayout.visibility = View.GONE
            } else {
                // The rule is added to the existing layout params in place: centred when there is
                // no city, aligned left when there is one.
                if (city == null) {
                    (smallAgeLayout.layoutParams as LayoutParams).addRule(CENTER_IN_PARENT, TRUE)
                } else {
                    (smallAgeLayout.layoutParams as LayoutParams).addRule(ALIGN_PARENT_LEFT, TRUE)
                }
                smallAgeLayout.visibility = View.VISIBLE
                bigAgeLayout.visibility = View.GONE
                editAgeLayout.visibility = View.GONE
                emptyAgeLayout.visibility = View.GONE
            }
        }
    }

    @OnClick(R.id.age)
    fun age() {
        // Other users' ages are read-only.
        if (!mine) return

        val calendar = Calendar.getInstance()
        dob?.let{
            // dob is held in seconds, so 946684800 becomes 946684800000 ms for the calendar.
            calendar.timeInMillis = it * 1000
        }?:let {
            // With no birthday yet, the picker opens on today's date minus 18 years.
            calendar.add(Calendar.YEAR, -18)
        }
        DatePickerDialog(
                context,
                DatePickerDialog.OnDateSetListener { view, year, monthOfYear, dayOfMonth ->
                    val newCalendar = Calendar.getInstance()
                    // Starting from the epoch means set, which changes only year, month and day,
                    // leaves the time of day at the epoch's local value rather than the current
                    // time.
                    newCalendar.timeInMillis = 0
                    newCalendar.set(year, monthOfYear, dayOfMonth)
                    // The picker only updates the stored user and the job queue; this view is
                    // redrawn only when bind is called again.
                    DaoUser.getMe().apply {
                        setBirthdayMs(newCalendar.timeInMillis)
                        DaoUser.updateCurrentUser(DaoUser.getMe())
                        JobMgr.getMgr().addJobInBackground(
                                UpdateBirthdayJob(DaoUser.getMe().birthday)
                        )
                    }
                },
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH),
                calendar.get(Calendar.DAY_OF_MONTH))
                .show()
    }
}

/*
 * Collects the birthdate, gender and first name of one or more children and passes them to the
 * first-name step as a list of Relative records. A ViewPager shows one ChildFragment per child,
 * held by ChildAdapter, which starts with a single page. Each fragment reports to the activity
 * through ChildListener when a date is set, when it asks for another page, or when its date is
 * missing. Done checks every page for a date before converting them with createAll; pass and the
 * snackbar's skip action go on without that check.
 */
package fr.quanevia.business.onboarding.ui

import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.DatePicker
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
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
import fr.quanevia.utils.GeneralUtils
import java.util.ArrayList
import java.util.Calendar

class OnboardingV2ChildActivity: BaseActivity(),
    ChildListener {
    /**
     * Holds the only list of child pages; done, createAll and addChild all read it.
     */
    private val childAdapter = ChildAdapter(supportFragmentManager)
    @BindView(R.id.main) lateinit var main: CoordinatorLayout
    @BindView(R.id.pager) lateinit var pager: ViewPager
    @BindView(R.id.pass) lateinit var pass: TextView
    @BindView(R.id.done) lateinit var done: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_child)
        ButterKnife.bind(this)
        GeneralUtils.setupHideKeyBoard(this, main)
        pass.visibility = View.VISIBLE
        pager.adapter = childAdapter
    }

    /**
     * Called from a fragment's more button once that page has a date; scrolls with animation to
     * the end of the pager, where add appended the new page.
     */
    override fun addChild() {
        childAdapter.add()
        pager.setCurrentItem(childAdapter.count, true)
    }

    /**
     * Skips the children step and continues with an empty list, so no Relative is created.
     */
    @OnClick(R.id.pass) fun pass() {
        CreateAccountSkipMaternityInformation("mom")
        OnboardingFirstNameActivity.start(this, ArrayList())
    }

    /**
     * Stops at the first page without a birthdate and shows the missing-date snackbar instead; the
     * list is sent on only when every page has a date.
     */
    @OnClick(R.id.done) fun onDone() {
        for (child in childAdapter.children) if (child.date == null) {
            missingDate()
            return
        }
        CreateAccountSetMaternityInformation("mom")
        OnboardingFirstNameActivity.start(this, createAll())
    }

    // Children without a birthdate are left out; birthdates are sent in seconds
    private fun createAll(): ArrayList<Relative> {
        val relatives = ArrayList<Relative>()
        // Calendar millis become whole seconds, e.g. 1500000000123 ms gives 1500000000. The name
        // is read straight from each fragment's EditText.
        for (child in childAdapter.children) if (child.date != null) relatives.add(create(child.gender, child.date!!.timeInMillis / 1000, child.name!!.text.toString()))
        return relatives
    }

    /**
     * A null or empty name falls back to the default children name string, so every record leaves
     * with a first name.
     */
    fun create(gender: String, birthdate: Long, name: String?): Relative {
        val relative = Relative()
        relative.birthdate = birthdate
        relative.kind = Relative.KIND_CHILD
        relative.gender = gender
        if (name.isNullOrEmpty()) {
            relative.firstName = getString(R.string.children_default_name)
        } else {
            relative.firstName = name.toString()
        }
        return relative
    }

    /**
     * The skip action goes on with createAll, which sends only the pages that already have a date.
     */
    override fun missingDate() {
        val snackbar = Snackbar.make(main, R.string.relative_birthday, Snackbar.LENGTH_LONG)
        snackbar.setAction(R.string.skip, View.OnClickListener { OnboardingFirstNameActivity.start(this@OnboardingV2ChildActivity, createAll()) })
        snackbar.show()
    }

    /**
     * Any date set on any page repaints the done button in the red rounded style; nothing here
     * reverts it.
     */
    override fun childAdded() {
        done.background = ContextCompat.getDrawable(applicationContext, R.drawable.rounded_red_button)
    }

    /**
     * One pager page. The activity reads its gender and date, and the page forwards its actions to
     * the hosting activity through listener.
     */
    class ChildFragment: Fragment(),
        DatePickerDialog.OnDateSetListener {
        @BindView(R.id.boy_icn) var boyIcn: ImageView? = null
        @BindView(R.id.boy_text) var boyText: TextView? = null
        @BindView(R.id.girl_icn) var girlIcn: ImageView? = null
        @BindView(R.id.girl_text) var girlText: TextView? = null
        @BindView(R.id.name) var name: EditText? = null
        @BindView(R.id.birthdate) var birthdate: TextView? = null
        @BindView(R.id.more) var more: TextView? = null
        var gender: String = "female"
            private set
        /**
         * Null until a date is picked; done and more both test it.
         */
        var date: Calendar? = null
            private set
        lateinit var listener: ChildListener

        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            val view = inflater.inflate(R.layout.fragment_child, container, false)
            ButterKnife.bind(this, view)
            // The keyboard's next action hides the keyboard and opens the date picker. Returning
            // true consumes that action, and any other action returns false and keeps its default
            // handling.
            name!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
                override fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean {
                    var handled = false
                    if (actionId == EditorInfo.IME_ACTION_NEXT) {
                        (activity as BaseActivity).hideKeyboard(name!!)
                        birthdate()
                        handled = true
                    }
                    return handled
                }
            })
            return view
        }

        /**
         * The hosting activity must implement ChildListener, or attaching fails with a
         * ClassCastException naming that activity.
         */
        override fun onAttach(context: Context) {
            super.onAttach(context)
            try {
                listener = activity as ChildListener
            } catch (e: ClassCastException) {
                throw ClassCastException(activity.toString() + " must implement ChildListener")
            }
        }

        /**
         * Shows girl as chosen (red filled circle, white icon, red label) and resets boy to the
         * grey outlined style; boy mirrors this.
         */
        @OnClick(R.id.girl) fun girl() {
            gender = "female"
            girlIcn!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.circle_red)
            girlIcn!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icn_child_girl_40_white))
            girlText!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            boyIcn!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.circle_stroke_grey)
            boyIcn!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icn_child_boy_40_grey))
            boyText!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
        }

        @OnClick(R.id.boy) fun boy() {
            gender = "male"
            boyIcn!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.circle_red)
            boyIcn!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icn_child_boy_40_white))
            boyText!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.red))
            girlIcn!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.circle_stroke_grey)
            girlIcn!!.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.icn_child_girl_40_grey))
            girlText!!.setTextColor(ContextCompat.getColor(requireContext(), R.color.secondary_text))
        }

        @OnClick(R.id.birthdate) fun birthdate() {
            GeneralUtils.hideSoftKeyboard(name!!)
            val calendar = Calendar.getInstance()
            // Opens on today's date. The maxDate set below stops later days from being picked.
            val dateDialog = DatePickerDialog(requireActivity(), this, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DATE))
            val dialogDatePicker = dateDialog.datePicker
            dialogDatePicker.maxDate = calendar.timeInMillis
            dateDialog.show()
        }

        /**
         * month arrives zero-based, as Calendar.MONTH expects, so it is stored unchanged. The time
         * of day stays at the moment of picking, because only year, month and day are overwritten.
         */
        override fun onDateSet(view: DatePicker?, year: Int, month: Int, day: Int) {
            date = Calendar.getInstance()
            date!!.set(Calendar.YEAR, year)
            date!!.set(Calendar.MONTH, month)
            date!!.set(Calendar.DATE, day)
            birthdate!!.text = DateUtils.formatAsBirthDate(date!!.timeInMillis)
            listener.childAdded()
        }

        /**
         * Without a date, the birthdate field gets a red outline and the activity shows its
         * snackbar. With one, the activity appends a page and this page hides its own more button.
         */
        @OnClick(R.id.more) fun more() {
            if (date == null) {
                birthdate!!.background = ContextCompat.getDrawable(requireContext(), R.drawable.stroke_rounded_red_rectangle)
                listener.missingDate()
            } else {
                listener.addChild()
                more!!.visibility = View.INVISIBLE
            }
        }
    }

    inner class ChildAdapter(fragmentManager: FragmentManager): FragmentStatePagerAdapter(fragmentManager) {
        val children = ArrayList<ChildFragment>()

        init {
            children.add(ChildFragment())
        }

        fun add() {
            children.add(ChildFragment())
            notifyDataSetChanged()
        }

        override fun getCount(): Int {
            return children.size
        }

        override fun getItem(position: Int): Fragment {
            return children[position]
        }

        /**
         * super may return a fragment that the adapter restored from saved state rather than the
         * one from getItem. Storing it back keeps children pointing at the fragments actually
         * shown, whose dates and names done reads.
         */
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val fragment = super.instantiateItem(container, position) as ChildFragment
            children[position] = fragment
            return fragment
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, OnboardingV2ChildActivity::class.java))
        }
    }
}

/*
 * Shows the onboarding welcome screen, picking an illustration and two example texts that match
 * the family situation stored locally. After the view is created, it loads every Relative row off
 * the main thread and applies the result on the main thread. A relative of kind "unborn" takes
 * precedence, then one of kind "child", and otherwise a default pair of texts is shown. The
 * validate button hands control back to the host activity, which must be a WelcomeActivity. The
 * database subscription is kept in a field so it can be released when the fragment is destroyed.
 */
package fr.quanevia.business.onboarding.ui.welcome

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import com.activeandroid.rx.RxSelect
import com.activeandroid.rxschedulers.AndroidSchedulers

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.rgpd.WelcomeActivity
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.fragments.AbstractFragment
import fr.quanevia.models.Relative
import fr.quanevia.utils.DateUtils

import rx.Subscription
import rx.schedulers.Schedulers

class OnboardingWelcomeFragment : AbstractFragment<BaseActivity>() {

    /**
     * Assigned in initializeMessages, called from onViewCreated, and released in onDestroy, so
     * onDestroy relies on onViewCreated having run first.
     */
    private lateinit var subscriptionRelatives: Subscription

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_onboarding_welcome, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The cast means the fragment may only be hosted by WelcomeActivity; any other host throws
        // ClassCastException on tap.
        view.findViewById<TextView>(R.id.fragment_onboarding_welcome_validate).setOnClickListener {
            (requireActivity() as WelcomeActivity).onValidateWelcome()
        }
        initializeMessages()
    }

    override fun onDestroy() {
        super.onDestroy()
        subscriptionRelatives.unsubscribe()
    }

    private fun initializeMessages() {
        // Queries all Relative rows on a fresh thread, then delivers the list on the main thread
        // so the views can be updated directly in the callback.
        subscriptionRelatives = RxSelect.from(Relative::class.java).execute()
                .subscribeOn(Schedulers.newThread())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { relatives ->
                    val unbornRelatives = relatives.filter { (it as Relative).kind == "unborn" }
                    val childRelative = relatives.filter { (it as Relative).kind == "child" }
                    // Unborn wins over child, so a family with both sees the pregnancy texts.
                    if (unbornRelatives.isNotEmpty()) {
                        IVUtils.load(view!!.findViewById<ImageView>(R.id.fragment_onboarding_welcome_picture_1), R.drawable.img_onboarding_choose_weeks)
                        val pregnantRelative = unbornRelatives[0] as Relative
                        // amenorrhea weeks expressed in months of four weeks
                        val amenor = DateUtils.getPregnancyInAmenorrheaWeeks(pregnantRelative.birthdate) / 4
                        // Integer division groups the weeks into bands, e.g. 13 weeks gives 13 / 4
                        // = 3, which falls in the 3–6 band; 11 weeks gives 2, the 0–3 band;
                        // anything from 24 weeks on lands in the last band.
                        if (amenor < 3) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_pregnant_0_3_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_pregnant_0_3_2)
                        } else if (amenor < 6) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_pregnant_3_6_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_pregnant_3_6_2)
                        } else {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_pregnant_6_9_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_pregnant_6_9_2)
                        }
                    } else if (childRelative.isNotEmpty()) {
                        IVUtils.load(view!!.findViewById<ImageView>(R.id.fragment_onboarding_welcome_picture_1), R.drawable.img_onboarding_choose_children)
                        val now = System.currentTimeMillis()
                        val babyRelative = childRelative[0] as Relative
                        // birthdate is multiplied by 1000, so it is held in seconds and converted
                        // to milliseconds to compare with currentTimeMillis; a null value throws
                        // here.
                        val birthDate = babyRelative.birthdate!! * 1000
                        // A birthdate in the future is clamped to zero elapsed time, so it shows
                        // the 0–3 month texts.
                        val diffBabyTimeInMs = Math.max(0, now - birthDate)
                        // age in months of 28 days
                        val months = diffBabyTimeInMs / (1000L * 60 * 60 * 24 * 28)
                        // Bands are checked in ascending order, so each branch only needs an upper
                        // bound; 36 months or more falls through to the final texts.
                        if (months < 3) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_0_3_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_0_3_2)
                        } else if (months < 6) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_3_6_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_3_6_2)
                        } else if (months < 9) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_6_9_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_6_9_2)
                        } else if (months < 12) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_9_12_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_9_12_2)
                        } else if (months < 18) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_12_18_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_12_18_2)
                        } else if (months < 24) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_18_24_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_18_24_2)
                        } else if (months < 36) {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_24_36_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_24_36_2)
                        } else {
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_child_36_more_1)
                            view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_child_36_more_2)
                        }
                    } else {
                        view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_1).setText(R.string.post_example_trying_1)
                        view!!.findViewById<TextView>(R.id.fragment_onboarding_welcome_text_2).setText(R.string.post_example_trying_2)
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): OnboardingWelcomeFragment = OnboardingWelcomeFragment()
    }
}

/*
 * Shows an entry screen with an auto-sliding pager of four static pages, a circle indicator, and
 * buttons to create an account or sign in. onCreate styles the indicator and adds a touch listener
 * that stops auto-sliding. It then sets the adapter, speed and slide on the pager before linking
 * the indicator to it. The inner PagerAdapter maps positions to the four nested fragment classes,
 * and each of these only inflates its own layout. newUser and login each create an analytics
 * tracker and then open the next screen, and start launches this screen in a new task with a short
 * fade.
 */
package fr.quanevia.business.onboarding.ui

import android.annotation.SuppressLint
import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import com.viewpagerindicator.CirclePageIndicator

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.CreateAccountStart
import fr.quanevia.analytics.trackers.LogInStartTracker
import fr.quanevia.views.ViewPagerAutoSlide

class OnboardingNewUserActivity : BaseActivity() {

    @BindView(R.id.pager)
    lateinit var pager: ViewPagerAutoSlide

    @BindView(R.id.indicator)
    lateinit var indicator: CirclePageIndicator

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_onboarding_new_user)
        // The bound views must exist before the indicator and pager are configured below.
        ButterKnife.bind(this)

        indicator.fillColor = ContextCompat.getColor(this, R.color.white)
        indicator.pageColor = ContextCompat.getColor(this, R.color.onboarding_page_color)
        // Converts 5 dp to pixels with the system display density; at a density of 2.0 the radius
        // is 10 px.
        indicator.radius = (5 * Resources.getSystem().displayMetrics.density)
        indicator.strokeWidth = 0F

        // Returning false leaves the touch unconsumed, so the pager still handles swipes. The
        // first touch stops auto-sliding, and no code in this file calls startSlide again.
        pager.setOnTouchListener(object : View.OnTouchListener{
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                pager.stopSlide()
                return false
            }
        })
        // The adapter has to be set before setViewPager, because CirclePageIndicator reads the
        // pager's adapter when it is linked.
        pager.adapter = PagerAdapter(supportFragmentManager)
        pager.speed(1000)
        pager.startSlide()
        indicator.setViewPager(pager)
    }

    /**
     * FragmentStatePagerAdapter can destroy off-screen pages and later rebuild them through
     * getItem, so getItem creates a new fragment on each call.
     */
    private inner class PagerAdapter(fm: FragmentManager) : FragmentStatePagerAdapter(fm) {


        override fun getCount(): Int {
            // This count must match the branches in getItem.
            return 4
        }

        override fun getItem(position: Int): Fragment {
            when (position) {
                0 -> return OnboardingShareFragment()
                1 -> return OnboardingMomLikeYourFragment()
                // Every position other than 0, 1 and 2 reaches the else branch, so position 3 gets
                // OnboardingProfessionalsFragment.
                2 -> return OnboardingNearYouFragment()
                else -> return OnboardingProfessionalsFragment()
            }
        }
    }

    /**
     * These fragments are nested, not inner, classes, so the framework can recreate them through
     * their no-argument constructors.
     */
    class OnboardingShareFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_onboarding_share, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class OnboardingMomLikeYourFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_onboarding_mom_like_you, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class OnboardingNearYouFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_onboarding_near_you, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    class OnboardingProfessionalsFragment : Fragment() {
        override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
            return inflater.inflate(R.layout.fragment_onboarding_professionals, container, false)
        }

        override fun onDestroyView() {
            super.onDestroyView()
        }
    }

    @OnClick(R.id.new_user)
    fun newUser() {
        // The tracker is created only for its construction; the instance is discarded before
        // navigating.
        CreateAccountStart()
        OnboardingWhatMomActivity.startOnTop(this)
    }

    @OnClick(R.id.login)
    fun login() {
        LogInStartTracker()
        OnboardingSignInActivity.start(this)
    }

    companion object {

        fun start(context: BaseActivity) {
            val intent = Intent(context, OnboardingNewUserActivity::class.java)
            // addFlags keeps any flags already on the intent, unlike the assignment used in
            // OnboardingFirstNameActivity.start.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
            // It is called right after startActivity so the short fade applies to this transition.
            context.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
        }
    }
}

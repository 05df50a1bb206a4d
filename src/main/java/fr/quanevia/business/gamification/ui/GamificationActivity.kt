/*
 * Shows the gamification levels as a horizontally paged carousel over a blurred copy of the
 * calling screen. Its static start method captures the blur, then opens the screen with the points
 * and is-me flag as intent extras. On creation the screen reads those extras, registers on the
 * EventBus and queues the level job. The screen then waits for either a received event, which
 * builds the adapter and scrolls to the user's level, or an error event, which closes it.
 * Unregistering in onDestroy ends the subscription.
 */
package fr.quanevia.business.gamification.ui

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ImageView

import androidx.viewpager.widget.ViewPager

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.gallery.ui.ChoiceFragment
import fr.quanevia.business.gamification.event.GamificationLevelsReceivedEvent
import fr.quanevia.business.gamification.event.GamificationLevelsReceptionErrorEvent
import fr.quanevia.business.gamification.jobs.GamificationLevelJob
import fr.quanevia.extensions.views.hide
import fr.quanevia.extensions.views.show
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.UIUtils
import fr.quanevia.views.QuaneviaProgressBar
import fr.quanevia.views.blur.BlurBehind

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class GamificationActivity : BaseActivity() {

    /**
     * Points read from the intent and passed to the adapter; they decide which level counts as
     * current.
     */
    private var currentPoints: Int = 0
    private var isMe: Boolean = false

    @BindView(R.id.pager) internal lateinit var pager: ViewPager
    @BindView(R.id.close) internal lateinit var close: ImageView
    @BindView(R.id.loading) internal lateinit var loading: QuaneviaProgressBar

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_gamification)
        ButterKnife.bind(this)
        val blurBehind = BlurBehind.getInstance()
        blurBehind.withAlpha(70)
        blurBehind.withFilterColor(R.color.black)
        blurBehind.setBackground(this)
        close.show()
        parseExtras()
        // Keeps up to seven pages on each side alive, so the narrow neighbouring pages stay drawn
        // as the user scrolls.
        pager.offscreenPageLimit = 7
        // A negative margin pulls each next page left, so pages sit one item width apart. With a
        // 1080 px screen and a 600 px item, the margin is -480 and the pages are spaced every 600
        // px.
        pager.pageMargin = - UIUtils.getScreenWidth(this) + resources.getDimensionPixelOffset(R.dimen.viewpager_gamification_item_width)
        // Registers on the bus before queueing the job, so a result that arrives at once is not
        // missed.
        EventBus.getDefault().register(this)
        fetchLevels()
    }

    override fun onDestroy() {
        EventBus.getDefault().unregister(this)
        super.onDestroy()
    }

    private fun parseExtras() {
        currentPoints = intent.getIntExtra(BUNDLE_POINTS, 0)
        isMe = intent.getBooleanExtra(BUNDLE_IS_ME, false)
    }

    private fun fetchLevels() {
        JobMgr.getMgr().addJobInBackground(GamificationLevelJob())
    }

    /**
     * Runs on the main thread because it hides the loader and sets the pager adapter. The adapter
     * is also a page-change listener, so it learns of scrolling.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelsReceived(event: GamificationLevelsReceivedEvent) {
        loading.visibility = View.GONE
        val adapter = GamificationLevelAdapter(supportFragmentManager, event.levels, currentPoints, isMe)
        pager.adapter = adapter
        pager.addOnPageChangeListener(adapter)
        val size = event.levels.size
        // Scrolls to the first level the adapter reports as current and stops there. If none
        // match, or the list is empty, the pager stays on page 0.
        for (i in 0..size - 1) {
            if (GamificationLevelAdapter.isCurrentLevel(event.levels, currentPoints, i)) {
                pager.setCurrentItem(i, true)
                break
            }
        }
    }

    /**
     * On failure the loader is hidden and the screen closes through onBackPressed, so the fade
     * transition still plays.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLevelsReceptionError(event: GamificationLevelsReceptionErrorEvent) {
        loading.visibility = View.GONE
        onBackPressed()
    }

    /**
     * Closes only after the close icon's hide animation ends, so the animation is not cut short.
     */
    @OnClick(R.id.close)
    fun onClose() {
        close.hide(object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animator: Animator) {
                onBackPressed()
            }
        })
    }

    /**
     * Every exit path goes through here, so each one gets the short fade rather than the default
     * transition.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
    }

    companion object {

        /**
         * Start writes the extras under these keys and parseExtras reads them back; both must use
         * the same strings.
         */
        private val BUNDLE_POINTS = "${ChoiceFragment::class.java.`package`}.points"
        private val BUNDLE_IS_ME = "${ChoiceFragment::class.java.`package`}.is_me"

        fun start(activity: Activity, points: Int, isMe: Boolean) {
            val intent = Intent(activity, GamificationActivity::class.java)
            intent.putExtra(BUNDLE_POINTS, points)
            intent.putExtra(BUNDLE_IS_ME, isMe)
            // The blur of the calling activity is taken first, and the new screen opens only in
            // the callback, so setBackground in onCreate has a blurred image to use.
            BlurBehind.getInstance().execute(activity) {
                activity.startActivity(intent)
                activity.overridePendingTransition(R.anim.fade_in_short, R.anim.fade_out_short)
            }
        }
    }
}

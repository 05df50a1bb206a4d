/*
 * Screen that lists badges by category for the user whose id comes in the intent extra. onCreate
 * wires the adapter and the request, and makes the list editable only when that id is the
 * signed-in user's. On their own profile it shows a GDPR consent banner if no opt-in is stored.
 * onStart loads the badges each time, passes them through clean, and closes the screen on error.
 * Toggles from the adapter flip the badge's flag locally and queue a select or unselect job.
 */
package fr.quanevia.business.profile.ui.badges

import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.analytics.trackers.AddProfileBadgesTracker
import fr.quanevia.business.rgpd.RgpdDialog
import fr.quanevia.dao.Badge
import fr.quanevia.dao.DaoUser
import fr.quanevia.dao.OptIn
import fr.quanevia.jobs.JobMgr
import fr.quanevia.jobs.SelectBadgeJob
import fr.quanevia.jobs.UnselectBadgeJob
import fr.quanevia.models.BadgeCategory
import fr.quanevia.models.BadgesCategories
import fr.quanevia.utils.SessionUtils
import fr.quanevia.ws.backend.services.profile.GetBadgesRequest

import io.reactivex.functions.Consumer

class BadgesActivity : BaseActivity(), RgpdDialog.RgpdDialogListener, SelectBadgesAdapter.BadgesSelectionListener {

    @BindView(R.id.toolbar)
    lateinit var toolbar: Toolbar
    @BindView(R.id.title)
    lateinit var title: TextView

    private val badgesAdapter = SelectBadgesAdapter(this)
    lateinit var userId: String
    private var gdpr: RgpdDialog? = null
    lateinit var request: GetBadgesRequest
    /**
     * Limits the add-badges tracker to the first selection made in this activity instance.
     */
    private var addProfileBadgesTrackerNotAlreadySent: Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_badges)
        ButterKnife.bind(this)

        userId = intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")
        // Editability compares with DaoUser.getMe().uid, while the title and consent checks use
        // SessionUtils.getUid().
        badgesAdapter.setEditable(DaoUser.getMe().uid == userId)

        findViewById<RecyclerView>(R.id.activity_badges).adapter = badgesAdapter

        request = GetBadgesRequest(userId)

        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.badges_screen_mine_title)
            if (OptIn.get("badges_cgu_v1.0") == null) {
                requestGdpr()
            }
        } else {
            title.setText(R.string.badges_screen_hers_title)
        }

        toolbar.setNavigationOnClickListener { onBackPressed() }
    }

    override fun onStart() {
        super.onStart()
        // Runs on every start, so coming back to the screen reloads the badges. If the cleaned
        // list is empty, the adapter keeps its current data.
        request.call(Consumer<BadgesCategories> { badges ->
            val data = clean(badges.categories!!)
            if (!data.isEmpty()) {
                badgesAdapter.setBadges(data)
            }
        }, Consumer<Throwable> { throwable -> finish() })

        // The consent check is repeated here so the banner comes back after a restart;
        // requestGdpr's null check stops a second banner from being added.
        if (userId == SessionUtils.getUid()) {
            title.setText(R.string.badges_screen_mine_title)
            if (OptIn.get("badges_cgu_v1.0") == null) {
                requestGdpr()
            }
        }
    }

    private fun requestGdpr() {
        // Once gdpr has been set, later calls return early, so the layout holds at most one banner
        // per activity instance.
        if (gdpr != null) {
            return
        }
        gdpr = RgpdDialog(this)
        gdpr?.init("badges_cgu_v1.0", this)
        findViewById<LinearLayout>(R.id.activity_badges_layout).addView(gdpr)
    }

    // On another user's profile, only her selected badges and the categories containing them are shown
    private fun clean(categories: ArrayList<BadgeCategory>): ArrayList<BadgeCategory> {
        if (userId == SessionUtils.getUid()) {
            return categories
        }

        // Example: category A with badges [selected, unselected] and category B with [unselected]
        // become only A, holding its one selected badge.
        val okCategories: MutableList<BadgeCategory> = ArrayList()
        for (category in categories) {
            val badges = category.badges
            val okBadges: MutableList<Badge> = ArrayList()
            for (badge in badges) {
                if (badge.isSelected) {
                    okBadges.add(badge)
                }
            }
            // The category's list is replaced in place, so the category objects the caller passed
            // in are changed too.
            category.badges = ArrayList(okBadges)

            if (!okBadges.isEmpty()) {
                okCategories.add(category)
            }
        }

        return ArrayList(okCategories)
    }

    override fun onRgpdDialogCancel() {
        finish()
    }

    /**
     * The accepted banner is handed back and removed from the same layout that requestGdpr added
     * it to.
     */
    override fun onRgpdDialogAccepted(gdpr: RelativeLayout) {
        findViewById<LinearLayout>(R.id.activity_badges_layout).removeView(gdpr)
    }

    override fun onBadgeSelected(badge: Badge) {
        // The flag is flipped before the job is queued, so the job gets the badge in its new
        // state.
        badge.isSelected = !badge.isSelected
        JobMgr.getMgr().addJobInBackground(SelectBadgeJob(badge))
        if (addProfileBadgesTrackerNotAlreadySent) {
            addProfileBadgesTrackerNotAlreadySent = false
            AddProfileBadgesTracker()
        }
    }

    override fun onBadgeUnselected(badge: Badge) {
        badge.isSelected = !badge.isSelected
        JobMgr.getMgr().addJobInBackground(UnselectBadgeJob(badge))
        // Only unselection asks the adapter to write the badge back into its lists.
        badgesAdapter.updateBadge(badge)
    }

    companion object {
        /**
         * Opens the screen for userId under the same extra key that onCreate reads.
         */
        fun start(activity: BaseActivity, userId: String) {
            val i = Intent(activity, BadgesActivity::class.java)
            i.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity.startActivity(i)
        }
    }

}

/*
 * Shows a profile screen and provides helpers that open it. onCreate colours the status bar red on
 * API 21 and above, then builds a ProfileFragment from the user id and optional "from" extras. The
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * the existing one. The companion helpers send brand accounts to BrandProfileActivity and open
 * every other profile here. pictureTaken hands a captured photo path to a background job.
 */
package fr.quanevia.business.profile.ui.profile.user

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.WindowManager
import androidx.core.content.ContextCompat
import fr.quanevia.R
import fr.quanevia.activities.BaseActivity
import fr.quanevia.business.profile.ui.profile.brand.BrandProfileActivity
import fr.quanevia.dao.DaoUser
import fr.quanevia.jobs.AddProfilePictureJob
import fr.quanevia.jobs.JobMgr
import fr.quanevia.utils.SessionUtils
import fr.quanevia.views.ViewServer
import fr.quanevia.ws.backend.services.profile.TrackBrandJob

/**
 * Hosts a ProfileFragment for any user. The target is read from the "fr.quanevia.USER_ID_EXTRA"
 * extra.
 */
class ProfileActivity : BaseActivity() {
    override fun doCrop(): Boolean {
        return true
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_profile)

        if (Build.VERSION.SDK_INT >= 21) {
            val window = this.getWindow()
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            val window2 = this.getWindow()
            window2.setStatusBarColor(ContextCompat.getColor(this, R.color.red))
        }

        // from is null when the launching intent did not supply it.
        val from = if (intent.hasExtra("from")) intent.getStringExtra("from") else null

        val profileFragment = ProfileFragment.newInstance(intent.getStringExtra("fr.quanevia.USER_ID_EXTRA"), from, false)

        // Adding the fragment again after recreation would stack a second copy on the restored
        // one.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.add(R.id.profile_content, profileFragment, "profile")
            transaction.commit()
        }

        ViewServer.get(this).addWindow(this)
    }

    override fun pictureTaken(path: String?) {
        // The picture is handed to AddProfilePictureJob through the job manager's background queue
        // instead of being processed in the activity.
        JobMgr.getMgr().addJobInBackground(AddProfilePictureJob(path!!))
    }

    companion object {

        /**
         * Opening a brand profile also queues a TrackBrandJob for that id before
         * BrandProfileActivity starts.
         */
        fun startProfile(activity: Activity, userId: String, isBrand: Boolean, from: String? = null) {
            if(isBrand) {
                JobMgr.getMgr().addJobInBackground(TrackBrandJob(userId))
                BrandProfileActivity.start(activity, userId)
            } else {
                start(activity, userId, from)
            }
        }

        fun startMyProfile(activity: Activity) {
            if(DaoUser.getMe().isBrand()) {
                BrandProfileActivity.startMyBrandProfile(activity)
            }else {
                // The own profile is opened with the session uid as its user id and no "from"
                // extra.
                activity.startActivity(buildStartIntent(activity, SessionUtils.getUid()))
            }
        }

        private fun start(activity: Activity, userId: String?, from: String?) {
            activity.startActivity(buildStartIntent(activity, userId, from))
        }

        /**
         * Extras are written only when non-null, so an absent user id or origin reaches the
         * fragment as null; every intent built here carries FLAG_ACTIVITY_NEW_TASK.
         */
        private fun buildStartIntent(context: Context, userId: String? = null, from: String? = null): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            if(userId != null) {
                intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            }
            if(from != null) {
                intent.putExtra("from", from)
            }
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }
}

/*
 * Opens user profiles. Brand users are sent to BrandProfileActivity, and everyone else reaches
 * this activity through an intent that carries the user id and an origin tag. onCreate reads those
 * extras back and adds a ProfileFragment once. The activity therefore has to be started through
 * createIntent, because onCreate requires the user id extra.
 */
package fr.quanevia.profile.presentation.profile.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import fr.quanevia.utils.CurrentUser
import app.resources.ColorResources
import app.resources.MainResourceIds
import app.resources.ViewIds
import app.session.UserSession
import app.view.applySystemBarColor
import app.view.isDarkTheme

class ProfileActivity : AppCompatActivity() {

    companion object ProfileActivityCompanion {

        /**
         * isBrand alone picks the target screen; the user id is passed through unchanged to either
         * branch.
         */
        fun openProfile(
            activity: Activity,
            userId: String,
            isBrand: Boolean,
            from: String? = null,
        ) {
            if (isBrand)
                BrandProfileActivity.startWithUserId(activity, userId)
            else
                startProfile(activity, userId, from)
        }

        // The "from" extra is always "profile" here, whatever the caller passes.
        private fun startProfile(activity: Activity, userId: String, from: String?) {
            activity.startActivity(createIntent(activity, userId, "profile"))
        }

        /**
         * A missing session user or a non-brand user both fall to the plain profile, opened with
         * CurrentUser.uid and the "my_profile" tag.
         */
        fun openMyProfile(activity: Activity) {
            if (UserSession.getInstance().user?.isBrand() == true)
                BrandProfileActivity.startForCurrentUser(activity)
            else
                activity.startActivity(createIntent(activity, CurrentUser.uid, "my_profile"))
        }

        private fun createIntent(context: Context, userId: String?, from: String?): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            // Extras are added only when non-null; if the user id is missing, the !! in onCreate
            // throws when the activity starts.
            if (userId != null)
                intent.putExtra("fr.quanevia.USER_ID_EXTRA", userId)
            if (from != null)
                intent.putExtra("from", from)
            // With FLAG_ACTIVITY_NEW_TASK the intent can be started from any Context, not only an
            // Activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(MainResourceIds.profile_activity)
        val window = window
        if (window != null)
            window.applySystemBarColor(ColorResources.systemBar, !isDarkTheme())
        // On recreation the fragment manager restores the "profile" fragment by itself, so adding
        // it again here would stack a second copy.
        if (savedInstanceState == null)
            supportFragmentManager.beginTransaction()
            .add(ViewIds.profileContainer,
                ProfileFragment.newInstance(intent.getStringExtra("fr.quanevia.USER_ID_EXTRA")!!, intent.getStringExtra("from")),
                "profile"
            )
            .commit()
    }
}

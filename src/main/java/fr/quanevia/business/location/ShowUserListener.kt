/*
 * Fills LocationActivity's shared bottom sheet with another user's map entry once an animation
 * ends, then shows the sheet. hideAllBottomInfo resets the optional rows first, so the info and
 * description rows appear only when this user supplies content for them. Clicks on the sheet, the
 * CTA icon and the picture all open the same profile screen.
 */
package fr.quanevia.business.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.core.content.ContextCompat

import fr.quanevia.R
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.UserMap

internal class ShowUserListener(private val activity: LocationActivity, private val user: UserMap) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.hideAllBottomInfo()
        activity.bottomSheetTitle!!.visibility = View.VISIBLE
        activity.bottomSheetCtaIcn!!.visibility = View.VISIBLE
        // The flags are nullable, so == true treats null as false. The ambassadress label wins
        // over the active one: a user with both flags set shows the ambassadress text.
        if (user.isActive == true || user.isAmbassadress == true) {
            activity.bottomSheetInfo!!.visibility = View.VISIBLE
            if (user.isAmbassadress == true) {
                activity.bottomSheetInfo!!.text = activity.resources.getString(R.string.ambassadress)
            } else {
                activity.bottomSheetInfo!!.text = activity.resources.getString(R.string.map_mom_active)
            }
        }
        IVUtils.loadCircle(activity.bottomSheetPicture!!, user.picture)
        activity.bottomSheetTitle!!.text = user.firstname
        activity.bottomSheetTitle!!.setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.red))
        // A blank value, such as a string of spaces, leaves the description row hidden.
        if (user.relatives != null && !user.relatives!!.isBlank()) {
            activity.bottomSheetDescription!!.visibility = View.VISIBLE
            activity.bottomSheetDescription!!.text = user.relatives
        }
        // Sheet, icon and picture all pass the user's brand flag.
        activity.bottomSheet!!.setOnClickListener { ProfileActivity.startProfile(activity, user.uuid!!, user.isBrandOrFalse(), "local") }
        // uuid!! is evaluated only on click and throws then if the user has no uuid.
        activity.bottomSheetCtaIcn!!.setOnClickListener { ProfileActivity.startProfile(activity, user.uuid!!, user.isBrandOrFalse(), "local") }
        activity.bottomSheetPicture!!.setOnClickListener { ProfileActivity.startProfile(activity, user.uuid!!, user.isBrandOrFalse(), "local") }
        ViewAnim.showAsBottomSheet(activity.bottomSheet!!)
    }
}

/*
 * Fills LocationActivity's shared bottom sheet with the current user's own entry once an animation
 * ends, then animates the sheet in. hideAllBottomInfo runs first so that rows shown for an earlier
 * entry are reset and only the title and CTA become visible. The texts, picture, colours and click
 * handlers are all rewritten on every call because the same views are reused for other entries.
 */
package fr.quanevia.business.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import androidx.core.content.ContextCompat

import fr.quanevia.R
import fr.quanevia.business.profile.ui.profile.user.ProfileActivity
import fr.quanevia.extensions.views.ViewAnim

internal class ShowMeListener(private val activity: LocationActivity) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.hideAllBottomInfo()
        activity.bottomSheetCta!!.visibility = View.VISIBLE
        activity.bottomSheetTitle!!.visibility = View.VISIBLE
        activity.bottomSheetPicture!!.setImageDrawable(ContextCompat.getDrawable(activity.applicationContext, R.drawable.picto_map_home))
        activity.bottomSheetTitle!!.text = activity.resources.getString(R.string.map_me_title)
        activity.bottomSheetTitle!!.setTextColor(ContextCompat.getColor(activity.applicationContext, R.color.primary_text))
        activity.bottomSheetDescription!!.text = activity.me!!.address
        activity.bottomSheetCta!!.text = activity.resources.getString(R.string.map_me_cta)
        activity.bottomSheetCta!!.background = ContextCompat.getDrawable(activity.applicationContext, R.drawable.map_me_cta_background)
        activity.bottomSheetCta!!.setOnClickListener { activity.placeHome() }
        // Swallow clicks on the sheet itself, replacing any previous listener
        activity.bottomSheet!!.setOnClickListener { }
        // me.uid is read only when the picture is clicked, so the !! throws at that moment if it
        // is null.
        activity.bottomSheetPicture!!.setOnClickListener { ProfileActivity.startProfile(activity, activity.me!!.uid!!, activity.me!!.isBrand, "local") }
        ViewAnim.showAsBottomSheet(activity.bottomSheet!!)
    }
}

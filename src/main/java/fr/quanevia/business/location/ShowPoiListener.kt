/*
 * Binds the given POI into the activity's POI view once an animation ends, then shows the POI
 * bottom sheet. When expand is set, the sheet is moved to STATE_EXPANDED only in the end callback
 * of that show animation, which is started with 1500 as an extra argument.
 */
package fr.quanevia.business.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter

import com.google.android.material.bottomsheet.BottomSheetBehavior

import fr.quanevia.extensions.views.ViewAnim
import fr.quanevia.models.POI

internal class ShowPoiListener(private val activity: LocationActivity, private val poi: POI, private val expand: Boolean) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        activity.poi!!.bind(poi, activity.poiBottomSheetBehavior, activity, null, activity.from())
        if (expand) {
            ViewAnim.showAsBottomSheet(activity.poiBottomSheet!!, object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activity.poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }, 1500)
        } else {
            ViewAnim.showAsBottomSheet(activity.poiBottomSheet!!)
        }
    }
}

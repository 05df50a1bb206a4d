/*
 * Runs once a POI menu animation ends and restores LocationActivity's views. The closePoi flag
 * picks between collapsing the POI sheet and showing more again. The optional listener is notified
 * last, after poiMenuLayout is gone and back is shown.
 */
package fr.quanevia.business.location

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View

import com.google.android.material.bottomsheet.BottomSheetBehavior

import fr.quanevia.extensions.views.ViewAnim

internal class HideMenuPoiListener(private val activity: LocationActivity, private val closePoi: Boolean, private val listener: AnimatorListenerAdapter?) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        if (closePoi) {
            activity.poiBottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED
            // showCta waits for bottomTransition's own end callback, so it runs after that
            // transition rather than alongside the collapse.
            activity.bottomTransition(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    activity.showCta()
                }
            })
        } else {
            ViewAnim.show(activity.more!!)
        }
        activity.poiMenuLayout!!.visibility = View.GONE
        ViewAnim.show(activity.back!!)
        // The chained listener is invoked by hand with the animator that just ended.
        listener?.onAnimationEnd(animation)
    }
}

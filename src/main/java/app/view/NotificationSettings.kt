package app.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings
import fr.quanevia.utils.AppPreferences

/**
 * The app's notification settings page of the system, and the "happy moments" after which the app
 * may ask for a store review (a post liked, a group joined, a brand followed, the 3D baby reopened).
 *
 * The store's in-app review dialog (Play In-App Review) is not served, so a happy moment is only
 * counted in [AppPreferences.happyMomentCount]; no review dialog is shown.
 */
object NotificationSettings {

    enum class ReviewReason { HAPPY_MOMENT }

    /** Opens the system page of this app's notification settings. */
    @JvmStatic
    fun open(context: Context) {
        val packageName = context.packageName
        context.startActivity(
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, packageName)
                .setData(Uri.fromParts("package", packageName, null))
        )
    }

    /** Records a happy moment; a missing or finishing screen records nothing. */
    @JvmStatic
    fun requestReview(activity: Activity?, reason: ReviewReason) {
        if (activity == null || activity.isFinishing) return
        when (reason) {
            ReviewReason.HAPPY_MOMENT -> AppPreferences.happyMomentCount = AppPreferences.happyMomentCount + 1
        }
    }

    /** Same as [requestReview] (the 3D baby's caller names it so). */
    @JvmStatic
    fun askForReview(activity: Activity?, reason: ReviewReason) = requestReview(activity, reason)
}

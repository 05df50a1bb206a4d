package router

import android.app.Activity
import android.content.Context
import app.view.NotificationSettings

/** Opens the "happy moment" prompt (the review request), counted under the moment it comes from. */
object HappyMomentRouter {

    enum class Origin { HAPPY_MOMENT }

    fun open(context: Context, origin: Origin) {
        NotificationSettings.requestReview(context as? Activity, NotificationSettings.ReviewReason.valueOf(origin.name))
    }
}

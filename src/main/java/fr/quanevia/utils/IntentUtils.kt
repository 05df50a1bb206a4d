package fr.quanevia.utils

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri

/** Intents of the older screens: a card's or a post's call-to-action link opens outside the app (browser or the app that handles it). */
object IntentUtils {

    @JvmStatic
    fun viewLink(activity: Activity, link: String?) {
        link ?: return
        try {
            activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
            // No installed app handles this link; nothing to open.
        }
    }
}

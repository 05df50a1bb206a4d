package fr.quanevia.utils

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

/** Intents of the older screens. */
object IntentUtils {

    /** Opens the link in the app that views it (the browser for a web page); nothing when no app can. */
    @JvmStatic
    fun viewLink(context: Context, link: String?) {
        if (link.isNullOrEmpty()) return
        try {
            context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
        } catch (e: ActivityNotFoundException) {
        }
    }
}

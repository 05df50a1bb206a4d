/*
 * Receives string messages posted by web page JavaScript and dispatches them. Exact commands
 * trigger haptics or the tracker, and key=value messages are parsed and forwarded to the callback.
 * Unrecognised messages are ignored.
 */
package app.extensions

import fr.quanevia.models.items.ItemReactionEnum

import android.view.HapticFeedbackConstants
import android.view.View
import android.webkit.JavascriptInterface
import fr.quanevia.analytics.trackers.CompleteFirstConsultationTracker
import java.util.Locale

class JsBridge(private val rootView: View, private val callback: WebMessageCallback) {

    @JavascriptInterface
    fun postMessage(message: String) {
        when {
            message == "play_haptic_feedback" -> {
                rootView.performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
            }
            message == "complete_first_consultation" -> {
                CompleteFirstConsultationTracker.INSTANCE
            }
            message.startsWith("font_size") -> {
                // E.g. font_size=18 gives 18; a non-integer value makes toInt throw.
                val fontSize = message.substringAfter("font_size=").toInt()
                callback.onFontSizeChanged(fontSize)
            }
            message.startsWith("darkmode") -> {
                // Only "true", in any letter case, gives true; anything else is false.
                val darkMode = message.substringAfter("darkmode=").toBoolean()
                callback.onDarkModeChanged(darkMode)
            }
            message.startsWith("reaction") -> {
                val reaction = message.substringAfter("reaction=")
                // Matches against the lowercase enum name; unknown reactions are dropped.
                ItemReactionEnum.values().find { it.name.lowercase(Locale.ROOT) == reaction }?.let {
                    callback.onReactionSelected(it)
                }
            }
            message.startsWith("header_tap") -> {
                // The text after the prefix is passed on unparsed.
                val payload = message.substringAfter("header_tap=")
                callback.onHeaderTap(payload)
            }
        }
    }
}

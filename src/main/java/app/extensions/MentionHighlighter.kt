package app.extensions

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import java.util.regex.Pattern

/**
 * Extension to detect and highlight mentions (@username) in any text.
 * You can use it whenever a text view contains user tags.
 */
object MentionHighlighter {

    /**
     * Extension du type String pour transformer un texte contenant des mentions (@nom)
     * en SpannableStringBuilder avec des liens cliquables.
     *
     * @param context contexte Android
     * @param onUserTagClick callback Kotlin appelé lors du clic sur une mention
     */
    fun String.highlightMentions(
        context: Context,
        onUserTagClick: (String) -> Unit
    ): SpannableStringBuilder {
        // The builder copies this string, so spans never touch the receiver; an empty string
        // yields an empty builder with no spans.
        val spannable = SpannableStringBuilder(this)

        // Detect all mentions like @Name, @user.name, etc.
        val matcher = Pattern.compile("@([^\\s]+)").matcher(spannable.toString())

        // Each match is a maximal run of non-whitespace after '@', so "@anna," tags "@anna," with
        // the comma; a lone "@" followed by a space gets no span.
        while (matcher.find()) {
            // The whole match, '@' included, is stored and stripped later by the listener.
            val mention = matcher.group()
            val clickable = MentionClickListener(onUserTagClick, mention)

            // Colorize the mention
            spannable.setSpan(
                ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.mentionColor)),
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )

            // Make it clickable
            spannable.setSpan(
                clickable,
                matcher.start(),
                matcher.end(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }

        return spannable
    }
}

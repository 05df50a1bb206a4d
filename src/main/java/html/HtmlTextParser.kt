/*
 * Converts an HTML string into a Compose AnnotatedString, keeping only bold, italic and underline
 * styling.
 */
package html

import android.graphics.Typeface
import android.text.style.StyleSpan
import android.text.style.UnderlineSpan
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.core.text.HtmlCompat

/**
 * Parses in legacy HtmlCompat mode, appends the plain text, then reapplies each supported span
 * over its own range. The builder starts empty, so offsets from the Spanned line up with the
 * builder's text. For example, "<b>Hi</b> there" becomes "Hi there" with bold over 0 to 2.
 */
fun String.toStyledText(): AnnotatedString {
    val builder = AnnotatedString.Builder()
    val htmlSpanned = HtmlCompat.fromHtml(this, HtmlCompat.FROM_HTML_MODE_LEGACY)
    builder.append(htmlSpanned.toString())

    for (span in htmlSpanned.getSpans(0, htmlSpanned.length, Any::class.java)) {
        val start = htmlSpanned.getSpanStart(span)
        val end = htmlSpanned.getSpanEnd(span)
        // Other span types, and StyleSpan styles other than BOLD or ITALIC such as BOLD_ITALIC,
        // add no style, so that text stays plain.
        when (span) {
            is StyleSpan -> when (span.style) {
                Typeface.BOLD -> builder.addStyle(
                    SpanStyle(fontWeight = FontWeight.Bold),
                    start,
                    end
                )
                Typeface.ITALIC -> builder.addStyle(
                    SpanStyle(fontStyle = FontStyle.Italic),
                    start,
                    end
                )
            }
            is UnderlineSpan -> builder.addStyle(
                SpanStyle(textDecoration = TextDecoration.Underline),
                start,
                end
            )
        }
    }

    return builder.toAnnotatedString()
}

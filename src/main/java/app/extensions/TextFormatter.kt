/*
 * Text helpers for display: prefixing, word capitalisation, and whole-string checks against shared
 * patterns. linkifyTexts and applyTypefaceSpan build SpannableStrings in which found substrings
 * get a font resource, and linkified ones also open their URL in WebviewActivity when tapped.
 */
package app.extensions

import android.app.Activity
import android.content.Context
import android.graphics.Typeface
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.core.content.res.ResourcesCompat
import fr.quanevia.common.presentation.webview.WebviewActivity
import fr.quanevia.utils.RegexPatterns

/**
 * An empty string stays empty instead of becoming a lone "@".
 */
fun String.prefixWithAt(): String =
    if (this.isEmpty()) "" else "@$this"

/**
 * Splits on single spaces and keeps empty pieces, so runs of spaces survive. Only each word's
 * first character changes: "hello wORLD" becomes "Hello WORLD".
 */
fun String.capitalizeWords(): String {
    return this.split(" ").joinToString(" ") { word ->
        if (word.isNotEmpty()) word[0].uppercase() + word.substring(1) else word
    }
}

/**
 * Empty text is false without running the matcher, and matches() needs the whole string to fit.
 */
val String.isMatchingPrimaryPattern: Boolean
    get() = this.isNotEmpty() && RegexPatterns.primaryPattern.matcher(this).matches()

val String.isMatchingSecondaryPattern: Boolean
    get() = this.isNotEmpty() && RegexPatterns.secondaryPattern.matcher(this).matches()

fun String.linkifyTexts(
    activity: Activity,
    fontId: Int,
    textsToSpan: Map<String, String>
): SpannableString {
    val baseText = this
    val spannable = SpannableString(baseText)

    // Only the first occurrence of each key is spanned, and keys not found are skipped.
    for ((partialText, url) in textsToSpan) {
        val start = spannable.indexOf(partialText)
        if (start >= 0) {
            val end = start + partialText.length
            // The font is loaded once for each key found, not once per call.
            val typeface = Typeface.create(ResourcesCompat.getFont(activity, fontId), Typeface.NORMAL)
            spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            spannable.setSpan(object : ClickableSpan() {
                override fun onClick(widget: View) {
                    WebviewActivity.start(activity, url)
                }

                override fun updateDrawState(ds: TextPaint) {
                    // Keeps the surrounding text style: no link colour or underline
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    return spannable
}

fun String.applyTypefaceSpan(
    context: Context,
    fontId: Int,
    textToSpan: String
): SpannableString {
    val baseText = this
    val spannable = SpannableString(baseText)
    // Only the first occurrence gets the font. Text without a match comes back unstyled.
    val start = baseText.indexOf(textToSpan)

    if (start >= 0) {
        val end = start + textToSpan.length
        val typeface = Typeface.create(ResourcesCompat.getFont(context, fontId), Typeface.NORMAL)
        spannable.setSpan(CustomTypefaceSpan(typeface), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    return spannable
}

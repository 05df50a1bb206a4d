package extensions

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import androidx.annotation.FontRes
import androidx.core.content.res.ResourcesCompat

/**
 * [text] with each of [links]' labels made a link to its url: underlined in the link font, in the
 * text's own color (not the theme's link color); a tap opens the url. A label not in the text is skipped.
 */
fun setTextColorAwareClickableSpans(
    text: String,
    activity: Activity,
    @FontRes font: Int,
    links: Map<String, String>,
): SpannableString {
    val spannable = SpannableString(text)
    val typeface = ResourcesCompat.getFont(activity, font)
    links.forEach { (label, url) ->
        val start = text.indexOf(label)
        if (start < 0) return@forEach
        spannable.setSpan(
            object : ClickableSpan() {
                override fun onClick(widget: View) {
                    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(url)))
                }

                override fun updateDrawState(paint: TextPaint) {
                    paint.isUnderlineText = true
                    typeface?.let { paint.typeface = it }
                }
            },
            start,
            start + label.length,
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE,
        )
    }
    return spannable
}

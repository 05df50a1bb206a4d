/*
 * Styles comment text for display. commentSpan colours the whole string dark blue or the primary
 * text colour and applies the Nunito regular font from assets. It then hands the builder to
 * userSpanned, which marks each @mention in red and makes it clickable, posting a
 * ShowTaggedUserEvent on tap.
 */
@file:JvmName("StringUtils")

package fr.quanevia.utils

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import androidx.core.content.ContextCompat
import fr.quanevia.R
import fr.quanevia.business.post.events.ShowTaggedUserEvent
import io.github.inflationx.calligraphy3.CalligraphyTypefaceSpan
import io.github.inflationx.calligraphy3.TypefaceUtils
import java.util.regex.Matcher
import java.util.regex.Pattern
import org.greenrobot.eventbus.EventBus

/**
 * Both branches load the same font; only the colour resource differs.
 */
fun String.commentSpan(context: Context, darkBlue: Boolean): Spannable {
    var spannable = SpannableStringBuilder(this)
    if (darkBlue) {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.dark_blue)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, "fonts/Nunito/Nunito-Regular.ttf")), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    } else {
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.primary_text)), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(CalligraphyTypefaceSpan(TypefaceUtils.load(context.assets, "fonts/Nunito/Nunito-Regular.ttf")), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }

    spannable = userSpanned(context, spannable)
    return spannable
}

fun userSpanned(context: Context, spannable: SpannableStringBuilder): SpannableStringBuilder {

    // A mention is "@" followed by every non-whitespace character up to the next whitespace, so in
    // "hi @anna, ok" the match is "@anna," including the comma.
    val pattern = "@([^\\s]+)"
    val p = Pattern.compile(pattern)

    // The matcher scans a String copy; setting spans does not change the text, so its offsets stay
    // valid for the builder.
    val m: Matcher = p.matcher(spannable.toString())
    while (m.find()) {
        // The whole match, "@" included, is what the event carries.
        val group = m.group()
        val clickableSpan = object : CustomClickableSpan() {
            override fun onClick(view: View) {
                EventBus.getDefault().post(ShowTaggedUserEvent(group))
            }
        }
        spannable.setSpan(ForegroundColorSpan(ContextCompat.getColor(context, R.color.red)), m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannable.setSpan(clickableSpan, m.start(), m.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
    }
    return spannable
}

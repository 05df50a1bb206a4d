/*
 * Finds #tags with a single regex and paints them in the hashtag color resource. linkifyHashtags
 * walks the matches in order and colors each hashtag. Optionally, it makes each hashtag clickable
 * with its own text, including the '#', and makes each stretch of plain text between hashtags call
 * a shared callback. colorHashtags only colors, working directly on an EditText's editable text.
 * Both click span classes leave the text style untouched, so only the color span changes
 * appearance.
 */
package app.extensions

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import java.util.regex.Pattern

object HashtagLinker {
  private val HASHTAG_PATTERN: Pattern = Pattern.compile("#([A-z\u00c0-\u00fa0-9_-]+)")

  fun SpannableStringBuilder.linkifyHashtags(
    context: Context,
    onHashtagClick: ((String) -> Unit)? = null,
    onTextClick: (() -> Unit)? = null
  ) {
    val matcher = HASHTAG_PATTERN.matcher(this)

    // Marks where the text not yet covered by a click span begins. The gap before each hashtag
    // gets the text callback.
    var textConsumedUntil = 0
    val colorSpan = ContextCompat.getColor(context, ColorResources.HASHTAG_COLOR)

    while (matcher.find()) {
      val matchStart = matcher.start()
      val matchEnd = matcher.end()

      if (onTextClick != null) {
        // Inclusive on both ends, so this span grows when text is inserted at its edges.
        setSpan(
          CallbackClickSpan(onTextClick),
          textConsumedUntil,
          matchStart,
          Spannable.SPAN_INCLUSIVE_INCLUSIVE
        )
      }

      setSpan(ForegroundColorSpan(colorSpan), matchStart, matchEnd, 0)

      onHashtagClick?.let { onClick ->
        val hashtag = subSequence(matchStart, matchEnd).toString()
        setSpan(HashtagClickSpan(onClick, hashtag), matchStart, matchEnd, 0)
      }

      textConsumedUntil = matchEnd
    }

    if (onTextClick != null) {
      // For "hi #tag there", the matches end at 7, so the range 7 to 13 gets the text callback.
      if (textConsumedUntil < length) {
        setSpan(CallbackClickSpan(onTextClick), textConsumedUntil, length, 0)
      } else if (onHashtagClick != null && textConsumedUntil == length) {
        // When the text ends with a clickable hashtag, a space is appended and only that last
        // character carries the text callback. For "hi #tag", this gives "hi #tag " with index 7
        // clickable.
        append(" ")
          .setSpan(CallbackClickSpan(onTextClick), length - 1, length, 0)
      }
    }
  }

  fun EditText.colorHashtags() {
    // Spans from earlier calls are not removed, so calling this again stacks color spans on the
    // same ranges.
    val matcher = HASHTAG_PATTERN.matcher(text)

    val colorSpan = ContextCompat.getColor(context, ColorResources.HASHTAG_COLOR)

    while (matcher.find()) {
      val matchStart = matcher.start()
      val matchEnd = matcher.end()

      text.setSpan(ForegroundColorSpan(colorSpan), matchStart, matchEnd, 0)
    }
  }

  private class HashtagClickSpan(
    private val onHashtagClick: (String) -> Unit,
    private val hashtag: String
  ) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
      // Do not update text style
    }

    override fun onClick(widget: View) {
      onHashtagClick(hashtag)
    }
  }

  private class CallbackClickSpan(private val callback: () -> Unit) : ClickableSpan() {
    override fun updateDrawState(ds: TextPaint) {
      // Do not update text style
    }

    override fun onClick(widget: View) {
      callback()
    }
  }
}

package fr.quanevia.views

import android.content.Context
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatTextView

/**
 * A text cut after [setTextMaxLength] characters, followed by a "read more" label that expands it;
 * the expanded text ends with a "read less" label that cuts it again.
 */
class SeeMoreTextView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.textViewStyle
) : AppCompatTextView(context, attrs, defStyleAttr) {

    private var maxLength = DEFAULT_MAX_LENGTH
    private var moreLabel = ""
    private var lessLabel = ""
    private var content: String = ""

    var isExpanded = false
        private set

    init {
        movementMethod = LinkMovementMethod.getInstance()
    }

    fun setTextMaxLength(maxLength: Int) {
        this.maxLength = maxLength
        render()
    }

    fun setToggleLabels(more: String, less: String) {
        moreLabel = more
        lessLabel = less
        render()
    }

    /** Shows [content] cut, whatever was expanded before. */
    fun setContent(content: String) {
        this.content = content
        isExpanded = false
        render()
    }

    fun toggle() {
        isExpanded = !isExpanded
        render()
    }

    private fun render() {
        val cut = cutText(content, maxLength, isExpanded)
        if (cut == null) {
            text = content
            return
        }
        val label = if (isExpanded) lessLabel else moreLabel
        val builder = SpannableStringBuilder(cut).append(' ')
        val start = builder.length
        builder.append(label)
        builder.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) = toggle()
            override fun updateDrawState(ds: TextPaint) {
                ds.isUnderlineText = false
                ds.isFakeBoldText = true
            }
        }, start, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        text = builder
    }

    companion object {
        private const val DEFAULT_MAX_LENGTH = 100

        /**
         * The text shown before the toggle label: null when [content] fits in [maxLength] (no label),
         * all of it when expanded, else its first [maxLength] characters, trimmed, with an ellipsis.
         */
        internal fun cutText(content: String, maxLength: Int, expanded: Boolean): String? = when {
            content.length <= maxLength -> null
            expanded -> content
            else -> content.take(maxLength).trimEnd() + "…"
        }
    }
}

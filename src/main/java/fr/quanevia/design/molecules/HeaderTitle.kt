/*
 * Inflates a layout with a title, a subtitle, start and end icons and a badge, and exposes most of
 * these child views directly so callers can configure them. Only the end icon drawable is read
 * from XML. The badge and subtitle setters hide their views when the value is empty.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.TextPairBinding
import app.res.StyleableRes

class HeaderTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    val iconEnd
        get() = binding.iconEnd
    val iconEndBadge
        get() = binding.badge
    val iconStart
        get() = binding.iconStart
    val title
        get() = binding.title
    private val subtitle
        get() = binding.subtitle
    val titleLayout
        get() = binding.titleLayout

    /**
     * The getters above read the binding only when called, so they may come before it. Declaring
     * the binding before init makes sure init sees it already set.
     */
    private val binding: TextPairBinding = TextPairBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.HeaderTitle, defStyleAttr, 0)
        try {
            attributes.getDrawable(StyleableRes.HeaderTitle_iconEnd)?.let {
                iconEnd.setImageDrawable(it)
            }
        } finally {
            attributes.recycle()
        }
    }

    fun setBadgeValue(value: Int?) {
        // A null, zero or negative value hides the badge. For example, 3 shows "3", while 0 hides
        // the badge but still sets its text to "0".
        iconEndBadge.visibility = if ((value ?: 0) > 0) VISIBLE else GONE
        iconEndBadge.text = value?.toString()
    }

    fun setSubtitle(value: String?) {
        // A null, empty or blank value hides the subtitle without clearing it, so the old text
        // comes back if the view is shown again by other code.
        subtitle.visibility =
                if (!value.isNullOrBlank()) {
                    subtitle.text = value
                    VISIBLE
                } else {
                    GONE
                }
    }

}

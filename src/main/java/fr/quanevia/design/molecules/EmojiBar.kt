/*
 * Shows a horizontal row of tappable emoji strings and reports the tapped one to listener.
 * Construction sets the padding and fills the row with a default list of seven strings through
 * populate. populate can be called again to replace the row with any list and text size.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.res.ColorIds

class EmojiBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : LinearLayout(context, attrs, defStyleAttrs) {

    var listener: OnEmojiSelectedListener? = null

    init {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT
        )
        orientation = HORIZONTAL
        // Paddings are 3dp top and 10dp bottom, truncated to whole pixels. At a density of 2.75,
        // 8.25px becomes 8 and 27.5px becomes 27.
        val paddingTop =
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                3f,
                Resources.getSystem().displayMetrics
            ) as Float).toInt()
        val paddingBottom =
            (TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            ) as Float).toInt()
        setPadding(0, paddingTop, 0, paddingBottom)

        val emojis = listOf(
            "\uD83D\uDE02",
            "\uD83D\uDE0D",
            "\uD83D\uDE25",
            "\uD83D\uDE2E",
            "\u2764\uFE0F",
            "\uD83C\uDF89",
            "\uD83D\uDE0A"
        )
        populate(emojis)
    }

    /**
     * Clears existing children first, so each call replaces the row, and an empty list leaves it
     * empty. size is in sp.
     */
    fun populate(emojis: List<String>, size: Float = 20f) {
        removeAllViews()
        val color = ContextCompat.getColor(context, ColorIds.EMOJI)

        emojis.forEach { emoji ->
            addView(
                TextView(context).apply {
                    text = emoji
                    setTextColor(color)
                    // A width of 0 with weight 1 gives every entry an equal share, so with seven
                    // entries each gets a seventh of the row.
                    layoutParams = LayoutParams(
                        (TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            0f,
                            Resources.getSystem().displayMetrics
                        ) as Float).toInt(),
                        LayoutParams.WRAP_CONTENT, 1f
                    )
                    gravity = Gravity.CENTER
                    setTextSize(
                        TypedValue.COMPLEX_UNIT_SP,
                        size
                    )
                    // listener is read at tap time, so it can be set after populate. While it is
                    // null, taps do nothing.
                    setOnClickListener {
                        listener?.onEmojiSelected(emoji)
                    }
                }
            )
        }
    }

    interface OnEmojiSelectedListener {
        fun onEmojiSelected(emoji: String)
    }
}

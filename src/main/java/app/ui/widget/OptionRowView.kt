/*
 * A horizontal row built in code: an emoji label followed by a title label, 60dp tall with 28dp
 * side padding. init sets size, colours and font once. bindTitleResource changes only the texts,
 * the background and the click handler, so one row can be bound again without rebuilding its
 * children. Each bind replaces the earlier click listener.
 */
package app.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.core.content.ContextCompat
import app.resources.ColorResources
import app.resources.DrawableIds
import app.resources.FontResources
import font.FontLoader

/**
 * One tappable choice of a list sheet (the report reasons): an emoji and a title, drawn like the rows of
 * app.options.OptionSheet. A highlighted row takes the accent background.
 */
class OptionRowView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    LinearLayout(context, attrs, defStyleAttr) {

    private val emojiLabel = TextView(context)
    private val titleLabel = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        // A parent that adds this row with its own layout params replaces this 60dp height.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, dp(60f))
        setPadding(dp(28f), 0, dp(28f), 0)
        emojiLabel.setTextColor(ContextCompat.getColor(context, ColorResources.optionIcon))
        emojiLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        addView(emojiLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        titleLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
        titleLabel.typeface = FontLoader.load(context, FontResources.optionName)
        titleLabel.setTextColor(ContextCompat.getColor(context, ColorResources.optionDefault))
        // The 12dp start margin stays even when the emoji is null, so the title keeps the same gap
        // after an empty emoji label.
        addView(titleLabel, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT).apply { marginStart = dp(12f) })
    }

    /** Shows [titleRes] after [emoji] (none when null); a tap calls [onClick]. */
    fun bindTitleResource(@StringRes titleRes: Int, emoji: String?, highlighted: Boolean, onClick: () -> Unit) {
        // A null emoji clears whatever emoji an earlier bind showed.
        emojiLabel.text = emoji
        titleLabel.setText(titleRes)
        // The background is set on every bind, so a row bound again loses an earlier highlight.
        setBackgroundResource(if (highlighted) DrawableIds.optionBackgroundAccent else DrawableIds.optionBackgroundDefault)
        setOnClickListener { onClick() }
    }

    /**
     * Uses the system display metrics; at density 3.0, 60f gives 180px, with any fraction
     * truncated.
     */
    private fun dp(value: Float): Int =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, Resources.getSystem().displayMetrics).toInt()
}

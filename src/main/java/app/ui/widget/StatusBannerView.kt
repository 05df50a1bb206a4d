package app.ui.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The banner of [ErrorPopupWindow] (written from that caller, the only one): a message on a coloured
 * background. An error shown for the long duration may run over several lines; a short one is one line.
 */
internal class StatusBannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : AppCompatTextView(context, attrs) {

    init {
        gravity = Gravity.CENTER
        val padding = (12 * resources.displayMetrics.density).toInt()
        setPadding(padding, padding, padding, padding)
        setTextColor(0xFFFFFFFF.toInt())
    }

    fun setError(longDuration: Boolean) {
        maxLines = if (longDuration) 4 else 1
    }

    /** Shows [text] on the colour resource [colorRes]. */
    fun setMessage(text: String, colorRes: Int) {
        this.text = text
        setBackgroundColor(ContextCompat.getColor(context, colorRes))
    }
}

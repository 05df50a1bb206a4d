package app.ui.widget

import android.content.Context
import android.graphics.Color
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import androidx.annotation.ColorRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

/**
 * The banner an [ErrorPopupWindow] shows: a white message, centred, on a coloured background.
 */
internal class StatusBannerView(context: Context) : AppCompatTextView(context) {

    init {
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, resources.displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        gravity = Gravity.CENTER
        setTextColor(Color.WHITE)
        ellipsize = TextUtils.TruncateAt.END
    }

    /** An error banner: a long-lasting one has room for a longer message (four lines instead of two). */
    fun setError(longDuration: Boolean) {
        maxLines = if (longDuration) 4 else 2
    }

    /** Shows [text] on the colour [color]. */
    fun setMessage(text: String, @ColorRes color: Int) {
        this.text = text
        setBackgroundColor(ContextCompat.getColor(context, color))
    }
}

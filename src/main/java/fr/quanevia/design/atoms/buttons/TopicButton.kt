package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatTextView

/** A rounded topic chip in a row of topics; the caller sets its text and click. */
class TopicButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        val dp = { value: Float -> TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, resources.displayMetrics) }
        gravity = Gravity.CENTER
        maxLines = 1
        setPadding(dp(14f).toInt(), dp(8f).toInt(), dp(14f).toInt(), dp(8f).toInt())
        background = GradientDrawable().apply {
            cornerRadius = dp(18f)
            setColor(0xFFFCE4EC.toInt())
        }
        setTextColor(0xFFE91E63.toInt())
        isClickable = true
    }
}

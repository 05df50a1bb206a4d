/*
 * A compact list button that cannot be clicked. The init block sets its background and reads an
 * optional background tint and text color from XML. It then fixes the font, centered text and 16dp
 * side padding, and removes the state animator. onMeasure keeps the width spec but forces an exact
 * 35dp height.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import androidx.appcompat.widget.AppCompatButton
import androidx.core.content.ContextCompat
import design.R
import font.FontLoader

class ButtonInList @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {
    init {
        context.obtainStyledAttributes(attrs, R.styleable.ButtonInList, defStyleAttr, 0)
            .run {
                setBackgroundResource(R.drawable.list_button_background)
                try {
                    // A missing backgroundTint gives null, which leaves the drawable untinted. A
                    // missing textColor falls back to the listButtonText color state list.
                    val backgroundTint = getColorStateList(R.styleable.ButtonInList_backgroundTint)
                    val textColor = getColorStateList(R.styleable.ButtonInList_textColor)
                        ?: ContextCompat.getColorStateList(context, R.color.listButtonText)

                    backgroundTintList = backgroundTint
                    setTextColor(textColor)

                } finally {
                    recycle()
                }
            }

        setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
        typeface = FontLoader.getFont(context, R.font.inter_regular)
        gravity = Gravity.CENTER
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        stateListAnimator = null
        isAllCaps = false
        // A later setOnClickListener call makes the view clickable again.
        isClickable = false
    }
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The parent's height spec is ignored; at density 3.0, 35dp measures exactly 105px.
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 35f, Resources.getSystem().displayMetrics).toInt(), MeasureSpec.EXACTLY))
    }
}

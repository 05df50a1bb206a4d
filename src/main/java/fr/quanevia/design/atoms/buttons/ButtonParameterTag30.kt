/*
 * A text tag with a fixed 30dp height whose text color follows its selected state: secondaryText
 * when selected, tagUnselectedText otherwise. The init block gives it wrap-content layout params,
 * vertical centering, 10dp side padding, a tag background and 13sp text. onMeasure forces the
 * exact 30dp height while keeping the width spec.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import design.R
import font.FontLoader

class ButtonParameterTag30 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatTextView(context, attrs, defStyleAttr) {

    init {
        // These default params are replaced when a parent adds the view with its own params, as
        // happens when it is inflated from XML.
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        gravity = Gravity.CENTER_VERTICAL
        // The vertical padding is 0, so the height comes only from the forced 30dp measure.
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt(),
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 0f, Resources.getSystem().displayMetrics).toInt()
        )
        setBackgroundResource(R.drawable.tag_background)

        typeface = FontLoader.getFont(context, R.font.tag_font)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)

        // Assigning false calls the setSelected override below, so the unselected text color is
        // set at creation.
        isSelected = false
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(
            widthMeasureSpec,
            MeasureSpec.makeMeasureSpec(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 30f, Resources.getSystem().displayMetrics).toInt(), MeasureSpec.EXACTLY)
        )
    }

    override fun setSelected(isSelected: Boolean) {
        // Super runs first so the stored state matches the color chosen next.
        super.setSelected(isSelected)
        setTextColor(
            ContextCompat.getColor(
                context,
                if (isSelected) R.color.secondaryText else R.color.tagUnselectedText
            )
        )
    }
}

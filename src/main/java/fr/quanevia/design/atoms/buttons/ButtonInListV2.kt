/*
 * A list button whose look follows its selected state. When unselected it shows
 * secondaryText-colored text and no icon. When selected it shows primaryText-colored text with a
 * 12dp selected icon at the start, 5dp from the text. The init block applies the fixed styling and
 * the unselected color, and onMeasure forces an exact 38dp height while keeping the width spec.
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
import ui.setStartDrawable

class ButtonInListV2 @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : AppCompatButton(context, attrs, defStyleAttr) {

    init {
        setBackgroundResource(R.drawable.list_v2_background)
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)

        typeface = FontLoader.getFont(context, R.font.inter_list_v2)
        gravity = Gravity.CENTER
        setPadding(
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt(),
            0
        )
        stateListAnimator = null
        isAllCaps = false
        isClickable = false
        // This calls the private overload, which gives the unselected color at creation.
        setTextColor(false)
    }

    /**
     * This private overload takes the selection flag and maps true to primaryText and false to
     * secondaryText.
     */
    private fun setTextColor(isSelected: Boolean) {
        setTextColor(ContextCompat.getColor(context, if(isSelected) R.color.primaryText else R.color.secondaryText))
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 38f, Resources.getSystem().displayMetrics).toInt(), MeasureSpec.EXACTLY))
    }

    /**
     * Super runs first, so the selected state is stored before the color and the start drawable
     * are updated to match it.
     */
    override fun setSelected(isSelected: Boolean) {
        super.setSelected(isSelected)
        setTextColor(isSelected)
        if(isSelected) {
            compoundDrawablePadding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt()
            setStartDrawable(R.drawable.selected_icon, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt())
        } else {
            compoundDrawablePadding = 0
            // Removes the start drawable
            setStartDrawable(null)
        }
    }
}

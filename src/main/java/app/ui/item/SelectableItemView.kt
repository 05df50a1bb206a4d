/*
 * Shows an icon, a label and a checkbox image inflated into this FrameLayout. Selection and clicks
 * go to the inner container, so isSelected reports that container's state rather than the frame's.
 * setSelected changes the checkbox drawable to match and performs haptic feedback.
 */
package app.ui.item

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.HapticFeedbackConstants
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding.PhotoBinding
import app.res.DrawableIds

class SelectableItemView(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) :
    FrameLayout(context, attrs, defStyleAttr) {

    private val binding = PhotoBinding.inflate(LayoutInflater.from(context), this)

    private val checkbox: AppCompatImageView
        get() = binding.photoSecondImage

    private val itemLayout: ConstraintLayout
        get() = binding.photoContainer

    val icon: AppCompatImageView
        get() = binding.photoFirstImage

    val label : AppCompatTextView
        get() = binding.photoText

    init {
        // Converts 24dp to pixels using system display metrics, so 72px at density 3.0, and the
        // cast drops any fraction.
        val horizontalPaddingValue = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24.0f, Resources.getSystem().displayMetrics
        ).toInt()
        setPadding(horizontalPaddingValue, 0, horizontalPaddingValue, 0)
        // Calls setSelected so the unchecked drawable is shown from the start. This works only
        // because binding is initialised above this block.
        isSelected = false
    }

    override fun isSelected(): Boolean = itemLayout.isSelected

    override fun setOnClickListener(listener: View.OnClickListener?) {
        itemLayout.setOnClickListener(listener)
    }

    override fun setSelected(isSelected: Boolean) {
        performHapticFeedback(HapticFeedbackConstants.VIRTUAL_KEY)
        itemLayout.isSelected = isSelected
        checkbox.setImageResource(
            if (isSelected) DrawableIds.checkboxChecked
            else DrawableIds.checkboxUnchecked
        )
    }
}

/*
 * A clickable row that shows a checkbox image beside a label and keeps its own checked flag. A tap
 * on the row goes through onRowClicked, which flips the state with setChecked and then reports the
 * new state to the listener. setChecked swaps both the image and the label colour.
 * setOnCheckChangeListener must be called before the first tap, because the listener is lateinit.
 */
package fr.quanevia.views

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding2.IncludedImageTextBinding
import app.resources.ColorResources
import app.resources.DrawableIds

class CheckboxRow(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = IncludedImageTextBinding.inflateInto(LayoutInflater.from(context), this)

    private val checkbox by lazy { binding.imageView }
    private val checkboxLabel by lazy { binding.textView }

    private lateinit var onCheckChangeListener: (Boolean) -> Unit
    private var checked = false

    init {
        // 16 dp is converted to pixels with the system display metrics and applied to all four
        // sides, so a density of 2.0 gives 32 px.
        val padding = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f,
                Resources.getSystem().displayMetrics).toInt()
        setPadding(padding, padding, padding, padding)
        setOnClickListener { onRowClicked(this) }
    }

    fun setChecked(isChecked: Boolean) {
        if (isChecked) {
            checkbox.setImageResource(DrawableIds.checkboxChecked)
            checkboxLabel.setTextColor(ContextCompat.getColor(context, ColorResources.checkedLabel))
        } else {
            checkbox.setImageResource(DrawableIds.checkboxUnchecked)
            checkboxLabel.setTextColor(ContextCompat.getColor(context, ColorResources.uncheckedLabel))
        }
        // Only setChecked writes this flag, so the image, the label colour and the flag stay in
        // step.
        checked = isChecked
    }

    fun setLabel(text: String) {
        checkboxLabel.text = text
    }

    fun setOnCheckChangeListener(onCheckChangeListener: (Boolean) -> Unit) {
        this.onCheckChangeListener = onCheckChangeListener
    }

    companion object {
        private fun onRowClicked(row: CheckboxRow) {
            row.setChecked(!row.checked)
            // This reads checked after the toggle, so the listener receives the new state and not
            // the old one.
            row.onCheckChangeListener.invoke(row.checked)
        }
    }
}

/*
 * Combines a text label and a SwitchCompat from an inflated row layout, sets both from the label
 * and checked XML attributes, and otherwise passes state and listener calls straight to the
 * switch.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.CompoundButton
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import app.binding.SwitchRowBinding
import app.res.StyleableRes

class SwitchWithLabel @JvmOverloads constructor(context: Context, attributes: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attributes, defStyle) {

    private val binding = SwitchRowBinding.inflate(LayoutInflater.from(context), this, true)

    private val label: AppCompatTextView
        get() = binding.label

    private val switchView: SwitchCompat
        get() = binding.toggle

    init {
        context.obtainStyledAttributes(
            attributes, StyleableRes.SwitchWithLabel, defStyle, 0
        ).apply {
            try {
                setLabel(getString(StyleableRes.SwitchWithLabel_label))
                // The checked state is set during construction, before any caller can attach a
                // listener, so this initial value reaches no listener.
                setIsChecked(getBoolean(StyleableRes.SwitchWithLabel_checked, false))
            } finally {
                recycle()
            }
        }
    }

    fun isChecked(): Boolean = switchView.isChecked

    fun setIsChecked(isChecked: Boolean) {
        switchView.isChecked = isChecked
    }

    fun setLabel(label: String?) {
        this.label.text = label
    }

    /**
     * Replaces any earlier listener; as with any CompoundButton, later setIsChecked calls that
     * change the state also reach it.
     */
    fun setOnCheckedChangeListener(onCheckedChangeListener: CompoundButton.OnCheckedChangeListener) {
        switchView.setOnCheckedChangeListener(onCheckedChangeListener)
    }
}

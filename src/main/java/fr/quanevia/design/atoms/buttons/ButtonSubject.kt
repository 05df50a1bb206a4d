/*
 * Wraps an inflated layout of root, label and icon into a toggle whose state lives in the root's
 * selected flag. A click proposes the opposite state to onSelected, and only if it returns true
 * does updateSelection mark root and label, tint the icon and rotate it. setLabel sets the text
 * and the state directly, without consulting onSelected and without animation.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.ImageViewCompat
import databinding.ButtonSubjectBinding
import app.res.ColorIds

class ButtonSubject @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    companion object

    private val binding = ButtonSubjectBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * Receives the proposed state and returns whether to accept it; the default accepts every
     * change.
     */
    var onSelected: (Boolean) -> Boolean = { true }

    init {
        setOnClickListener { handleClick(it) }
        ContextCompat.getColor(context, ColorIds.shadow).also {
            outlineAmbientShadowColor = it
            outlineSpotShadowColor = it
        }
    }

    private fun handleClick(view: View) {
        val isNext = !binding.root.isSelected
        if (onSelected(isNext)) {
            updateSelection(isNext)
        }
    }

    private fun updateSelection(isNext: Boolean, animate: Boolean = true) {
        binding.root.isSelected = isNext
        binding.label.isSelected = isNext

        // A selected icon takes the text-on-primary tint, and null removes the tint so the icon
        // shows its own colors.
        ImageViewCompat.setImageTintList(
            binding.icon, if (isNext) {
                ColorStateList.valueOf(ContextCompat.getColor(context, ColorIds.textOnPrimary))
            } else null
        )

        if (animate) {
            // Rotates to 45 degrees when selected and back to 0 otherwise, over 300 ms.
            binding.icon.animate()
                    .rotation(if (isNext) 45f else 0f)
                    .setDuration(300)
                    .start()
        } else {
            binding.icon.rotation = if (isNext) 45f else 0f
        }
    }

    fun setLabel(name: String, isSelected: Boolean = false) {
        binding.label.text = name
        updateSelection(isSelected, false)
    }
}

/*
 * Shows a title beside two icons and can reveal it with a typing effect that recolours the text
 * one character at a time. setTitle starts the effect by painting the whole title in the untyped
 * colour, then after 300 ms hands it to typeOut. typeOut reschedules itself on the text view until
 * every character carries the typed colour. setSmallLayout separately rearranges the text around
 * icon2 with ConstraintSet and switches margins, text size and icon1 visibility between a compact
 * and a full variant.
 */
package fr.quanevia.onboarding.presentation.view

import android.content.Context
import android.content.res.Resources
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout

import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import app.binding2.ImagePairBinding
import app.extensions.setMargins2
import app.resources.ColorResources

class ExpertBigTitle @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * The binding is inflated with attachToRoot set to true, so the pair layout becomes this
     * FrameLayout's child.
     */
    private val binding: ImagePairBinding = ImagePairBinding.inflate(LayoutInflater.from(context), this, true)

    fun setTitle(title: String?, displayAnimation: Boolean = true) {
        // Without animation, or for a null title, the text is set at once in whatever colour it
        // already has.
        if (displayAnimation && title != null) {
            binding.text.setTextColor(ContextCompat.getColor(context, ColorResources.untypedTitle))
            binding.text.text = title
            binding.text.postDelayed({ typeOut(title, 0) }, 300)
        } else {
            binding.text.text = title
        }
    }

    fun setSmallLayout(smallLayout: Boolean) {
        if (smallLayout) {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            // The side numbers are ConstraintSet's START (6), END (7), TOP (3) and BOTTOM (4), so
            // the text sits after icon2 with its top and bottom tied to icon2's.
            constraintSet.connect(binding.text.id, 6, binding.icon2.id, 7)
            constraintSet.connect(binding.text.id, 3, binding.icon2.id, 3)
            constraintSet.connect(binding.text.id, 4, binding.icon2.id, 4)
            constraintSet.applyTo(binding.root)
            // Dp values are converted with the system display metrics rather than the view's
            // context, so at density 2.0, 24 dp becomes 48 px.
            binding.text.setMargins2(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 5f, Resources.getSystem().displayMetrics).toInt(),
                0,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
                0
            )
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f)
            binding.icon1.visibility = View.GONE
        } else {
            val constraintSet = ConstraintSet()
            constraintSet.clone(binding.root)
            constraintSet.connect(binding.text.id, 6, binding.root.id, 6)
            constraintSet.connect(binding.text.id, 3, binding.icon2.id, 4)
            // The bottom link that the small variant sets is cleared here, so the text hangs below
            // icon2 instead of being pinned to it.
            constraintSet.clear(binding.text.id, 4)
            constraintSet.applyTo(binding.root)
            binding.text.setMargins2(
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, Resources.getSystem().displayMetrics).toInt(),
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 24f, Resources.getSystem().displayMetrics).toInt(),
                0
            )
            binding.text.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            binding.icon1.visibility = View.VISIBLE
        }
    }

    // Colours the first [index] characters, then reveals one more character every 10 ms.
    private fun typeOut(text: String, index: Int) {
        // Each step replaces the text with a new builder holding one span over [0, index). For
        // "Hi", the steps colour 0, 1, then 2 characters, and the step scheduled after index 2
        // stops because 3 exceeds the length.
        binding.text.text = SpannableStringBuilder(text)
            .apply { setSpan(ForegroundColorSpan(ContextCompat.getColor(context, ColorResources.typedTitle)), 0, index, Spanned.SPAN_INCLUSIVE_INCLUSIVE) }
        binding.text.postDelayed({
            val advanced = index + 1
            if (advanced <= text.length) {
                typeOut(text, advanced)
            }
        }, 10)
    }
}

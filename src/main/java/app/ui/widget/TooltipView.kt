/*
 * Inflates the tooltip layout into itself and lets callers fill it through configure. Each
 * optional argument shows its part when non-null and hides it with GONE when null, so visibility
 * never carries over from an earlier call. Tint colours, however, are applied only when tinted is
 * true and are not reset otherwise. A static image takes precedence over a Lottie animation, and
 * an anchor view positions the arrow badge.
 */
package app.ui.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import app.binding2.AnimatedHeaderBinding
import app.res.ColorIds

internal class TooltipView(
    context: Context, attrs: AttributeSet? = null, defStyle: Int = 0
) : FrameLayout(
    context, attrs, defStyle
) {

    /**
     * Attached to this FrameLayout at inflation, so the layout's views become this view's
     * children.
     */
    private val binding: AnimatedHeaderBinding =
        AnimatedHeaderBinding.inflate(LayoutInflater.from(context), this, true)

    fun configure(
        title: Int? = null,
        text: Int? = null,
        image: Int? = null,
        imageLottie: Int? = null,
        imageBackground: Int? = null,
        anchorView: View? = null,
        tinted: Boolean = false,
        showImageRight: Boolean = false,
    ) {
        // The content background and the badge share one tint, while the right image uses its own.
        if (tinted) {
            binding.contentLayout.backgroundTintList =
                ContextCompat.getColorStateList(context, ColorIds.tooltipTint)
            binding.imageBadge.imageTintList = ContextCompat.getColorStateList(context, ColorIds.tooltipTint)
            binding.imageRight.imageTintList = ContextCompat.getColorStateList(context, ColorIds.tooltipCloseTint)
            binding.titleText.setTextColor(ContextCompat.getColor(context, ColorIds.tooltipText))
            binding.subtitleText.setTextColor(ContextCompat.getColor(context, ColorIds.tooltipText))
        }

        binding.imageRight.visibility = if (showImageRight) VISIBLE else GONE

        if (title != null) {
            with(binding.titleText) {
                visibility = VISIBLE
                setText(title)
            }
        } else {
            binding.titleText.visibility = GONE
        }

        if (text != null) {
            with(binding.subtitleText) {
                visibility = VISIBLE
                setText(text)
            }
        } else {
            binding.subtitleText.visibility = GONE
        }

        // A static image hides the animation even when imageLottie is also given.
        if (image != null) {
            with(binding) {
                imageLeft.visibility = VISIBLE
                animation.visibility = GONE
                imageLeft.setImageResource(image)
            }
        } else {
            binding.imageLeft.visibility = GONE
            if (imageLottie != null) {
                with(binding.animation) {
                    visibility = VISIBLE
                    // Loop forever.
                    repeatCount = -1
                    setAnimation(imageLottie)
                    playAnimation()
                }
            } else {
                binding.animation.visibility = GONE
            }
        }

        if (imageBackground != null) {
            with(binding.container) {
                visibility = VISIBLE
                setBackgroundResource(imageBackground)
            }
        } else {
            binding.container.visibility = GONE
        }

        if (anchorView != null) {
            with(binding.imageBadge) {
                // Measured with unspecified specs so the badge has a size before it is shown.
                measure(0, 0)

                visibility = VISIBLE
                // Centre the arrow under the anchor, shifted back by 16dp.
                x = anchorView.x + (anchorView.width / 2) - Resources.getSystem().run {
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP, 16f, displayMetrics
                    ).toInt()
                }
            }
        } else {
            binding.imageBadge.visibility = GONE
        }
    }
}

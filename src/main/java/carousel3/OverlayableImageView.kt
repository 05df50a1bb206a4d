/*
 * A ConstraintLayout that inflates the included image layout into itself and lets callers swap the
 * shown drawable by resource id.
 */
package carousel3

import android.animation.LayoutTransition
import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import app.binding2.IncludedImageBinding

class OverlayableImageView(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {
    private val binding = IncludedImageBinding.inflateInto(LayoutInflater.from(context), this)

    init {
        // Animates layout changes of its children.
        layoutTransition = LayoutTransition()
        isActivated = false
    }

    fun setImage(resId: Int) = binding.imageView.setImageResource(resId)
}

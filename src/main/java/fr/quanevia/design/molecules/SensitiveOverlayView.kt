/*
 * Shows a title and a reveal button over content, and runs the caller's callback when the button
 * is tapped.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import app.binding.SensitiveOverlayBinding

class SensitiveOverlayView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyle: Int = 0) :
    FrameLayout(context, attrs, defStyle) {

    private val binding: SensitiveOverlayBinding =
        SensitiveOverlayBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * A null title or label leaves that text empty; each call replaces the click listener, so only
     * the latest onReveal runs.
     */
    fun bind(title: String? = null, revealLabel: String? = null, onReveal: () -> Unit) {
        binding.apply {
            this.title.text = title
            revealButton.text = revealLabel
            revealButton.setOnClickListener { onReveal.invoke() }
        }
    }
}

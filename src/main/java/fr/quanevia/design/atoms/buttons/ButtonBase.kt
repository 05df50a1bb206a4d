/*
 * Abstract text-view base for buttons that offers two optional styling calls; neither runs on its
 * own, so a subclass or caller must invoke them after construction.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.res.ColorIds
import app.res.DrawableIds

abstract class ButtonBase @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyleAttr: Int
) : AppCompatTextView(context, attrs, defStyleAttr) {

    fun applyTextColor() {
        setTextColor(ContextCompat.getColor(context, ColorIds.buttonBaseText))
    }

    fun applyBackground() {
        setBackgroundResource(DrawableIds.smallButtonBackground)
    }
}

/*
 * Shows a single text label inside a ConstraintLayout. The text and its colour come from XML, with
 * the gold colour resource as the default colour. A fixed tag background drawable is applied at
 * the end of construction.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.annotation.ColorInt
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import app.binding.TitleBinding
import app.res.ColorIds
import app.res.DrawableIds
import app.res.StyleableRes

class PremiumTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = TitleBinding.inflate(LayoutInflater.from(context), this)
    /**
     * Has no initializer, so it must be assigned in init before setTagTextAndColor is called.
     */
    private val tagText: AppCompatTextView

    init {
        tagText = binding.titleText
        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.PremiumTagView, defStyleAttr, 0)
        try {
            val text = attributes.getString(StyleableRes.PremiumTagView_text)
            // A missing text attribute gives null, which leaves the label empty.
            val textColor = attributes.getColor(StyleableRes.PremiumTagView_textColor, ContextCompat.getColor(context, ColorIds.gold))
            setTagTextAndColor(text, textColor)
        } finally {
            attributes.recycle()
        }
        // This runs after View's constructor has applied any android:background from XML, so it
        // replaces that background.
        setBackgroundResource(DrawableIds.premium_tag_background)
    }

    private fun setTagTextAndColor(text: String?, @ColorInt textColor: Int) {
        tagText.apply {
            this.text = text
            this.setTextColor(textColor)
        }
    }
}

/*
 * Builds a vertical LinearLayout in code: a bold spacer, then a text view, then an extra-light
 * spacer. The text uses the primary colour, 20 sp, 16 dp of horizontal padding and the section
 * title font. Its text comes from the XML text attribute or from either setText overload.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.widget.LinearLayout
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.res.ColorIds
import app.res.OtherIds
import app.res.StyleableRes

class SectionTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private val titleText: AppCompatTextView

    init {
        orientation = VERTICAL

        addView(SpacerView(context).apply {
            setSize(SpacerView.SpacerSize.BOLD)
        })

        // The text view receives the same attrs as this layout, so attributes on the SectionTitle
        // tag also reach it, except those that the calls below override.
        titleText = AppCompatTextView(context, attrs).apply {
            setTextColor(ContextCompat.getColor(context, ColorIds.primary_color))
            // The size is in sp, so it scales with the user's font-size setting.
            this.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20f)
            // The padding is 16 dp on the left and right only; at density 3.0 that is 48 px.
            this.setPadding(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt(), 0,
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics
                ).toInt(), 0
            )

            typeface = ResourcesCompat.getFont(context, OtherIds.section_title_font)
        }
        // The order of the addView calls sets the vertical stacking: spacer, title, spacer.
        addView(titleText)

        addView(SpacerView(context).apply {
            setSize(SpacerView.SpacerSize.EXTRA_LIGHT)
        })

        val attributes = context.obtainStyledAttributes(attrs, StyleableRes.SectionTitle, defStyleAttr, 0)

        try {
            // Read after the text view exists; an unset attribute gives null and clears the text.
            titleText.text = attributes.getString(StyleableRes.SectionTitle_text)
        } finally {
            attributes.recycle()
        }

    }

    fun setText(@StringRes text: Int) {
        titleText.setText(text)
    }

    fun setText(text: String) {
        titleText.text = text
    }
}

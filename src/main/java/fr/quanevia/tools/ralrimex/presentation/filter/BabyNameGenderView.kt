/*
 * Shows one gender choice as an icon with its background and a label, plus a badge image that
 * marks the choice as selected. The layout is inflated into this view, and the gender attribute
 * from XML picks the starting option. After that, setGender changes the look and setSelectedItem
 * shows or hides the badge.
 */
package fr.quanevia.tools.ralrimex.presentation.filter

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.withStyledAttributes
import androidx.core.view.isVisible
import app.binding2.IconLabelBadgeBinding
import app.resources.DrawableIds
import app.resources.ResourceIds
import resources.StyleableIds

class BabyNameGenderView : ConstraintLayout {

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    /**
     * Property initializers run right after the super call and before the three-argument
     * constructor body, so binding is ready when that body calls setGender.
     */
    private val binding = IconLabelBadgeBinding.inflateInto(LayoutInflater.from(context), this)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
      context.withStyledAttributes(attrs, StyleableIds.BabyNameGenderView) {
          // The XML integer is used as an index into GenderOption, so 0, 1 and 2 mean BOY, GIRL
          // and BOTH; a missing attribute gives 0, BOY, and any other value throws.
          setGender(GenderOption.values()[getInt(StyleableIds.BabyNameGenderView_gender, 0)])
      }
    }

    private val genderIcon get() = binding.iconView

    private val genderTextView get() =binding.labelText

    private val selectGenderIcon get() =binding.badgeImage

    fun setGender(gender: GenderOption) {

        when (gender) {
            GenderOption.BOY -> {
                genderIcon.setImageResource(DrawableIds.BOY_ICON)
                genderIcon.setBackgroundResource(DrawableIds.BOY_BACKGROUND)
                genderTextView.text = context.getString(ResourceIds.genderPickerBoy)
            }

            GenderOption.GIRL -> {
                genderIcon.setImageResource(DrawableIds.GIRL_ICON)
                genderIcon.setBackgroundResource(DrawableIds.GIRL_BACKGROUND)
                genderTextView.text = context.getString(ResourceIds.genderPickerGirl)
            }

            GenderOption.BOTH -> {
                genderIcon.setImageResource(DrawableIds.BOTH_ICON)
                genderIcon.setBackgroundResource(DrawableIds.BOTH_BACKGROUND)
                genderTextView.text = context.getString(ResourceIds.genderPickerBoth)
            }
        }
    }

    fun setSelectedItem(selected: Boolean) {
        // Only the badge's visibility changes; the icon and label stay as setGender left them.
        selectGenderIcon.isVisible = selected
    }

    /**
     * The order of these entries is the mapping used by the gender XML attribute, so reordering
     * them changes what layouts show.
     */
    enum class GenderOption{
        BOY,
        GIRL,
        BOTH
    }
}

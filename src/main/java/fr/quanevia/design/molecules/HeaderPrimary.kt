/*
 * Inflates a header layout into this FrameLayout and reads styled XML attributes once, at
 * construction, to set up the back button, background colour, title text or image, two right-hand
 * icons and a separator. After that, public setters change those child views directly through the
 * binding, and nothing else is stored on the class. Only the XML attributes and the setters for
 * the icon, title image and separator make their views visible. Showing the secondary right icon
 * also widens the margins of the title and title image, and no code here puts them back.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorInt
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import app.binding.MediaItemBinding
import app.res.ColorIds
import app.res.StyleableRes

class HeaderPrimary @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Declared before the init block so that Kotlin initialises it first; init reads the binding
     * at once and would fail if this moved below it. With attachToParent set to true, the inflated
     * root becomes this frame's child.
     */
    private val binding: MediaItemBinding =
        MediaItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The TypedArray is recycled in the finally block, so it is released even if one of the
        // reads below throws.
        val attributes =
            context.obtainStyledAttributes(attrs, StyleableRes.HeaderPrimary, defStyleAttr, 0)
        try {
            // The back button stays visible unless showBack is explicitly false.
            binding.back.visibility =
                if (attributes.getBoolean(StyleableRes.HeaderPrimary_showBack, true)) VISIBLE else GONE
            // When the attribute is unset, the colour falls back to the primary_background_color
            // resource. The colour is painted on the inflated root, not on this frame.
            val backgroundColor = attributes.getColor(
                StyleableRes.HeaderPrimary_backgroundColor, ContextCompat.getColor(
                    context,
                    ColorIds.primary_background_color
                )
            )
            binding.root.setBackgroundColor(backgroundColor)
            // If backIcon is absent, the drawable from the layout is kept.
            attributes.getDrawable(StyleableRes.HeaderPrimary_backIcon)
                ?.let { binding.back.setImageDrawable(it) }
            // An unset title gives null, which clears any text that the layout supplied.
            binding.title.text = attributes.getString(StyleableRes.HeaderPrimary_title)
            // This goes through setTitleDrawable so that the title image is also made visible,
            // which happens only when a drawable was really supplied.
            if (attributes.hasValue(StyleableRes.HeaderPrimary_titleDrawable)) {
                attributes.getDrawable(StyleableRes.HeaderPrimary_titleDrawable)?.let {
                    setTitleDrawable(it)
                }
            }
            // The right icon is shown only when a drawable is given; otherwise the layout's own
            // visibility stays in place.
            attributes.getDrawable(StyleableRes.HeaderPrimary_iconRight)?.let {
                binding.iconRight.setImageDrawable(it)
                binding.iconRight.visibility = VISIBLE
            }
            // Routing this through the setter means an XML-declared secondary icon also gets the
            // widened title margins.
            attributes.getDrawable(StyleableRes.HeaderPrimary_iconRightSecondary)?.let {
                setIconRightSecondaryDrawable(it)
            }
            // The separator is hidden unless showSeparator is true.
            binding.separator.visibility =
                if (attributes.getBoolean(StyleableRes.HeaderPrimary_showSeparator, false)) VISIBLE else GONE

        } finally {
            attributes.recycle()
        }
    }

    fun setTitle(newTitle: String?) {
        binding.title.text = newTitle
    }

    fun setTitle(@StringRes newTitle: Int) {
        binding.title.setText(newTitle)
    }

    /**
     * tint is a colour resource id, resolved through ContextCompat. A null tint leaves the
     * existing tint list as it is rather than clearing it. The icon is made visible in every case.
     */
    fun setIconRight(@DrawableRes icon: Int, @ColorRes tint: Int? = null) {
        binding.iconRight.setImageResource(icon)
        tint?.let {
            binding.iconRight.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it))
        }
        binding.iconRight.visibility = VISIBLE
    }

    fun setIconRightSecondaryResource(@DrawableRes icon: Int, @ColorRes tint: Int? = null) {
        // With a null theme, the drawable is loaded without the view's theme.
        val drawable = ResourcesCompat.getDrawable(resources, icon, null)
        setIconRightSecondaryDrawable(drawable, tint)
    }

    fun setIconRightSecondaryDrawable(drawable: Drawable?, @ColorRes tint: Int? = null) {
        binding.iconRightSecondary.setImageDrawable(drawable)
        tint?.let {
            binding.iconRightSecondary.imageTintList = ColorStateList.valueOf(ContextCompat.getColor(context, it))
        }
        binding.iconRightSecondary.visibility = VISIBLE
        // Widen the side margins so the title does not overlap both right icons
        val params = binding.title.layoutParams as ConstraintLayout.LayoutParams
        // 96 dp is converted to pixels with the system display metrics; at density 3.0 that is 288
        // px. The same value goes on both sides, so the title's margins stay equal. Assigning the
        // params back requests a new layout.
        params.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics).toInt()
        params.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics).toInt()
        binding.title.layoutParams = params

        // The title image gets the same margins, so it fits in the same space as the text.
        val titleImageParams = binding.titleImage.layoutParams as ConstraintLayout.LayoutParams
        titleImageParams.marginStart = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics).toInt()
        titleImageParams.marginEnd = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 96f, Resources.getSystem().displayMetrics).toInt()
        binding.titleImage.layoutParams = titleImageParams
    }

    fun setSeparatorVisible(isVisible: Boolean) {
        binding.separator.visibility = if (isVisible) VISIBLE else GONE
    }

    fun setTitleTranslationY(translationY: Float) {
        binding.title.translationY = translationY
    }

    /**
     * Also paints the inflated root, so a later colour change matches both the frame and the root
     * coloured in init.
     */
    override fun setBackgroundColor(@ColorInt color: Int) {
        super.setBackgroundColor(color)
        binding.root.setBackgroundColor(color)
    }

    fun setIconRightVisible(isVisible: Boolean) {
        binding.iconRight.visibility = if (isVisible) VISIBLE else GONE
    }

    /**
     * One ColorStateList is shared by all three icons; the title image is not tinted.
     */
    fun setIconsTint(@ColorRes color: Int) {
        val colorStateList = ColorStateList.valueOf(ContextCompat.getColor(context, color))
        binding.iconRight.imageTintList = colorStateList
        binding.iconRightSecondary.imageTintList = colorStateList
        binding.back.imageTintList = colorStateList
    }

    /**
     * Each call replaces the back button's previous listener; the two icon listener setters below
     * do the same for their icons.
     */
    fun setOnBackClickListener(clickListener: OnClickListener) {
        binding.back.setOnClickListener(clickListener)
    }

    fun setOnIconRightClickListener(clickListener: OnClickListener) {
        binding.iconRight.setOnClickListener(clickListener)
    }

    fun setOnIconRightSecondaryClickListener(clickListener: OnClickListener) {
        binding.iconRightSecondary.setOnClickListener(clickListener)
    }


    /**
     * Shows the title image but leaves the title text unchanged.
     */
    fun setTitleImageResource(@DrawableRes imageRes: Int) {
        binding.titleImage.apply {
            setImageResource(imageRes)
            visibility = VISIBLE
        }
    }

    /**
     * A null drawable clears the image but still makes the view visible.
     */
    fun setTitleDrawable(drawable: Drawable?) {
        binding.titleImage.apply {
            setImageDrawable(drawable)
            visibility = VISIBLE
        }
    }
}

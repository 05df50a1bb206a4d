/*
 * Builds a header bar with a back button, a title with an optional icon beside it, a right-hand
 * icon and a divider, all from one inflated layout. The private properties are getters that read
 * the binding on every access, so they hold no state of their own. The constructor applies the
 * HEADER_ICON attributes once. Afterwards the setters change text, icons, tints and click
 * listeners, and each setter that sets an icon also makes it visible.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.MultiViewBinding
import app.res.ColorIds
import app.res.Styleables

class HeaderIcon @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding: MultiViewBinding = MultiViewBinding.inflate(LayoutInflater.from(context), this, true)

    private val backButton: AppCompatImageView
        get() = binding.firstImage

    private val iconRight: AppCompatImageView
        get() = binding.secondImage

    private val titleTextview: AppCompatTextView
        get() = binding.text

    @get:Suppress("unused")
    val titleIcon: AppCompatImageView
        get() = binding.thirdImage

    init {
        val typedArray = context.obtainStyledAttributes(attrs, Styleables.HEADER_ICON, defStyleAttr, 0)
        try {
            // The back button shows by default, and only an explicit false hides it.
            backButton.visibility = if (
                typedArray.getBoolean(
                    Styleables.HEADER_ICON_BACK_VISIBLE, true
                )
            ) VISIBLE else GONE
            // Falls back to ColorIds.BACKGROUND when the attribute is absent. The color goes to
            // binding.root directly rather than through this class's setBackgroundColor, so the
            // FrameLayout itself gets no background here.
            val backgroundColor = typedArray.getColor(
                Styleables.HEADER_ICON_BACKGROUND_COLOR,
                ContextCompat.getColor(context, ColorIds.BACKGROUND)
            )
            binding.root.setBackgroundColor(backgroundColor)
            val backIcon = typedArray.getDrawable(Styleables.HEADER_ICON_BACK_ICON)
            if (backIcon != null) backButton.setImageDrawable(backIcon)
            val titleString = typedArray.getString(Styleables.HEADER_ICON_TITLE)
            titleTextview.text = titleString
            // The title icon is changed only when the attribute is present and resolves to a
            // drawable. Otherwise it keeps the state it has in the inflated layout.
            if (typedArray.hasValue(Styleables.HEADER_ICON_TITLE_ICON)) {
                typedArray.getDrawable(Styleables.HEADER_ICON_TITLE_ICON)?.let {
                    setTitleIconDrawable(it)
                }
            }
            // The right icon is shown only when the attribute supplies a drawable.
            typedArray.getDrawable(Styleables.HEADER_ICON_ICON_RIGHT)?.let {
                iconRight.setImageDrawable(it)
                iconRight.visibility = VISIBLE
            }
            // The divider is hidden unless the attribute turns it on.
            binding.divider.visibility = if (
                typedArray.getBoolean(
                    Styleables.HEADER_ICON_SEPARATOR_VISIBLE, false
                )
            ) VISIBLE else GONE
        } finally {
            typedArray.recycle()
        }

    }

    fun setTitle(title: String?) {
        titleTextview.text = title
    }

    fun setTitle(@StringRes titleResourceId: Int) {
        titleTextview.setText(titleResourceId)
    }

    /**
     * A null color leaves any earlier tint in place. A non-null color is resolved through the
     * icon's own context.
     */
    fun setIconRight(@DrawableRes icon: Int, @ColorRes color: Int?) {
        iconRight.setImageResource(icon)
        if (color != null)
            iconRight.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(iconRight.context, color)
            )
        iconRight.visibility = VISIBLE
    }

    /**
     * Keeps the backgrounds of this view and binding.root in step, unlike the constructor, which
     * colors only binding.root.
     */
    override fun setBackgroundColor(backgroundColor: Int) {
        super.setBackgroundColor(backgroundColor)
        binding.root.setBackgroundColor(backgroundColor)
    }

    /**
     * The tint goes only to the right icon and the back button, so the title icon keeps its own.
     */
    @Suppress("unused")
    fun setIconsTint(@ColorRes color: Int) {
        ColorStateList.valueOf(ContextCompat.getColor(context, color)).apply {
            iconRight.imageTintList = this
            backButton.imageTintList = this
        }
    }

    fun setOnBackClickListener(listener: OnClickListener) {
        backButton.setOnClickListener(listener)
    }

    fun setOnIconRightClickListener(listener: OnClickListener) {
        iconRight.setOnClickListener(listener)
    }

    /**
     * The icon is made visible even when drawable is null, which leaves an empty image view
     * showing.
     */
    fun setTitleIconDrawable(drawable: Drawable?) {
        titleIcon.apply {
            setImageDrawable(drawable)
            visibility = VISIBLE
        }
    }

    fun setTitleIconResource(@DrawableRes resId: Int) {
        titleIcon.apply {
            setImageResource(resId)
            visibility = VISIBLE
        }
    }
}

/*
 * Builds a centered header from an image in the inflated layout plus a title and a description
 * that are created in code. The constructor reads the BIG_TITLE attributes and styles both text
 * views. It then passes them to setTitleFirst, which adds them to binding.root in the chosen
 * order, and appends a SpacerView. The public setters change text, icon or order later on. The two
 * size getters read laid-out positions, so they only return useful numbers after a layout pass.
 */
package fr.quanevia.design.molecules

import android.content.Context
import android.content.res.Resources
import android.text.Spannable
import android.text.TextUtils
import android.text.method.LinkMovementMethod
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.DrawableRes
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.binding.SingleImageBinding
import app.res.ColorIds
import app.res.OtherIds
import app.res.Styleables
import font.FontLoader

class BigTitle @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttrs: Int = 0
) : FrameLayout(context, attrs, defStyleAttrs) {
    private val binding: SingleImageBinding
    private val title: AppCompatTextView
    private val description: AppCompatTextView

    init {
        binding = SingleImageBinding.inflate(LayoutInflater.from(context), this, true)
        val typedArray = context.obtainStyledAttributes(
            attrs, Styleables.BIG_TITLE, defStyleAttrs, 0
        )
        try {
            val icon = typedArray.getDrawable(
                Styleables.BIG_TITLE_ICON
            )
            // Without an icon attribute, the image keeps whatever visibility the inflated layout
            // gives it.
            if (icon != null) {
                binding.image.setImageDrawable(icon)
                binding.image.visibility = VISIBLE
            }
            // Defaults to true, so the title sits above the description unless the attribute says
            // otherwise. It also decides which of the two views gets the 8dp top gap.
            val titleFirst = typedArray.getBoolean(
                Styleables.BIG_TITLE_TITLE_FIRST, true
            )
            title = AppCompatTextView(context)
            val titleLayoutParams =
                ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Sides are 20dp each, and the top is 0dp when the title comes first and 8dp when it
            // comes second. At a system density of 2, that gives 40px sides and a top of 0px or
            // 16px.
            titleLayoutParams.setMargins(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (titleFirst) 0f else 8f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                0
            )
            title.layoutParams = titleLayoutParams
            title.typeface = FontLoader.load(context, OtherIds.TITLE_FONT)
            title.gravity = Gravity.CENTER_HORIZONTAL
            title.setTextColor(ContextCompat.getColor(context, ColorIds.TITLE))
            title.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                24f
            )
            val titleText = typedArray.getString(
                Styleables.BIG_TITLE_TITLE
            )
            title.text = titleText
            // A missing attribute yields null, and the title is then GONE so it takes no space.
            title.visibility = if (titleText != null) VISIBLE else GONE

            description = AppCompatTextView(context)
            val descriptionLayoutParams =
                ViewGroup.MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
            // Mirrors the title margins: the description gets the 8dp top gap only when it comes
            // second.
            descriptionLayoutParams.setMargins(
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    if (titleFirst) 8f else 0f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                (TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    20f,
                    Resources.getSystem().displayMetrics
                ) as Float).toInt(),
                0
            )
            description.layoutParams = descriptionLayoutParams
            description.typeface = FontLoader.load(context, OtherIds.DESCRIPTION_FONT)
            description.gravity = Gravity.CENTER_HORIZONTAL
            description.setTextColor(
                ContextCompat.getColor(context, ColorIds.DESCRIPTION)
            )
            description.setTextSize(
                TypedValue.COMPLEX_UNIT_SP,
                16f
            )
            val descriptionText = typedArray.getString(
                Styleables.BIG_TITLE_DESCRIPTION
            )
            description.text = descriptionText
            // -1 means no limit was given and the description wraps freely. Any other value caps
            // the line count and ends the last line with an ellipsis.
            val descriptionMaxLines = typedArray.getInt(
                Styleables.BIG_TITLE_DESCRIPTION_MAX_LINES, -1
            )
            if (descriptionMaxLines != -1) {
                description.maxLines = descriptionMaxLines
                description.ellipsize = TextUtils.TruncateAt.END
            }
            description.visibility = if (descriptionText != null) VISIBLE else GONE
            // Lets links inside Spannable text passed to setDescription respond to taps.
            description.movementMethod = LinkMovementMethod.getInstance()
            // Must run after both views are built, because it adds both of them to binding.root
            // for the first time.
            setTitleFirst(titleFirst)

            binding.root.addView(SpacerView(context).apply { setSize(SpacerView.SpacerSize.REGULAR) })
        } finally {
            typedArray.recycle()
        }
    }

    fun setDescription(text: String?) {
        description.text = text
        description.visibility = if (text != null) VISIBLE else GONE
    }

    /**
     * A Spannable can't be null here, so unlike the String overload this always shows the
     * description.
     */
    fun setDescription(text: Spannable) {
        description.text = text
        description.visibility = VISIBLE
    }

    /**
     * image.bottom is the image's bottom edge inside binding.root, and both values stay 0 until
     * layout has run. For example, an image bottom of 120px and a title height of 64px give 184.
     */
    fun getHeaderSizeWithoutDescription(): Int {
        return binding.image.bottom + title.height
    }

    fun getHeaderSizeWithoutDescriptionAndTitle(): Int {
        return binding.image.bottom
    }

    /**
     * null hides the image without clearing it, so a later non-null resource shows it again.
     */
    fun setIcon(@DrawableRes res: Int?) {
        if (res != null) {
            binding.image.setImageResource(res)
            binding.image.visibility = VISIBLE
        } else {
            binding.image.visibility = GONE
        }
    }

    fun setTitle(text: String?) {
        title.text = text
        title.visibility = if (text != null) VISIBLE else GONE
    }

    /**
     * Views are removed first because addView throws for a view that already has a parent. Both
     * views are re-appended at the end of binding.root's children, so after init they land after
     * the spacer. true puts the title above the description. The margins from init are not
     * recomputed, so the 8dp gap stays on the view chosen at construction.
     */
    fun setTitleFirst(respectWireframe: Boolean) {
        if (binding.root.indexOfChild(title) != -1) binding.root.removeView(title)
        if (binding.root.indexOfChild(description) != -1) binding.root.removeView(description)
        if (respectWireframe) {
            binding.root.addView(title)
            binding.root.addView(description)
        } else {
            binding.root.addView(description)
            binding.root.addView(title)
        }
    }
}

/*
 * A ConstraintLayout button made from an inflated image-and-text layout and styled from XML
 * attributes when it is built. The init block reads the text, text size, design and size
 * attributes. It fills in the padding and the default text size, then applies the design's colors,
 * background and font through setDesign. The layout does not decide the height: after the first
 * post and on every measure, updateHeight rewrites layoutParams.height to 42dp for NORMAL and 56dp
 * for BIG. setImageResource shows or hides the icon.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.content.res.ColorStateList
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.widget.TextViewCompat
import app.binding.ImageAndTextBinding
import design.R
import font.FontLoader

class AppButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : ConstraintLayout(context, attrs, defStyleAttr) {
	enum class Design(val value: Int) {
		NORMAL(0),
		FILL(1),
		BORDERED(2),
		TEXT(3),
		SURVEY(4);
		companion object {
			/**
			 * An unknown attribute value falls back to NORMAL, so fromValue(7) returns NORMAL.
			 */
			fun fromValue(value: Int): Design = entries.find { it.value == value } ?: NORMAL
		}
	}

	enum class Size(val value: Int) {
		NORMAL(0),
		BIG(1);
		companion object {
			fun fromValue(value: Int): Size = entries.find { it.value == value } ?: NORMAL
		}
	}

	private val binding = ImageAndTextBinding.inflate(LayoutInflater.from(context), this)
	private val icon: AppCompatImageView get() = binding.icon
	val textView: AppCompatTextView get() = binding.title
	val size: Size

	init {
		var hasTextSize = false
		// The attributes are recycled in finally, so they are released even if a read throws.
		// Design and size come out as an Int pair and default to 0, which is NORMAL.
		val (designValue, sizeValue) = context.obtainStyledAttributes(attrs, R.styleable.AppButton, defStyleAttr, 0).run {
			try {
				if (hasValue(R.styleable.AppButton_text))
					textView.text = getString(R.styleable.AppButton_text)
				// This is kept so the sp default set below does not replace a text size given in
				// XML.
				hasTextSize = hasValue(R.styleable.AppButton_textSize)
				if (hasTextSize)
					textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, getDimensionPixelSize(R.styleable.AppButton_textSize, 0).toFloat())
				getInt(R.styleable.AppButton_design, 0) to getInt(R.styleable.AppButton_size, 0)
			} finally {
				recycle()
			}
		}

		size = Size.fromValue(sizeValue)

		val horizontalPadding = TypedValue.applyDimension(
			TypedValue.COMPLEX_UNIT_DIP,
			15f,
			Resources.getSystem().displayMetrics
		).toInt()

		// A side padding of 0 counts as unset and becomes 15dp, so an explicit 0 also becomes
		// 15dp.
		val paddingStart = if (paddingLeft != 0) paddingLeft else horizontalPadding
		val paddingEnd = if (paddingRight != 0) paddingRight else horizontalPadding

		if (!hasTextSize)
			textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, if (size == Size.NORMAL) 16f else 18f)
		setPadding(paddingStart, paddingTop, paddingEnd, paddingBottom)

		setDesign(Design.fromValue(designValue))

		// This is posted so it runs after the view has a parent and layoutParams, which
		// updateHeight reads and reassigns.
		post { updateHeight() }
	}

    /**
     * The font is not loaded in the layout editor preview.
     */
    private fun setTypeface(resourceId: Int) {
        if (!isInEditMode) textView.typeface = FontLoader.getFont(context, resourceId)
    }

    // Forces the button height according to its size
    private fun updateHeight(){
		// The conversion uses the system display metrics, so at density 2.0, 42dp gives 84px and
		// 56dp gives 112px.
		layoutParams = layoutParams.apply {
			height = if (size == Size.NORMAL)
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					42f,
					Resources.getSystem().displayMetrics
				).toInt()
			else
				TypedValue.applyDimension(
					TypedValue.COMPLEX_UNIT_DIP,
					56f,
					Resources.getSystem().displayMetrics
				).toInt()
		}
	}

	override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec)
		updateHeight()
	}

	/**
	 * Every design gives the text and the compound drawable tint the same color. TEXT removes the
	 * background and uses the bold font, and SURVEY reuses the bordered background with its own
	 * color.
	 */
	fun setDesign(design: Design) {
		when (design) {
			Design.NORMAL -> {
				val color = ContextCompat.getColor(context, R.color.normalText)
				TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
				setBackgroundResource(R.drawable.normal_background)
				textView.setTextColor(color)
				setTypeface(R.font.inter_regular)
			}
			Design.FILL -> {
				val color = ContextCompat.getColor(context, R.color.fillText)
				TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
				setBackgroundResource(R.drawable.fill_background)
				textView.setTextColor(color)
				setTypeface(R.font.inter_regular)
			}
			Design.BORDERED -> {
				val color = ContextCompat.getColor(context, R.color.borderedText)
				TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
				setBackgroundResource(R.drawable.bordered_background)
				textView.setTextColor(color)
				setTypeface(R.font.inter_regular)
			}
			Design.TEXT -> {
				val color = ContextCompat.getColor(context, R.color.textOnlyText)
				TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
				background = null
				textView.setTextColor(color)
				setTypeface(R.font.inter_bold)
			}
			Design.SURVEY -> {
				val color = ContextCompat.getColor(context, R.color.surveyText)
				TextViewCompat.setCompoundDrawableTintList(textView, ColorStateList.valueOf(color))
				setBackgroundResource(R.drawable.bordered_background)
				textView.setTextColor(color)
				setTypeface(R.font.inter_regular)
			}
		}
	}
	/**
	 * Null hides the icon with GONE, so it takes no space. Any other value shows the icon with
	 * that drawable.
	 */
	fun setImageResource(integer: Int?) {
		integer?.let {
			icon.visibility = VISIBLE
			icon.setImageResource(it)
		} ?: run {
			icon.visibility = GONE
		}
	}
}

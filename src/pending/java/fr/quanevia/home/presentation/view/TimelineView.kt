/*
 * A horizontal scroll view wrapping a single-selection chip group that holds one chip per week.
 * Selection is kept on each chip's isSelected flag, and the selected chip is found again by
 * scanning the children. A user tap goes through handleChipClick, which moves the selection,
 * centers the chip and reports the week through onTimelineClicked. selectStep changes the
 * selection from code without calling that callback, and it scrolls only after a post.
 */
package fr.quanevia.home.presentation.view

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import android.util.TypedValue
import android.view.View
import android.widget.HorizontalScrollView

import androidx.core.content.ContextCompat
import androidx.core.view.children

import com.google.android.material.chip.ChipGroup

import fr.quanevia.R

import utils.pluralString

import widgets.TimelineButton

class TimelineView
@JvmOverloads
constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : HorizontalScrollView(context, attrs, defStyleAttr) {
	private val chipGroup = ChipGroup(context).apply {
		isClipToPadding = true
		// The dip values are converted with the system display metrics, not this view's context
		// resources.
		val paddingDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16f, Resources.getSystem().displayMetrics).toInt()
		val spacingDP = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10f, Resources.getSystem().displayMetrics).toInt()

		setPadding(paddingDP, 0, paddingDP, 0)
		chipSpacingHorizontal = spacingDP
		isSingleSelection = true
	}.also {
		addView(it)
		// Builds 39 chips, tagged 0 to 38; selectStep later matches steps against these tags.
		for (i in 0..38) {
			it.addView(
				createChip(pluralString(context.resources, R.plurals.weeks, i), i) { handleChipClick(i, it) })
		}
	}

	var onTimelineClicked: ((Int) -> Unit)? = null

	private fun createChip(string: String, index: Int, listener: View.OnClickListener) =
		TimelineButton(context).apply {
			text = string
			tag = index
			val textColorStateList = ContextCompat.getColorStateList(
				context,
				R.color.text_color_timeline_step_pregnant
			)
			isSelected = false
			setTextColor(textColorStateList)
			setBackgroundResource(R.drawable.background_home_pregnant_timeline)
			setOnClickListener(listener)
		}

	private fun handleChipClick(step: Int, chip: View) {
		// Tapping the chip that is already selected does nothing, so the callback fires only when
		// the week changes.
		if (!chip.isSelected) {
			chipGroup.children.find {
				it.isSelected
			}?.apply { isSelected = false }
			chip.isSelected = true
			scrollToSelected(true)
			onTimelineClicked?.invoke(step)
		}
	}

	private fun scrollToSelected(smoothScroll: Boolean) {
		chipGroup.children.find {
			it.isSelected
		}?.let {
			// Centers the chip in the viewport: left 500, view width 1000 and chip width 100 give
			// x = 500 - 450 = 50.
			val x = it.left - (width - it.width) / 2
			val y = it.top
			if (smoothScroll) {
				smoothScrollTo(x, y)
			} else {
				scrollTo(x, y)
			}
		}
	}

	fun selectStep(step: Int, smoothScroll: Boolean = true) {
		val toSelect = chipGroup.children.find {
			it.tag == step
		}
		val current = chipGroup.children.find {
			it.isSelected
		}
		// A step with no matching tag clears the current selection and selects nothing, so the
		// later scroll is a no-op.
		current?.isSelected = false
		toSelect?.isSelected = true
		// Posting runs the scroll later on the UI thread, once queued layout work has given width
		// and left their measured values.
		post { scrollToSelected(smoothScroll) }
	}
}

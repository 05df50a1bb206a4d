/*
 * Frame layout that shows a filter label and a counter from an inflated two-text layout. The label
 * is read once from an XML attribute during init, and the counter is driven by setFilterCount.
 */
package fr.quanevia.design.atoms.buttons

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import app.binding.TwoTextsBinding
import app.res.StyleableRes

class FilterButton @JvmOverloads constructor(
    context: Context,
    attr: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attr, defStyleAttr) {

    /**
     * Inflating with this view as the root attaches the layout's views directly. Being declared
     * before init, the binding exists when init sets the label.
     */
    private val binding: TwoTextsBinding =
        TwoTextsBinding.inflate(LayoutInflater.from(context), this)

    init {
        val array = context.theme.obtainStyledAttributes(
            attr,
            StyleableRes.FilterButton,
            0, 0
        )

        try {
            // A missing dsf_text attribute gives null, which leaves the label empty.
            setText(array.getString(StyleableRes.FilterButton_dsf_text))

        } finally {
            array.recycle()
        }
    }

    private val filterCounter: AppCompatTextView
        get() = binding.secondTitle

    private val filterText: AppCompatTextView
        get() = binding.firstTitle

    private fun setText(text: String?) {
        filterText.text = text
    }

    /**
     * A count of 0 or less hides the counter. Its text is still updated, so e.g. -1 puts "-1" on a
     * hidden view, while 3 shows "3".
     */
    fun setFilterCount(count: Int) {
        val counterExists = count > 0

        filterCounter.visibility = if (counterExists) VISIBLE else GONE
        filterCounter.text = count.toString()
    }

}

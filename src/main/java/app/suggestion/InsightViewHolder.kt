/*
 * Binds an insight's article into a row, putting the title in secondText, the subtitle in
 * firstText and the image in icon. Clicks on the row pass the bound item to the callback, and both
 * texts dim while the row is pressed. The listeners are set again on every bind, so a recycled
 * holder reports the item it shows now.
 */
package app.suggestion

import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.binding2.IconTextsBinding
import app.extensions.loadWithCallbacks
import app.lifecycle.SearchInsightsAdapter

class InsightViewHolder(
    private val binding: IconTextsBinding,
    private val onClick: (SearchInsightsAdapter.InsightItem.Insight) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(item : SearchInsightsAdapter.InsightItem.Insight) {
        binding.apply {
            secondText.text = item.article.title
            firstText.text = item.article.subtitle
            icon.loadWithCallbacks(item.article.image)
            root.apply {
                setOnClickListener {
                    onClick.invoke(item)
                }
                // The alpha drops on ACTION_DOWN and goes back on UP or CANCEL, so a press that
                // turns into a scroll still restores full opacity.
                setOnTouchListener { _, event ->
                    when (event.action) {
                        MotionEvent.ACTION_DOWN -> {
                            secondText.alpha = 0.75f
                            firstText.alpha = 0.75f
                        }
                        MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                            secondText.alpha = 1f
                            firstText.alpha = 1f
                        }
                        else -> {
                            /* Empty */
                        }
                    }
                    // Returning false leaves the event unconsumed, so the click listener still
                    // fires.
                    false
                }
            }
        }
    }
}

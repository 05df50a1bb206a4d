/*
 * Shows a search suggestion's title, parsed as HTML, next to its icon resource. A click hands the
 * suggestion's query string to the callback, and the label fades while the row is pressed.
 */
package app.suggestion

import android.text.Html
import android.view.MotionEvent
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearImageTextBinding
import app.search3.SearchSuggestion

class SuggestionViewHolder(
    private val binding: LinearImageTextBinding,
    private val onClick: (String) -> Unit
) :
    RecyclerView.ViewHolder(binding.root) {

    fun bind(suggestion: SearchSuggestion.Suggestion) {
        // The legacy mode turns tags in the title into styled spans instead of showing them as
        // literal text.
        binding.label.text = Html.fromHtml(suggestion.title, Html.FROM_HTML_MODE_LEGACY)
        binding.icon.setImageResource(suggestion.icon)
        binding.root.apply {
            setOnClickListener {
                onClick.invoke(suggestion.query)
            }
            setOnTouchListener { _, event ->
                when (event.action) {
                    MotionEvent.ACTION_DOWN -> {
                        binding.label.alpha = 0.75f
                    }
                    MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                        binding.label.alpha = 1f
                    }
                    else -> {
                        /* Empty */
                    }
                }
                // The touch is not consumed, so the click listener set above still receives it.
                false
            }
        }
    }
}

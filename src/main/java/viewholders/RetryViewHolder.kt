/*
 * A row whose button calls tryAgain, with an explanatory text chosen by setButtonText.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonRowBinding
import app.resources.ResourceIds

class RetryViewHolder(
    private val binding: ButtonRowBinding,
    private val tryAgain: () -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.button.setOnClickListener { onButtonClick(it) }
    }

    @Suppress("UnusedParam")
    private fun onButtonClick(@Suppress("UNUSED_PARAMETER") view: View) {
        tryAgain.invoke()
    }

    fun setButtonText(hasResults: Boolean) {
        // true picks search_loading_retry and false picks the no-results variant; the text goes on
        // binding.text, not on the button.
        val textRes = if (hasResults) {
            ResourceIds.search_loading_retry
        } else {
            ResourceIds.search_loading_retry_no_results
        }
        binding.text.setText(textRes)
    }
}

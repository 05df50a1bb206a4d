/*
 * Row holder whose image forwards each tap to the supplied callback; it carries no item data, so
 * it has no bind step.
 */
package app.ui.viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameImageBinding

class ButtonViewHolder(
    private val binding: FrameImageBinding,
    private val onClick: () -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    init {
        binding.image.setOnClickListener(::onRootClicked)
    }

    private fun onRootClicked(view: View) {
        onClick.invoke()
    }
}

/*
 * Wraps a frame-layout binding as a view holder that has no binding logic.
 */
package viewholders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.FrameLayoutBinding

class SimpleViewHolder(
    private val binding: FrameLayoutBinding,
) : RecyclerView.ViewHolder(binding.root)

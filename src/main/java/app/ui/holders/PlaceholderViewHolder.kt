/*
 * Wraps an EmptyLayoutBinding root as a row with no binding logic.
 */
package app.ui.holders

import androidx.recyclerview.widget.RecyclerView
import app.binding2.EmptyLayoutBinding

class PlaceholderViewHolder(binding: EmptyLayoutBinding) : RecyclerView.ViewHolder(binding.root)

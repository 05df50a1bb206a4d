/*
 * Wraps its binding's root as a row with no bind step, so the layout shows as inflated.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ShimmerBinding2

class PlaceholderViewHolder(binding: ShimmerBinding2) : RecyclerView.ViewHolder(binding.root)

/*
 * Holds a shimmer loading layout, which is shown as it is with no binding step.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ShimmerLoadingBinding

class FallbackContentViewHolder(binding: ShimmerLoadingBinding) : RecyclerView.ViewHolder(binding.root)

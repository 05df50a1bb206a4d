/*
 * Wraps its binding's root as a row that binds no data.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.ViewRootBinding

class EmptyViewHolder(binding: ViewRootBinding) : RecyclerView.ViewHolder(binding.root)

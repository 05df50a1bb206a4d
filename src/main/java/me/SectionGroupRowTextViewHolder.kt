/*
 * Wraps a PlainViewBinding root as a static row; nothing is bound per item.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.PlainViewBinding

class SectionGroupRowTextViewHolder(
    binding: PlainViewBinding
) : RecyclerView.ViewHolder(binding.root)

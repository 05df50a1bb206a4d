/*
 * Row holder that shows a count as text, choosing the plural form by the count and putting the
 * count itself into the string.
 */
package app.survey

import androidx.recyclerview.widget.RecyclerView
import app.binding.CountBinding
import app.res.PluralsIds

class CountViewHolder(private val binding: CountBinding) : RecyclerView.ViewHolder(binding.root) {

    fun setCount(count: Int) {
        binding.root.text = binding.root.resources.getQuantityString(PluralsIds.count, count, count)
    }
}

/*
 * Shows a sponsored sequenced survey as a post as tall as its parent list, with its pages held in
 * an inner list that cannot be scrolled by touch. CarouselAdapter reports actions and page
 * changes. Each of these goes to ContentErrorListener with the item, and each page change also
 * advances the inner list one step.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostHeaderRecyclerBinding
import app.resources.ResourceIds
import fr.quanevia.content.presentation.model.AdvertisingSequencedSurveyItemUIModel

class AdvertisingSequencedSurveyViewHolder constructor(private val binding: PostHeaderRecyclerBinding, private val recyclerView: RecyclerView, private val listener: ContentErrorListener) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var adapter: CarouselAdapter

    fun bind(item: AdvertisingSequencedSurveyItemUIModel) {
        // Row height copies the parent list's current height so that one survey fills the visible
        // area. Before the parent has been laid out, this height is 0.
        binding.root.layoutParams.height = recyclerView.height

        binding.header.setPicture(item.ownerPictureUrl, item.ownerId)
        binding.header.setFirstName(item.ownerUsername)
        binding.header.setOnPictureOrFirstnameClickListener { listener.onMoreClick(item.ownerId) }
        binding.header.setSponsored(ResourceIds.sponsored_mom_label)
        binding.header.setMoreButtonVisibility(false)

        adapter = CarouselAdapter(object : CarouselAdapter.CarouselListener {
            override fun onAction() {
                listener.onCarouselAction(item)
            }

            override fun onPageChanged(position: Int, index: Int) {
                // Only position is reported to the listener. index is used just to choose the
                // scroll target.
                listener.onCarouselPageChanged(item, position)

                // The list scrolls to index + 1 only when that index exists in item.items. The last
                // page calls nothing.
                if (index + 1 < item.items.size) {
                    binding.recycler.smoothScrollToPosition(index + 1)
                }
            }
        })
        binding.recycler.setAdapter(adapter)
        // Returning true consumes every touch, so the inner list moves only through the
        // smoothScrollToPosition call above.
        binding.recycler.setOnTouchListener { _, _ -> true }

        adapter.submitList(item.items)
    }

}

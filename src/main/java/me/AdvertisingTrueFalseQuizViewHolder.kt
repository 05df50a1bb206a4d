/*
 * Shows a sponsored true/false quiz as a post as tall as its parent list, with its questions in an
 * inner list that moves only when an answer is given. QuizAdapter reports each answer to
 * ContentItemListener.onAnswered with the item and position, then scrolls to the next entry. It
 * reports the final continue action through onContinued, and header taps send the owner id.
 */
package me

import androidx.recyclerview.widget.RecyclerView
import app.binding2.PostHeaderRecyclerSeparatorBinding
import app.resources.ResourceIds
import fr.quanevia.content.presentation.model.AdvertisingTrueFalseQuizItemUIModel

class AdvertisingTrueFalseQuizViewHolder constructor(private val binding: PostHeaderRecyclerSeparatorBinding, private val recyclerView: RecyclerView, private val listener: ContentItemListener) : RecyclerView.ViewHolder(binding.root) {

    private lateinit var adapter: QuizAdapter

    fun bind(item: AdvertisingTrueFalseQuizItemUIModel) {
        // Copies the parent list's current height so that one quiz fills the visible area. Before
        // layout this value is 0.
        binding.root.layoutParams.height = recyclerView.height

        binding.header.setPicture(item.ownerPictureUrl, item.ownerId)
        binding.header.setOnPictureOrFirstnameClickListener { listener.onMoreClick(item.ownerId) }
        binding.header.setFirstName(item.ownerUsername)
        binding.header.setSponsored(ResourceIds.sponsored_mom_label)

        binding.header.setMoreButtonVisibility(false)

        adapter = QuizAdapter(object : QuizAdapter.QuizItemListener {

            override fun onAnswer(position: Int, index: Int) {
                // position is reported to the listener, while index only picks the next entry to
                // scroll to.
                listener.onAnswered(item, position)

                // The list scrolls to index + 1 only when that index exists in item.items.
                if (index + 1 < item.items.size) {
                    binding.recycler.smoothScrollToPosition(index + 1)
                }
            }

            override fun onContinue() {
                listener.onContinued(item)
            }
        })
        binding.recycler.setAdapter(adapter)
        // Consuming all touches blocks manual swiping, so moving between questions happens only
        // through onAnswer.
        binding.recycler.setOnTouchListener { _, _ -> true }

        adapter.submitList(item.items)
    }

}

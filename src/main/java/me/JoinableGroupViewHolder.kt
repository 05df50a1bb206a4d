/*
 * Binds one joinable group row: an icon, a title, a label with a badge, and a join/leave button. A
 * full bind fills every view. A bind with JOINED payloads refreshes only the button, so a change
 * in membership does not reload the images.
 */
package me

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonListItemBinding2
import app.extensions.loadWithCallbacks
import app.resources.DrawableIds
import app.resources.ResourceIds
import fr.quanevia.content.presentation.model.JoinableGroupItemUIModel
import ui.loadCircleImage

class JoinableGroupViewHolder(
    private val binding: ButtonListItemBinding2,
    private val listener: JoinableGroupListener,
) : RecyclerView.ViewHolder(binding.root) {

    @Suppress("UNCHECKED_CAST")
    fun bindWithPayloads(item: JoinableGroupItemUIModel, payloads: MutableList<Any>) {
        // An empty payload list means a full rebind. Otherwise every payload is assumed to be a
        // ChangePayload, and each JOINED entry redraws only the button.
        if (payloads.isEmpty()) bindItem(item)
        else {
            (payloads as List<ChangePayload>).forEach { change ->
                when (change) {
                    ChangePayload.JOINED -> bindJoinButton(item)
                }
            }
        }
    }

    fun bindItem(item: JoinableGroupItemUIModel) {
        binding.root.setOnClickListener { listener.onImageClick(item, binding.iconImage) }
        // A null or empty URL falls back to the bundled default drawable, so a recycled row never
        // keeps the previous row's icon.
        if (!item.imageUrl.isNullOrEmpty()) {
            binding.iconImage.loadCircleImage(item.imageUrl)
        } else {
            binding.iconImage.loadCircleImage(DrawableIds.defaultImage)
        }
        binding.descriptionText.text = item.title
        binding.badgeImage.loadWithCallbacks(item.labelIcon)
        binding.titleText.text = item.labelText
        bindJoinButton(item)
    }

    /**
     * The click closure captures the model as it was bound, so the button only reflects a new
     * hasJoined after the holder is rebound with an updated model.
     */
    private fun bindJoinButton(model: JoinableGroupItemUIModel) {
        binding.actionButton.isSelected = model.hasJoined
        binding.actionButton.setText(if (model.hasJoined) ResourceIds.joinedButtonText else ResourceIds.joinButtonText)
        binding.actionButton.setOnClickListener {
            if (model.hasJoined) listener.onLeaveClick(model)
            else listener.onJoinClick(model)
        }
    }

    /**
     * Partial-update markers that the adapter passes as payloads. JOINED means only the membership
     * state changed.
     */
    enum class ChangePayload {
        JOINED
    }

    interface JoinableGroupListener {
        fun onImageClick(item: JoinableGroupItemUIModel, image: View)
        fun onJoinClick(item: JoinableGroupItemUIModel)
        fun onLeaveClick(item: JoinableGroupItemUIModel)
    }
}

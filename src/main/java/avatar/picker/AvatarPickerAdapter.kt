/*
 * Shows a list of avatar images in a RecyclerView and reports a tapped avatar to the callback
 * given to the constructor. ListAdapter diffs each submitted list with the item callback below.
 * onCreateViewHolder inflates one square-image layout per row. onBindViewHolder hands the row's
 * model and the callback to AvatarViewHolder.bind, which draws the image, shows or hides the
 * selection mark and wires the click.
 */
package avatar.picker

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.SquareImageBinding
import avatar.model.AvatarUiModel
import fr.quanevia.views.SquareImageView

class AvatarPickerAdapter(
    private val onAvatarSelected: (avatar: AvatarUiModel) -> Unit
) : ListAdapter<AvatarUiModel, AvatarPickerAdapter.AvatarViewHolder>(
    object : DiffUtil.ItemCallback<AvatarUiModel>() {
        /**
         * Items are matched by image resource alone, so two avatars with the same resource count
         * as the same row.
         */
        override fun areItemsTheSame(
            oldItem: AvatarUiModel,
            newItem: AvatarUiModel
        ): Boolean = oldItem.imageRes == newItem.imageRes

        /**
         * A model whose selection flag flipped keeps its identity but fails this check, so only
         * that row is rebound.
         */
        override fun areContentsTheSame(
            oldItem: AvatarUiModel,
            newItem: AvatarUiModel
        ): Boolean = oldItem == newItem
    }
) {

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): AvatarViewHolder {
        val binding = SquareImageBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return AvatarViewHolder(binding)
    }

    override fun onBindViewHolder(holder: AvatarViewHolder, position: Int) {
        holder.bind(getItem(position), onAvatarSelected)
    }

    class AvatarViewHolder(private val binding: SquareImageBinding) : RecyclerView.ViewHolder(binding.root) {

        private val avatarImageView: SquareImageView
            get() = binding.squareImage
        private val selectedImageView: AppCompatImageView
            get() = binding.image

        fun bind(avatarUIModel: AvatarUiModel, onAvatarSelected: (avatar: AvatarUiModel) -> Unit) {
            with(avatarImageView) {
                setImageResource(avatarUIModel.imageRes)
                selectedImageView.visibility = if (avatarUIModel.isSelected) View.VISIBLE else View.GONE
                // The listener is replaced on each bind, so a recycled row reports the model it
                // now shows.
                setOnClickListener { onAvatarClick(onAvatarSelected, avatarUIModel, it) }
            }
        }

        private fun onAvatarClick(
            onAvatarSelected: (avatar: AvatarUiModel) -> Unit,
            avatarUIModel: AvatarUiModel,
            it: View
        ) {
            onAvatarSelected(avatarUIModel)
        }
    }
}

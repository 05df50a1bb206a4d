/*
 * Shows a list of users, each with a block or unblock button, plus header, footer and retry rows,
 * using ListAdapter diffing. Callers push lists through submitData. getItemViewType maps each
 * BlockedUi subtype to a number, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the item back by holder kind. All user actions, retry included, go out
 * through the one BlockedUsersListener.
 */
package blockedusers

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonListItemBinding
import app.binding2.ButtonRowBinding
import app.binding2.ButtonTextImageBinding
import app.binding2.FrameLayoutBinding
import app.extensions.prefixWithAt
import app.resources.DrawableIds
import app.resources.ResourceIds
import blockedusers.BlockedUsersAdapter.BlockedUi
import ui.loadProfilePic
import viewholders.EmptyResultViewHolder
import viewholders.RetryViewHolder
import viewholders.SimpleViewHolder

class BlockedUsersAdapter(
    private val listener: BlockedUsersListener,
) : ListAdapter<BlockedUsersAdapter.BlockedUi, RecyclerView.ViewHolder>(object : DiffUtil.ItemCallback<BlockedUi>() {
    /**
     * Users match by uuid, while header and footer match any other header or footer. Two Error
     * items never match, so an Error is replaced rather than updated in place.
     */
    override fun areItemsTheSame(oldItem: BlockedUi, newItem: BlockedUi) = oldItem is BlockedUi.UserUi && newItem is BlockedUi.UserUi && oldItem.uuid == newItem.uuid
            || (oldItem is BlockedUi.HeaderUi && newItem is BlockedUi.HeaderUi)
            || (oldItem is BlockedUi.FooterUi && newItem is BlockedUi.FooterUi)

    /**
     * For users, data-class equality already compares every field, status and processing included,
     * so a changed status rebinds the row and its button.
     */
    override fun areContentsTheSame(oldItem: BlockedUi, newItem: BlockedUi) = oldItem is BlockedUi.UserUi && newItem is BlockedUi.UserUi && oldItem == newItem && oldItem.status == newItem.status && oldItem.processing == newItem.processing
            || (oldItem is BlockedUi.HeaderUi && newItem is BlockedUi.HeaderUi)
            || (oldItem is BlockedUi.FooterUi && newItem is BlockedUi.FooterUi)
}) {

    companion object {}

    sealed class BlockedUi(private val type: Int) {
        object HeaderUi : BlockedUi(1)
        object FooterUi : BlockedUi(2)
        data class UserUi(val uuid: String, val firstName: String?, val userName: String?, val picture: String?, val status: UserStatus?, val processing: Boolean) : BlockedUi(0) {
            enum class UserStatus {
                DEFAULT,
                BLOCKED_BY,
                BLOCKED,
                PENDING,
                FOLLOWED
            }
        }

        data class Error(val isInternetConnectionError: Boolean) : BlockedUi(1)
    }

    // A fresh copy is passed because ListAdapter skips diffing when handed the list instance it
    // already holds. Without it, a list changed in place and resubmitted would not refresh.
    fun submitData(data: List<BlockedUi>) {
        submitList(data.toMutableList())
    }

    // These numbers must agree with onCreateViewHolder: 0 builds a user row, 1 a plain frame and 3
    // a retry row. 2, the footer, falls to the else branch and gets the empty-result holder.
    override fun getItemViewType(position: Int) = when (getItem(position)) {
        is BlockedUi.HeaderUi -> 1
        is BlockedUi.UserUi -> 0
        is BlockedUi.FooterUi -> 2
        is BlockedUi.Error -> 3
    }

    // The casts rely on that mapping: a BlockedUserViewHolder only sits at a UserUi position and a
    // RetryViewHolder at an Error position. The plain header frame needs no binding.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = when (holder) {
        is BlockedUserViewHolder -> holder.bind(currentList[position] as BlockedUi.UserUi)
        is EmptyResultViewHolder -> holder.showEmptyState(ResourceIds.blockedUsersEmpty, iconRes = DrawableIds.blockedUsersEmpty)
        is RetryViewHolder -> holder.setButtonText((currentList[position] as BlockedUi.Error).isInternetConnectionError)
        else -> Unit
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            0 -> BlockedUserViewHolder(ButtonListItemBinding.inflate(inflater, parent, false), listener)
            1 -> SimpleViewHolder(FrameLayoutBinding.inflate(inflater, parent, false))
            3 -> RetryViewHolder(ButtonRowBinding.inflate(inflater, parent, false)) { listener.onRetry() }
            else -> EmptyResultViewHolder(ButtonTextImageBinding.inflate(inflater, parent, false))
        }
    }

    private class BlockedUserViewHolder(
        private val binding: ButtonListItemBinding,
        private var listener: BlockedUsersListener,
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Holders are recycled, so visibility, text and listeners are set on every bind and
         * nothing carries over from the previous user. For example, an empty first name hides the
         * title, and status BLOCKED gives a selected Unblock button.
         */
        fun bind(userUi: BlockedUi.UserUi) {
            userUi.firstName.let {
                binding.title.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.title.text = it
            }

            binding.icon.loadProfilePic(userUi.picture, userUi.uuid)

            userUi.userName.let {
                binding.secondaryText.visibility = if (it.isNullOrEmpty()) View.GONE else View.VISIBLE
                binding.secondaryText.text = it?.prefixWithAt()
            }

            binding.secondaryIcon.visibility = View.GONE

            binding.root.setOnClickListener { listener.onUserClick(userUi.uuid) }
            if (userUi.status == BlockedUi.UserUi.UserStatus.BLOCKED) {
                binding.listButton.setText(ResourceIds.unblock)
                binding.listButton.isSelected = true
                binding.listButton.setOnClickListener { listener.onUnblockClick(userUi) }
            } else {
                binding.listButton.setText(ResourceIds.block)
                binding.listButton.isSelected = false
                binding.listButton.setOnClickListener { listener.onBlockClick(userUi) }
            }
        }
    }

    interface BlockedUsersListener {

        fun onRetry()
        fun onUnblockClick(userUi: BlockedUi.UserUi)
        fun onBlockClick(userUi: BlockedUi.UserUi)
        fun onUserClick(userUuid: String)
    }
}

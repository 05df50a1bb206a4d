/*
 * Shows a user row with first name, handle and profile picture, and reports taps with the bound
 * user.
 */
package viewholders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ItemTitleIconBinding
import app.search3.SearchUserUiModel
import ui.loadProfilePic

class UserViewHolder(
    private val binding: ItemTitleIconBinding,
    private val onClick: (SearchUserUiModel) -> Unit,
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Set by bind and read by the click handler installed in init, so a tap before any bind calls
     * nothing.
     */
    private var currentUser: SearchUserUiModel? = null

    init {
        itemView.setOnClickListener { onItemClick(it) }
    }

    @Suppress("UnusedParam")
    private fun onItemClick(@Suppress("UNUSED_PARAMETER") v: View) {
        currentUser?.let { user ->
            onClick.invoke(user)
        }
    }

    fun bind(user: SearchUserUiModel) {
        currentUser = user
        binding.titleText.text = user.firstname
        // For example, a username of user1 is shown as @user1.
        binding.subtitleText.text = "@" + user.username
        binding.iconImage.loadProfilePic(user.picture, user.id)
    }
}

/*
 * Binds one follow request row and passes every tap to the DemandAdapter.DemandListener. The
 * holder keeps no state of its own, so each bind rewrites the texts, the visibility and the click
 * listeners for the demand it is given.
 */
package demand

import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ButtonListBinding
import demand.list.DemandAdapter
import fr.quanevia.R
import fr.quanevia.models.DemandUser
import ui.loadProfilePic

/**
 * One follow request: the requester's picture and name, then accept and refuse while the demand
 * is pending, or its outcome with a follow-back button once accepted. The picture and name open
 * the profile.
 */
class DemandViewHolder(
    private val binding: ButtonListBinding,
    private val listener: DemandAdapter.DemandListener,
) : RecyclerView.ViewHolder(binding.root) {

    fun bind(demand: DemandUser) {
        val context = binding.root.context
        binding.icon.loadProfilePic(demand.picture, demand.username)
        binding.title.text = demand.firstname ?: demand.username
        binding.icon.setOnClickListener { listener.onProfileClicked(demand) }
        binding.title.setOnClickListener { listener.onProfileClicked(demand) }

        // A null status counts as pending, so accept and refuse show for a demand sent without a
        // status, and the subtitle's else branch gives it the pending text too.
        val pending = demand.demandStatus == null || demand.demandStatus == DemandUser.DemandStatus.PENDING
        binding.subtitle.text = context.getString(
            when (demand.demandStatus) {
                DemandUser.DemandStatus.ACCEPTED -> R.string.demand_accepted
                DemandUser.DemandStatus.REJECTED -> R.string.demand_refused
                else -> R.string.demand_pending
            }
        )
        binding.button1.isVisible = pending
        binding.button1.setText(R.string.demand_accept)
        binding.button1.setOnClickListener { listener.onAcceptClicked(demand) }
        binding.button2.isVisible = pending
        binding.button2.setText(R.string.demand_refuse)
        binding.button2.setOnClickListener { listener.onRefuseClicked(demand) }
        // Follow back shows only for an accepted demand whose user status answers canFollow, with
        // DEFAULT standing in for a null status; a pending or rejected demand never shows it.
        binding.button3.isVisible = demand.demandStatus == DemandUser.DemandStatus.ACCEPTED &&
            (demand.userStatus ?: DemandUser.UserStatus.DEFAULT).canFollow()
        binding.button3.setText(R.string.demand_follow_back)
        binding.button3.setOnClickListener { listener.onFollowBackClicked(demand) }
    }
}

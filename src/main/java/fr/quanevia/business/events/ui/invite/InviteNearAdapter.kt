/*
 * Turns each Item in DefaultAdapter's data into an InviteEventNearViewHolder and passes the
 * listener it was built with to every bind.
 */
package fr.quanevia.business.events.ui.invite

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.models.items.Item
import fr.quanevia.views.DefaultAdapter

class InviteNearAdapter(private val listener: ProspectsListener) : DefaultAdapter<Item>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): InviteEventNearViewHolder {
        val root = LayoutInflater.from(parent.context).inflate(R.layout.cell_event_invite_near, parent, false)
        return InviteEventNearViewHolder(root)
    }

    /**
     * The cast holds because onCreateViewHolder only builds InviteEventNearViewHolder, whatever
     * the viewType.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        (holder as InviteEventNearViewHolder).bind(data[position], listener)
    }

    /**
     * Implemented by InviteEventNearFragment to open profiles and send invitations.
     */
    interface ProspectsListener {
        fun onProspectClicked(item: Item)
        fun onInviteClicked(item: Item)
    }
}

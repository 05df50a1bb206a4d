package adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import extensions.loadRoundedImage
import fr.quanevia.R
import fr.quanevia.models.ClubMember

/**
 * A club's member list (layout view_club_member): picture, name and username per row. A tap on the
 * row opens the member, a long press selects it, and the action button (hidden on the club's
 * admin) opens its menu.
 */
class MembersAdapter(
    private val listener: MemberActionListener,
    members: List<ClubMember>,
) : RecyclerView.Adapter<MembersAdapter.MemberViewHolder>() {

    interface MemberActionListener {
        fun onMemberSelected(member: ClubMember)

        fun onParticipantClicked(participant: ClubMember)

        fun onMemberMenuClicked(member: ClubMember)
    }

    private val members = members.toMutableList()

    /** Replaces the shown list with [members]. */
    fun setMembers(members: List<ClubMember>) {
        this.members.clear()
        this.members.addAll(members)
        notifyDataSetChanged()
    }

    override fun getItemCount() = members.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = MemberViewHolder(
        LayoutInflater.from(parent.context).inflate(R.layout.view_club_member, parent, false)
    )

    override fun onBindViewHolder(holder: MemberViewHolder, position: Int) {
        holder.bind(members[position], listener)
    }

    class MemberViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val picture: ImageView = view.findViewById(R.id.picture)
        private val name: TextView = view.findViewById(R.id.name)
        private val username: TextView = view.findViewById(R.id.username)
        private val action: View = view.findViewById(R.id.action)

        fun bind(member: ClubMember, listener: MemberActionListener) {
            // Rounded to a circle: the 48dp picture with 24dp corners.
            picture.loadRoundedImage(member.picture, (24 * picture.resources.displayMetrics.density).toInt())
            name.text = member.name
            username.text = member.username
            action.visibility = if (member.isAdmin()) View.GONE else View.VISIBLE
            itemView.setOnClickListener { listener.onParticipantClicked(member) }
            itemView.setOnLongClickListener {
                listener.onMemberSelected(member)
                true
            }
            action.setOnClickListener { listener.onMemberMenuClicked(member) }
        }
    }
}

/*
 * Binds each member of one club into a view_club_member row with a single view type. Each row's
 * holder gets the club, the member, the shared listener and whether it is the first row.
 */
package fr.quanevia.business.network.ui.members

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.R
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.views.DefaultAdapter

class ClubMembersAdapter(private val listener: OnClubMemberListener, private val club: Club) : DefaultAdapter<ClubMember>() {

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_club_member, parent, false)
        return ViewHolderClubMember(v)
    }

    /**
     * i == 0 tells the holder it is binding the first row.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        (holder as ViewHolderClubMember).bind(club, data!![i], listener, i == 0)
    }

    /**
     * Row callbacks for blocking, unblocking or opening a member.
     */
    interface OnClubMemberListener {
        fun onBlockMemberClicked(member: ClubMember)

        fun onUnblockMemberClicked(member: ClubMember)

        fun onMemberClicked(member: ClubMember)
    }
}

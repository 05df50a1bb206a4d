package fr.quanevia.business.network.ui.members

import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.Space
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.ButterKnife
import com.greenfrvr.hashtagview.HashtagView
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.models.Club
import fr.quanevia.models.ClubMember
import fr.quanevia.views.RelativesOneLineLayout
import fr.quanevia.views.SquareImageView

/**
 * One row of a club's members (bound by ViewHolderClubMember_ViewBinding): picture, names, relatives, a blocked label,
 * and for the club's admin a menu to block or unblock the member.
 */
class ViewHolderClubMember(root: View) : RecyclerView.ViewHolder(root) {
    lateinit var picture: SquareImageView
    lateinit var name: TextView
    lateinit var username: TextView
    lateinit var action: ImageView
    lateinit var status: TextView
    lateinit var relatives: RelativesOneLineLayout
    lateinit var badges: HashtagView
    lateinit var searchMargin: Space

    private var club: Club? = null
    private var member: ClubMember? = null
    private var listener: ClubMembersAdapter.OnClubMemberListener? = null

    init {
        ButterKnife.bind(this, root)
    }

    fun bind(club: Club, member: ClubMember, listener: ClubMembersAdapter.OnClubMemberListener, isFirst: Boolean) {
        this.club = club
        this.member = member
        this.listener = listener
        IVUtils.loadCircle(picture, member.picture)
        name.text = member.name
        username.text = member.username?.asUserName()
        status.visibility = if (member.isBanned()) View.VISIBLE else View.GONE
        status.setText(R.string.blocked_user)
        relatives.visibility = if (relatives.showRelatives(member.relativeEntities(), false)) View.VISIBLE else View.GONE
        badges.visibility = View.GONE
        // The first row sits under the search field and keeps the margin below it.
        searchMargin.visibility = if (isFirst) View.VISIBLE else View.GONE
        // Only the club's admin may block, and never another admin.
        action.visibility = if (club.isAdmin() && !member.isAdmin()) View.VISIBLE else View.GONE
        itemView.setOnClickListener { listener.onMemberClicked(member) }
    }

    fun onMoreClicked(view: View) {
        val member = member ?: return
        val popup = PopupMenu(view.context, view)
        val blocked = member.isBanned()
        popup.menu.add(if (blocked) R.string.menu_action_unblock_mom else R.string.menu_action_block_mom)
        popup.setOnMenuItemClickListener {
            if (blocked) listener?.onUnblockMemberClicked(member) else listener?.onBlockMemberClicked(member)
            true
        }
        popup.show()
    }
}

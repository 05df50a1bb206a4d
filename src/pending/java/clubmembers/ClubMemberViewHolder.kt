/*
 * Renders one club member row and its management menu. bind stores the member and listener in
 * lateinit fields first, because the click handlers and the option sheet read them later;
 * showActionMenu is reached only through the action view's listener set in bind, so those fields
 * are set by then. The row shows a status badge for admins or banned members, a certified mark,
 * picture, name, @-prefixed username and relatives.
 */
package clubmembers

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import app.binding2.RelativesItemBinding
import clubmembers.ClubMemberAdapter.ClubMemberListener
import app.extensions.TextFormatter
import fr.quanevia.models.ClubMember
import fr.quanevia.views.RelativesOneLineLayout
import fr.quanevia.views.SquareImageView
import app.options.OptionSheet
import app.options.OptionSheet.OptionItem
import app.resources.DrawableIds
import app.resources.ResourceIds
import ui.loadProfilePic

class ClubMemberViewHolder(private val binding: RelativesItemBinding) :
    RecyclerView.ViewHolder(binding.root) {
    /**
     * These getters read through the binding on each access instead of caching the views.
     */
    private val actionView: ImageView
        get() = binding.clubMemberAction
    private val statusView: TextView
        get() = binding.clubMemberStatus
    private val certifiedView: ImageView
        get() = binding.clubMemberCertified
    private val relativesView: RelativesOneLineLayout
        get() = binding.clubMemberRelatives
    private val pictureView: SquareImageView
        get() = binding.clubMemberPicture
    private val nameView: TextView
        get() = binding.clubMemberName
    private val usernameView: TextView
        get() = binding.clubMemberUsername

    private lateinit var listener: ClubMemberListener
    private lateinit var member: ClubMember

    fun bind(canManage: Boolean, member: ClubMember, listener: ClubMemberListener) {
        this.member = member
        this.listener = listener

        // The action button appears only when the viewer may manage and the member is not an
        // admin, so an admin's row offers no ban menu.
        actionView.isVisible = canManage && member.isAdmin.not()
        // Shown by default, then hidden in the last branch; an admin who is also banned gets the
        // admin badge, since that branch is checked first.
        statusView.isVisible = true
        if (member.isAdmin) {
            statusView.text = statusView.context.resources.getString(ResourceIds.club_admin)
            statusView.background = ResourcesCompat.getDrawable(
                statusView.context.resources,
                DrawableIds.status_admin_background,
                null,
            )
        } else if (member.isBanned) {
            statusView.text = statusView.context.resources.getString(ResourceIds.club_ban)
            statusView.background = ResourcesCompat.getDrawable(
                statusView.context.resources,
                DrawableIds.status_banned_background,
                null,
            )
        } else {
            statusView.isVisible = false
        }

        // isCertified is compared with true, so a null value hides the mark.
        certifiedView.isVisible = member.isCertified == true

        loadProfilePic(pictureView, member.picture, member.uuid)

        nameView.text = member.name
        // A null username skips TextFormatter and sets the text to null.
        usernameView.text = member.username?.run { TextFormatter.prefixWithAt(this) }
        relativesView.showRelatives(member.relatives, false)

        itemView.setOnClickListener {
            listener.onMemberClick(member)
        }

        actionView.setOnClickListener {
            showActionMenu(it)
        }
    }

    private fun showActionMenu(v: View) {
        val context = v.context
        val optionItems = mutableListOf<OptionItem>()
        // A member who is not banned gets the ban option and a banned one gets unban, so the sheet
        // always holds exactly one item.
        if (member.isBanned.not()) {
            optionItems.add(OptionItem(
                text = ResourceIds.club_arg3_be_nice,
                emoji = "🙅‍",
                onClick = { listener.onBanMember(member) },
            ))
        } else {
            optionItems.add(OptionItem(
                text = ResourceIds.club_unban_title,
                emoji = "😉",
                onClick = { listener.onUnbanMember(member) },
            ))
        }

        OptionSheet.show(context, optionItems)
    }
}

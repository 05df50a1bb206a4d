/*
 * Displays one club in a list row with its picture, name, member and post counts, and a join or
 * member button. bind stores the listener and tracking reason before drawing, because the click
 * lambdas read those fields when tapped. updateMemberStatus redraws only the button after a
 * membership change.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Club

class ViewClubSmallListHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.members)
    lateinit var members: TextView
    @BindView(R.id.publications)
    lateinit var publications: TextView
    @BindView(R.id.button_join)
    lateinit var joinButton: TextView
    /**
     * Assigned by bind, which must run before any tap, since the click lambdas read this field
     * rather than a captured value.
     */
    lateinit var listener: DiscoverClubsAdapter.DiscoverClubsListener
    lateinit var trackingRecommendedReason: String

    init {
        ButterKnife.bind(this, itemView)
    }

    fun bind(club: Club, listener: DiscoverClubsAdapter.DiscoverClubsListener, trackingRecommendedReason: String) {
        this.listener = listener
        this.trackingRecommendedReason = trackingRecommendedReason
        bindClub(club)
    }

    private fun bindClub(club: Club) {
        IVUtils.loadCenterCropRoundedCorners(picture, club.pictureUrl,
                picture.context.resources.getDimension(R.dimen.carousel_item_border_radius))
        name.text = club.name
        // The count both picks the plural form and fills the format argument; momsCount and
        // postsCount must be non-null or !! throws.
        members.text = itemView.resources
                .getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        publications.text = itemView.resources
                .getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)
        // Reassigned on every bind so a recycled row reports the club it now shows.
        itemView.setOnClickListener {
            listener.onClubClicked(club, trackingRecommendedReason)
        }
        initializeJoinButton(joinButton, club)
    }

    private fun initializeJoinButton(view: TextView, club: Club) {
        // Both branches set text, color, background and click action, so a recycled row never
        // keeps the other state's styling.
        if (club.isMember()) {
            view.text = view.resources.getText(R.string.club_member)
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.secondary_text))
            view.setBackgroundResource(R.drawable.rounded_secondary_text_stroke_rectangle)
            view.setOnClickListener { listener.onLeaveClubClicked(club) }
        } else {
            view.text = view.resources.getText(R.string.club_join)
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            view.setBackgroundResource(R.drawable.blue_button_enabled)
            view.setOnClickListener { listener.onJoinClubClicked(club, trackingRecommendedReason) }
        }
    }

    fun updateMemberStatus(club: Club) {
        initializeJoinButton(joinButton, club)
    }
}

/*
 * Binds one club as a card in a horizontal list, sized to three quarters of the screen width, with
 * a click on the card and on the join control sent to a DiscoverClubsListener. bind stores the
 * listener and tracking reason, fills picture, name and counts, sets margins and wires the join
 * control by current membership. updateMemberStatus later restyles and rewires that control,
 * reading the listener and reason stored by bind, so bind must run first.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.R
import fr.quanevia.extensions.views.loadCenterCrop
import fr.quanevia.extensions.views.setMargin
import fr.quanevia.models.Club
import fr.quanevia.utils.UIUtils

class ViewHolderHorizontalRectangleClubItem(view : View): RecyclerView.ViewHolder(view) {

    @BindView(R.id.layout) lateinit var layout: LinearLayout
    @BindView(R.id.card) lateinit var card: CardView
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.title) lateinit var title: TextView
    @BindView(R.id.members) lateinit var members: TextView
    @BindView(R.id.publications) lateinit var publications: TextView
    @BindView(R.id.join) lateinit var join: TextView
    /**
     * Set only in bind; reading it earlier, as updateMemberStatus does, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var listener: DiscoverClubsAdapter.DiscoverClubsListener
    lateinit var trackingRecommendedReason: String

    init {
        ButterKnife.bind(this, view)
        // Integer maths after the cast, so a 1080 px screen gives 1080 * 3 / 4 = 810 px.
        layout.layoutParams.width = UIUtils.getScreenWidth(itemView.context).toInt() * 3 / 4
    }

    fun bind(listener: DiscoverClubsAdapter.DiscoverClubsListener, club: Club, showPlus: Boolean, trackingRecommendedReason: String) {
        this.listener = listener
        this.trackingRecommendedReason = trackingRecommendedReason

        itemView.setOnClickListener({
            this.listener.onClubClicked(club, trackingRecommendedReason)
        })
        card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0, 0, 0)


        picture.loadCenterCrop(club.pictureUrl)
        title.text = club.name
        // The count picks the plural form and is also the format argument; the !! throws
        // NullPointerException when the count is null.
        members.text = itemView.resources.getQuantityString(R.plurals.club_brivodex, club.momsCount!!, club.momsCount)
        publications.text = itemView.resources.getQuantityString(R.plurals.club_post_count, club.postsCount!!, club.postsCount)

        // With showPlus, the item margin is also passed in the third position, so the card is
        // spaced on both sides; otherwise only the first position gets it.
        if (showPlus)
            card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin),
                0, itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin), 0)
        else
            card.setMargin(itemView.resources.getDimensionPixelSize(R.dimen.search_local_item_margin),
                0, 0, 0)

        // Membership is read once at bind time, so the join control calls leave for members and
        // join, with the tracking reason, for others.
        if (club.isMember()) {
            join.setOnClickListener(View.OnClickListener {
                listener.onLeaveClubClicked(club)
            })
        } else {
            join.setOnClickListener(View.OnClickListener {
                listener.onJoinClubClicked(club, trackingRecommendedReason)
            })
        }
    }

    /**
     * Sets text, colour, background and click action together so the control's look and action
     * always agree with the club's membership.
     */
    private fun initializeJoinButton(view: TextView, club : Club) {
        if (club.isMember()) {
            view.text = view.resources.getText(R.string.club_member)
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.secondary_text))
            view.setBackgroundResource(R.drawable.rounded_secondary_text_stroke_rectangle)

            view.setOnClickListener({
                listener.onLeaveClubClicked(club)
            })
        } else {
            view.text = view.resources.getText(R.string.club_join)
            view.setTextColor(ContextCompat.getColor(itemView.context, R.color.white))
            view.setBackgroundResource(R.drawable.blue_button_enabled)

            view.setOnClickListener({
                listener.onJoinClubClicked(club, trackingRecommendedReason)
            })
        }
    }

    fun updateMemberStatus(club: Club) {
        initializeJoinButton(join, club)
    }
}

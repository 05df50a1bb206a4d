/*
 * Draws one club as a square tile with its picture, its name and an unread badge, and sends taps
 * to the ClubClickListener given at construction.
 */
package fr.quanevia.business.network.ui.clubs

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.Club

class ViewClubsSquareHolder(itemView: View?, val listener: ClubClickListener) : RecyclerView.ViewHolder(itemView!!) {

    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.club_badge)
    lateinit var badge: View

    init {
        ButterKnife.bind(this, itemView!!)
    }

    fun bind(club: Club, isHighlighted: Boolean) {
        // Set again on every bind, so a recycled tile reports the club it now shows.
        itemView.setOnClickListener { listener.onClubClicked(club) }

        // unreads must be non-null or !! throws. Any positive count shows the badge; zero or a
        // negative count hides it with GONE, so it takes no space.
        if (club.unreads!! > 0) {
            badge.visibility = View.VISIBLE
        } else {
            badge.visibility = View.GONE
        }

        name.text = club.name
        IVUtils.loadCenterCropRoundedCorners(picture, club.pictureUrl,
                itemView.context.resources.getDimension(R.dimen.groups_square_image_border_radius))
    }

    interface ClubClickListener {
        fun onClubClicked(club: Club)
    }
}

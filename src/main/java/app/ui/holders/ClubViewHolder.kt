/*
 * Binds one Club into a card row: its name, an unread badge, a subtitle previewing the last post,
 * an elapsed-time label and a circular picture. Row clicks are routed to the supplied callback.
 * The subtitle is picked from the last post's content type, and whether it exists decides if the
 * time label shows.
 */
package app.ui.holders

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding2.CardTextBinding
import fr.quanevia.extensions.views.formatUnread
import app.format.DurationFormatter
import app.resources.DrawableIds
import app.resources.ResourceIds
import fr.quanevia.models.Club
import ui.loadCircleImage

class ClubViewHolder(
    private val binding: CardTextBinding,
    private val onClubClicked: (Club) -> Unit
) : RecyclerView.ViewHolder(binding.root) {

    fun bindClub(club: Club) {
        binding.firstText.text = club.name

        // Null and zero both hide the badge, so the !! in the else branch only runs on a non-null
        // count.
        if (club.unreads == null || club.unreads == 0) {
            binding.secondText.visibility = View.GONE
        } else {
            binding.secondText.visibility = View.VISIBLE
            binding.secondText.text = formatUnread(club.unreads!!)
        }

        val contentType = club.lastPostContentType
        val content = club.lastPostContent

        val firstname = club.firstname.orEmpty()
        // The colon is added only when there is a name, so a text post reads "firstname: content"
        // or just "content".
        val separator = if (firstname.isNotEmpty()) ": " else ""
        var text: String? = null

        // Checks run in the order TEXT, PICTURE, VIDEO, SURVEY, so a type holding several markers
        // uses the first match. A TEXT type with null content falls through to the other checks,
        // and an unrecognised type leaves text null.
        if (!contentType.isNullOrEmpty()) {
            text = if (contentType.contains(Club.ContentType.TEXT) && content != null) {
                firstname + separator + club.lastPostContent
            } else if (contentType.contains(Club.ContentType.PICTURE)) {
                binding.root.context.getString(ResourceIds.posted_a_photo, firstname)
            } else if (contentType.contains(Club.ContentType.VIDEO)) {
                binding.root.context.getString(ResourceIds.posted_a_video, firstname)
            } else if (contentType.contains(Club.ContentType.SURVEY)) {
                binding.root.context.getString(ResourceIds.posted_a_survey, firstname)
            } else {
                null
            }
        } else if (!content.isNullOrEmpty()) {
            text = firstname + separator + club.lastPostContent
        }

        binding.subtitleText.text = text

        if (text != null) {
            binding.subtitleText.visibility = View.VISIBLE
            binding.titleText.visibility = if (club.createdAt != null) View.VISIBLE else View.GONE

            val duration = club.createdAt?.let {
                " \u2027 ${DurationFormatter.formatElapsedDuration(binding.root.context, it).orEmpty()}"
            }

            binding.titleText.text = duration
        } else {
            binding.titleText.visibility = View.GONE
            // INVISIBLE rather than GONE keeps the subtitle's space reserved in the layout.
            binding.subtitleText.visibility = View.INVISIBLE
        }

        if (!club.pictureUrl.isNullOrEmpty()) {
            binding.image.loadCircleImage(club.pictureUrl)
        } else {
            binding.image.loadCircleImage(DrawableIds.CLUB_PLACEHOLDER)
        }

        binding.root.setOnClickListener {
            onClubClick(club, it)
        }
    }

    private fun onClubClick(club: Club, ignored: View) {
        onClubClicked(club)
        // The badge is hidden here right after the callback, until a later bind sets a new count.
        binding.secondText.visibility = View.GONE
    }
}

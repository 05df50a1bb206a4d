/*
 * Renders a club card with a rounded image, a title, a member count and a join/leave button, and
 * routes taps to a SimpleClubListener. The adapter calls bindWithPayloads. An empty payload list
 * triggers a full bind through bindClub. A JOINED payload refreshes only the join button, so a
 * change in join state does not reload the image or the text.
 */
package app.clubs

import android.content.res.Resources
import android.util.TypedValue
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import app.binding2.ListItemCardBinding
import extensions.loadRoundedImage
import app.resources.R
import fr.quanevia.design.atoms.buttons.ButtonInListV2
import fr.quanevia.models.SimpleClub

class SimpleClubViewHolder(
    private val binding: ListItemCardBinding,
    private val listener: SimpleClubListener
) : RecyclerView.ViewHolder(binding.root) {

    private val joinButton: ButtonInListV2 get() = binding.cardButton
    private val imageView: AppCompatImageView get() = binding.cardImage
    private val labelView: AppCompatTextView get() = binding.cardSubtitle
    private val titleView: AppCompatTextView get() = binding.cardTitle

    enum class ClubPayload {
        JOINED
    }

    fun bindWithPayloads(item: SimpleClub, payloads: List<ClubPayload>) {
        if (payloads.isEmpty()) {
            bindClub(item)
        } else {
            payloads.forEach { payload ->
                when(payload) {
                    ClubPayload.JOINED -> bindJoinButton(item)
                }
            }
        }
    }

    fun bindClub(item: SimpleClub) {
        imageView.loadRoundedImage(
            item.picture,
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8f, Resources.getSystem().displayMetrics).toInt()
        )
        titleView.text = item.name
        // Counts of 1000 or more are shown as whole thousands by integer division, so 1500 becomes
        // "1k" and 999 stays "999". The raw count still chooses the plural form. A null count
        // skips setting the label.
        item.momsCount?.let { count ->
            val formattedCount = if (count>=1000) "${count/1000}k" else count.toString()
            labelView.text = itemView.context.resources.getQuantityString(R.plurals.moms_count, count, formattedCount)
        }
        bindJoinButton(item)
        binding.root.setOnClickListener { listener.onClubClick(item.uuid, item.wasRecommended) }
    }

    private fun bindJoinButton(item: SimpleClub) {
        joinButton.isSelected = item.joined
        val label = if (item.joined) R.string.joined_button else R.string.club_join
        joinButton.setText(label)
        // The listener captures this item's joined flag, so a tap calls leave when the item was
        // joined at bind time and join otherwise.
        joinButton.setOnClickListener {
            if (item.joined) listener.onLeaveClub(item.uuid, item.name)
            else listener.onJoinClub(item.uuid, item.name, item.wasRecommended)
        }
    }
    
    interface SimpleClubListener {
        fun onClubClick(uuid: String, wasRecommended: Boolean)
        fun onJoinClub(uuid: String, label: String, wasRecommended: Boolean)
        fun onLeaveClub(uuid: String, label: String)
    }
}

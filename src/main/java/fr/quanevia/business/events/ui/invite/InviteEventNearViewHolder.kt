/*
 * Binds one prospect row, filling picture, name, relatives, address, distance, tags, description,
 * age and the invite call-to-action from an Item. Each optional section is hidden when its data is
 * empty. Every bind resets visibility, text and listeners because recycled holders keep state from
 * their previous item. Clicks go to the ProspectsListener passed to bind: the whole row opens the
 * profile and the cta sends an invite.
 */
package fr.quanevia.business.events.ui.invite

import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.greenfrvr.hashtagview.HashtagView
import fr.quanevia.R
import fr.quanevia.extensions.MapExt
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.models.items.Item
import fr.quanevia.utils.DateUtils
import fr.quanevia.views.RelativesOneLineLayout

class InviteEventNearViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {


    @BindView(R.id.picture)
    lateinit var picture: ImageView
    @BindView(R.id.name)
    lateinit var name: TextView
    @BindView(R.id.relatives)
    lateinit var relatives: RelativesOneLineLayout
    @BindView(R.id.address)
    lateinit var address: TextView
    @BindView(R.id.distance)
    lateinit var distance: TextView
    @BindView(R.id.badgesView)
    lateinit var badgesView: HashtagView
    @BindView(R.id.description)
    lateinit var description: TextView
    @BindView(R.id.age)
    lateinit var age: TextView
    @BindView(R.id.ageLayout)
    lateinit var ageLayout: LinearLayout
    @BindView(R.id.cta)
    lateinit var cta: TextView

    init {
        ButterKnife.bind(this, root)
    }

    fun bind(item: Item, listener: InviteNearAdapter.ProspectsListener) {
        IVUtils.loadCircle(picture, item.picture)
        name.text = item.title

        if (item.relatives.isEmpty()) {
            // INVISIBLE keeps the space the relatives take, unlike the GONE used for tags and
            // description.
            relatives.visibility = View.INVISIBLE
        } else {
            relatives.visibility = View.VISIBLE
            relatives.showRelatives(item.relatives, false)
        }

        address.text = item.subtitle

        distance.text = MapExt.toDistance(item.distance)

        if (item.tags.isEmpty()) {
            badgesView.visibility = View.GONE
        } else {
            badgesView.visibility = View.VISIBLE
            // Long tag lists are cut to one row, e.g. five tags become the first three plus "...".
            badgesView.setData(this.getOneRows(item.tags))
        }

        val text = item.description
        if (text != null && text.isNotEmpty()) {
            description.visibility = View.VISIBLE
            description.text = text.trim().toString()
        } else {
            description.visibility = View.GONE
        }

        // The age line is shown only for a non-zero commentsCount, which DateUtils.formatAge
        // receives as a Long.
        if (item.commentsCount != 0) {
            ageLayout.visibility = View.VISIBLE
            val sentence = DateUtils.formatAge(item.commentsCount.toLong(), false)
            age.text = sentence
        } else {
            ageLayout.visibility = View.GONE
        }

        if (item.bookmarked) {
            cta.setText(R.string.event_invited_cta)
            cta.setTextColor(cta.context.resources.getColor(R.color.blue_hashtag))
            // Clearing the listener matters on recycled holders: without it a tap could still
            // invite through the previous item's listener, so an invited item can't be invited
            // again from its row.
            cta.setOnClickListener(null)
        } else {
            cta.setText(R.string.event_invite_cta)
            cta.setTextColor(cta.context.resources.getColor(R.color.primary_text))
            cta.setOnClickListener { listener.onInviteClicked(item) }
        }

        itemView.setOnClickListener { listener.onProspectClicked(item) }
    }

    // Keeps at most three tags so they fit on one row, appending "..." when some are cut
    private fun getOneRows(list: ArrayList<String>): ArrayList<String> {
        if (!list.isEmpty()) {
            if (list.size > 3) {
                with(ArrayList(list.subList(0, 3))) {
                    add("...")
                    return ArrayList(this)
                }
            } else {
                return ArrayList(list)
            }
        }
        // An empty list comes back as the same instance, not a copy.
        return list
    }

}

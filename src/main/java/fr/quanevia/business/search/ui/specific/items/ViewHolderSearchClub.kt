/*
 * Fills a search result row with a Club and sends row clicks to one of two listener types. Both
 * bind overloads fill the views through bindClub, then set a click listener on the root that
 * passes the same club. ButterKnife binds the views in init, before any bind call.
 */
package fr.quanevia.business.search.ui.specific.items

import android.view.View
import fr.quanevia.R
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.business.search.ui.main.SearchAdapter
import fr.quanevia.business.search.ui.specific.SearchSpecificAdapter
import fr.quanevia.extensions.views.loadCenterCrop
import fr.quanevia.models.Club
import fr.quanevia.utils.DateUtils

class ViewHolderSearchClub(private val root: View) : RecyclerView.ViewHolder(root) {
    @BindView(R.id.elapsedTime) lateinit var elapsedTime: TextView
    @BindView(R.id.membersCounts) lateinit var membersCounts: TextView
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.postsCounts) lateinit var postsCounts: TextView
    @BindView(R.id.topic) lateinit var topic: TextView
    @BindView(R.id.topicLayout) lateinit var topicLayout: LinearLayout

    /**
     * This must run first, since every lateinit view field is assigned by this binding.
     */
    init {
        ButterKnife.bind(this, root)
    }

    fun bind(club: Club, listener: SearchAdapter.OnSearchListener) {
        bindClub(club)
        root.setOnClickListener { listener.onClubClicked(club) }
    }

    fun bind(club: Club, listener: SearchSpecificAdapter.OnSpecificSearchListener) {
        bindClub(club)
        root.setOnClickListener { listener.onClubClicked(club) }
    }

    private fun bindClub(club: Club) {
        picture.loadCenterCrop(club.pictureUrl)
        name.text = club.name

        // When a count is null, the text view is left as it was and not cleared.
        if (club.momsCount != null) {
            membersCounts.text = club.momsCount.toString()
        }
        if (club.postsCount != null) {
            postsCounts.text = club.postsCount.toString()
        }

        // Only the first entry of the topics map is shown, via firstEntry, and the topic row is
        // hidden when the map is empty.
        if (club.topics.isNotEmpty()) {
            topicLayout.visibility = View.VISIBLE
            topic.text = club.topics.firstEntry().value
        } else {
            topicLayout.visibility = View.GONE
        }

        // A createdAt of 0 is treated as unset, and the elapsed-time text is then left unchanged.
        if (club.createdAt != 0L) {
            elapsedTime.text = DateUtils.formatLastActive(club.createdAt)
        }
    }

}

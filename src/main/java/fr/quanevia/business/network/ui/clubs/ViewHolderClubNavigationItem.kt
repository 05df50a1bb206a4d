/*
 * Draws one navigation entry, choosing its icon, title and click action from a string view type,
 * with every icon tinted in the primary text color.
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

internal class ViewHolderClubNavigationItem(view: View?) : RecyclerView.ViewHolder(view!!) {

    @BindView(R.id.title)
    lateinit var title: TextView
    @BindView(R.id.icon)
    lateinit var icon: ImageView

    init {
        ButterKnife.bind(this, view!!)
    }

    fun bind(listener: ViewClubsNavigationHolder.ClubsNavigationListener, viewType: String) {
        // One color resource is used for all three icons, so changing it restyles every entry.
        val iconColor = R.color.primary_text

        // Only "groups" and "discover" are matched exactly. Any other string falls through to the
        // create entry, so "create" or a misspelled "discovr" both show the plus icon and call
        // onCreateClubClicked.
        when (viewType) {
            "groups" -> {
                IVUtils.set(icon, R.drawable.icn_groups_fill, iconColor)
                itemView.setOnClickListener { listener.onClubsClicked() }
                title.setText(R.string.groups_navigation_my_groups)
            }

            "discover" -> {
                IVUtils.set(icon, R.drawable.icn_discover, iconColor)
                itemView.setOnClickListener { listener.onDiscoverClubsClicked() }
                title.setText(R.string.groups_navigation_discover)
            }

            else -> {
                IVUtils.set(icon, R.drawable.icn_plus, iconColor)
                itemView.setOnClickListener { listener.onCreateClubClicked() }
                title.setText(R.string.groups_navigation_create)
            }
        }
    }
}

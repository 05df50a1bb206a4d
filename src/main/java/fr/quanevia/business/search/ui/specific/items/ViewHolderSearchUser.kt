/*
 * Fills a search result row with a ResultUser: a circular picture, the first name and the
 * formatted username. Either bind overload fills the views the same way, then sets a click on
 * itemView that passes the user to the matching listener type.
 */
package fr.quanevia.business.search.ui.specific.items

import android.view.View
import fr.quanevia.R
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import fr.quanevia.business.search.ui.main.SearchAdapter
import fr.quanevia.business.search.ui.specific.SearchSpecificAdapter
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.models.ResultUser

class ViewHolderSearchUser(root: View) : RecyclerView.ViewHolder(root) {
    @BindView(R.id.name) lateinit var name: TextView
    @BindView(R.id.picture) lateinit var picture: ImageView
    @BindView(R.id.username) lateinit var username: TextView

    /**
     * Assigns the lateinit view fields, which bindUser needs.
     */
    init {
        ButterKnife.bind(this, root)
    }

    fun bind(user: ResultUser, listener: SearchAdapter.OnSearchListener) {
        bindUser(user)
        itemView.setOnClickListener { listener.onUserClicked(user) }
    }

    fun bind(user: ResultUser, listener: SearchSpecificAdapter.OnSpecificSearchListener) {
        bindUser(user)
        itemView.setOnClickListener { listener.onUserClicked(user) }
    }

    private fun bindUser(user: ResultUser) {
        picture.loadCircle(user.picture)
        name.text = user.firstname
        // A null username gives null text, so the view shows nothing and the previous value is not
        // kept.
        username.text = user.username?.asUserName()
    }

}

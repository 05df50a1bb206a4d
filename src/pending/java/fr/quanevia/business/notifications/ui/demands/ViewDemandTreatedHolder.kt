/*
 * A RecyclerView row for a treated DemandUser that shows the user's circular picture, first name
 * and a status line. bind stores the demand and listener before filling the views, and a click
 * sends that same demand to the listener. The demand and listener are lateinit, so a click before
 * bind has run would find them unset.
 */
package fr.quanevia.business.notifications.ui.demands

import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.R
import fr.quanevia.extensions.views.loadCircle
import fr.quanevia.models.DemandUser

class ViewDemandTreatedHolder(view: View) : RecyclerView.ViewHolder(view) {

    @BindView
    lateinit var picture: ImageView

    @BindView
    lateinit var title: TextView

    @BindView
    lateinit var firstName: TextView

    private lateinit var demand: DemandUser

    private lateinit var listener: DemandsAdapter.DemandsAdapterListener

    init {
        ButterKnife.bind(this, view)
    }

    fun bind(demand: DemandUser, listener: DemandsAdapter.DemandsAdapterListener) {
        this.listener = listener
        this.demand = demand
        bindContent()
    }

    private fun bindContent() {
        picture.loadCircle(demand.picture)
        firstName.text = demand.firstname
        // Only ACCEPTED shows the accepted text; every other status, whatever it is, shows the
        // refused text.
        if (demand.demandStatus == DemandUser.DemandStatus.ACCEPTED) {
            title.setText(R.string.demand_accepted)
        } else {
            title.setText(R.string.demand_refused)
        }
    }

    @OnClick
    fun onUserClicked() {
        listener.onDemandUserClicked(demand)
    }
}

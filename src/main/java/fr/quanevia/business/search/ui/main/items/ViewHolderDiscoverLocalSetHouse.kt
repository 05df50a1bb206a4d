/*
 * Holds a row with two buttons that forward taps to the shared listener. The set-house button
 * calls onOpenMapClicked and the hide button calls onHideLocalClicked. bind must run before any
 * tap, or reading the lateinit listener throws.
 */
package fr.quanevia.business.search.ui.main.items

import android.view.View
import fr.quanevia.R

import androidx.recyclerview.widget.RecyclerView

import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.business.topics.topics.DiscoverAdapter

class ViewHolderDiscoverLocalSetHouse(view: View) : RecyclerView.ViewHolder(view) {

    lateinit var listener: DiscoverAdapter.SearchLocalListener


    /* Bind view */

    init {
        ButterKnife.bind(this, view)
    }


    /* Bind data */

    fun bind(listener: DiscoverAdapter.SearchLocalListener) {
        this.listener = listener
    }


    /* Click */

    @OnClick(R.id.onSetHouseClicked)
    fun onSetHouseClicked() { listener.onOpenMapClicked() }

    @OnClick(R.id.onHideLocalClicked)
    fun onHideLocalClicked() { listener.onHideLocalClicked() }

}

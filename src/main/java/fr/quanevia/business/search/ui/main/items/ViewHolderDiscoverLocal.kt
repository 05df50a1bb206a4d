/*
 * Holds a row that contains the nested list of local cards and a map button. bind must run before
 * any click because it sets the lateinit listener, and it gives the nested list a fresh
 * SearchLocalAdapter that shares that listener.
 */
package fr.quanevia.business.search.ui.main.items

import android.view.View
import fr.quanevia.R

import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife
import butterknife.OnClick

import fr.quanevia.business.topics.topics.DiscoverAdapter

class ViewHolderDiscoverLocal(view: View) : RecyclerView.ViewHolder(view) {

    /* Bind views */

    @BindView(R.id.recyclerView)
    lateinit var recyclerView: RecyclerView

    lateinit var listener: DiscoverAdapter.SearchLocalListener


    /* Bind view */

    init {
        // Connects the @BindView field and the @OnClick handler, so recyclerView stays unset until
        // this runs.
        ButterKnife.bind(this, view)
    }


    /* Bind data */

    fun bind(listener: DiscoverAdapter.SearchLocalListener) {
        this.listener = listener
        recyclerView.adapter = SearchLocalAdapter(listener)
    }


    /* Click */

    @OnClick(R.id.onOpenMapClicked)
    fun onOpenMapClicked() { listener.onOpenMapClicked() }

}

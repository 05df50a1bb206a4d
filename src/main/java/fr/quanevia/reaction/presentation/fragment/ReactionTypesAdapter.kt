/*
 * Shows one vertical list per reaction type, plus a first list with all reactions. Each list is an
 * EndlessRecyclerView backed by its own DetailReactionAdapter. The adapters are built once in the
 * constructor and chosen by view type: the enum ordinal, or -1 for the first list. applyUpdates
 * routes each ReactionList to the matching adapter. The lists report reaching the bottom, retries
 * and taps back through ReactionTypeInteractor, with the type, or with null for the all-reactions
 * list.
 */
package fr.quanevia.reaction.presentation.fragment

import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import fr.quanevia.listeners.EndlessRecyclerScrollListener.EndsReachedListener
import fr.quanevia.models.items.ItemReactionCount
import fr.quanevia.models.items.ItemReactionEnum
import fr.quanevia.models.items.ReactionDetail
import fr.quanevia.views.EndlessRecyclerView
import fr.quanevia.ws.backend.exceptions.ApiException2
import reaction.detail.DetailReactionViewModel

class ReactionTypesAdapter(
    private val reactionTypes: List<ItemReactionCount>,
    private val interactor: ReactionTypeInteractor
) : RecyclerView.Adapter<ReactionTypesAdapter.ReactionTypeViewHolder>() {

    /**
     * Creates one adapter per reactionTypes entry, keyed by type, and each adapter sends its
     * retries with its own type so the caller knows which list to reload. When two entries share a
     * type, associate keeps the later one.
     */
    private val adaptersByType = reactionTypes.associate {
        it.type to DetailReactionAdapter(object : DetailReactionAdapter.Interactor {
            override fun onReactionClick(reaction: ReactionDetail) {
                interactor.onReactionClick(reaction)
            }

            override fun onRetry() {
                interactor.onRetry(it.type)
            }

        })
    }

    /**
     * Backs the first item, the list of all reactions; its retries report null as the type.
     */
    private val defaultAdapter: DetailReactionAdapter = DetailReactionAdapter(object : DetailReactionAdapter.Interactor {
        override fun onReactionClick(reaction: ReactionDetail) {
            interactor.onReactionClick(reaction)
        }

        override fun onRetry() {
            interactor.onRetry(null)
        }

    })

    /**
     * Maps a view type back to its adapter: -1 gives the default adapter, any other value the
     * adapter whose key has that ordinal. With no such key the result is null and that list gets
     * no adapter.
     */
    private fun adapterForViewType(viewType: Int): DetailReactionAdapter? {
        if (viewType == -1) return defaultAdapter
        return adaptersByType[adaptersByType.keys.firstOrNull { it?.ordinal == viewType }]
    }

    /**
     * Ordinals are never negative, so -1 cannot clash with a real type.
     */
    private fun viewTypeOf(type: ItemReactionEnum?): Int {
        return type?.ordinal ?: -1
    }

    /**
     * Position 0 is the all-reactions list and position n shows reactionTypes[n - 1], hence the
     * one extra item.
     */
    override fun getItemCount() = reactionTypes.size + 1
    override fun getItemViewType(position: Int): Int {
        return if (position == 0)
            viewTypeOf(null)
        else
            viewTypeOf(reactionTypes[position - 1].type)
    }

    override fun onBindViewHolder(holder: ReactionTypeViewHolder, position: Int) {

    }

    /**
     * The adapter is fixed here by view type, since binding does nothing. RecyclerView only reuses
     * a holder for the same view type, so each holder keeps showing its own list.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionTypeViewHolder {
        val recyclerView = EndlessRecyclerView(parent.context)
        recyclerView.layoutParams = RecyclerView.LayoutParams(
            RecyclerView.LayoutParams.MATCH_PARENT,
            RecyclerView.LayoutParams.MATCH_PARENT
        )
        recyclerView.layoutManager = LinearLayoutManager(parent.context)
        // Adds 10dp of bottom padding, which with clipToPadding off lets the last row scroll clear
        // of the edge; at display density 2 this is 20px.
        recyclerView.setPadding(
            0,
            0,
            0,
            TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                10f,
                Resources.getSystem().displayMetrics
            )
                .toInt()
        )

        recyclerView.adapter = adapterForViewType(viewType)
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setClipToPadding(false)

        recyclerView.setEndsReachedListener(object : EndsReachedListener {

            override fun onTopReached() {
            }

            // Finds the type from the captured viewType; for -1 nothing matches, so null asks for
            // more of the all-reactions list.
            override fun onBottomReached() {
                val type =
                    reactionTypes.firstOrNull { it.type?.ordinal == viewType }
                interactor.onLoadMore(type?.type)
            }
        })
        return ReactionTypeViewHolder(recyclerView)
    }

    fun applyUpdates(reactions: List<DetailReactionViewModel.ReactionList>) {


        // Entries without updateUI are left alone.
        val updates = reactions.filter { it.updateUI }

        updates.forEach {

            val adapter = adapterForViewType(viewTypeOf(it.type))

            // Loading is checked before error, and error before data. A failed load-more only
            // removes the loader so the rows already shown stay; a failed first load shows the
            // retry footer, whose flag is true when the error is an ApiException2.
            when {

                it.isLoading ->
                    adapter?.showLoader()

                it.error != null -> {

                    if (it.isLoadMore) {
                        adapter?.removeLoader()
                    } else {
                        adapter?.addFooter(it.error is ApiException2)
                    }

                }
                else -> {
                    adapter?.setReactions(it.reactions, it.isLoadMore)
                }
            }

        }
    }

    interface ReactionTypeInteractor {
        fun onRetry(type: ItemReactionEnum?)
        fun onLoadMore(type: ItemReactionEnum?)
        fun onReactionClick(reaction: ReactionDetail)
    }

    class ReactionTypeViewHolder(view: View) : RecyclerView.ViewHolder(view)

}

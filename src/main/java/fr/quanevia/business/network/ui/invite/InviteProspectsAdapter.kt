/*
 * Shows a selectable list of prospects in a RecyclerView, with a search header fixed at row 0 and
 * each prospect at its data index plus one. View type 0 builds a SearchViewHolder and type 1 a
 * ProspectViewHolder, while getItemCount and applyOffset account for the extra header row.
 * setLoading and resetLoading store a loading flag and send it as a payload to row 0, so only the
 * header's loading state is refreshed. Taps on a prospect row go to ProspectsListener.
 */
package fr.quanevia.business.network.ui.invite

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import fr.quanevia.R
import fr.quanevia.extensions.views.IVUtils
import fr.quanevia.extensions.views.asUserName
import fr.quanevia.models.Prospect
import fr.quanevia.views.DefaultAdapter
import fr.quanevia.views.SearchViewHolder

class InviteProspectsAdapter(private val listener: ProspectsListener, private val searchListener: SearchViewHolder.SearchViewListener) : DefaultAdapter<Prospect>() {

    /**
     * Kept so a full rebind of the header shows the current loading state, not only the payload
     * updates.
     */
    private var isLoading = false

    override fun onCreateViewHolder(parent: ViewGroup, i: Int): RecyclerView.ViewHolder {
        return when (i) {
            1 -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.item_invite_prospect, parent, false)
                ProspectViewHolder(v)
            }
            else -> {
                val v: View = LayoutInflater.from(parent.context).inflate(R.layout.view_search, parent, false)
                SearchViewHolder(v, searchListener)
            }
        }
    }

    fun setLoading() {
        this.isLoading = true
        // Passing the Boolean as a payload routes this change to the payload overload of
        // onBindViewHolder, which calls updateLoading instead of a full bind.
        notifyItemChanged(0, isLoading)
    }

    fun resetLoading() {
        this.isLoading = false
        notifyItemChanged(0, isLoading)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int, payloads: MutableList<Any>) {
        when {
            // Only the first payload is read, and only if it is a Boolean; any other first payload
            // leaves the row unbound.
            payloads.isNotEmpty() -> {
                when {
                    payloads[0] is Boolean -> (holder as SearchViewHolder).updateLoading(payloads[0] as Boolean)
                }
            }
            else -> super.onBindViewHolder(holder, i, payloads)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, i: Int) {
        when (i) {
            0 -> {
                (holder as SearchViewHolder).bind(isLoading)
            }
            else -> {
                // Position 0 is the search header, so items are shifted by one
                (holder as ProspectViewHolder).bind(data!![i - 1], listener)
            }
        }
    }

    override fun getItemCount(): Int {
        // One extra row for the search header, so an empty list still returns 1 and the search bar
        // stays visible.
        return data.size + 1
    }

    /**
     * Converts a data index to its adapter row, e.g. data index 0 maps to row 1, just after the
     * header.
     */
    override fun applyOffset(position: Int): Int {
        return position + 1
    }

    /**
     * These two types match the branches in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            0
        } else 1
    }

    class ProspectViewHolder(private val root: View) : RecyclerView.ViewHolder(root) {
        @BindView(R.id.name)
        lateinit var name: TextView
        @BindView(R.id.username)
        lateinit var username: TextView
        @BindView(R.id.prospect_selected)
        lateinit var selected: ImageView
        @BindView(R.id.image)
        lateinit var image: ImageView

        init {
            ButterKnife.bind(this, root)
        }

        fun bind(prospect: Prospect, listener: ProspectsListener) {
            IVUtils.loadCircle(image, prospect.picture!!)
            name.text = prospect.firstname
            // Setting null when there is no username clears text left over from a recycled row.
            username.text = if (prospect.username != null) prospect.username!!.asUserName() else null
            if (prospect.isSelected) {
                selected.visibility = View.VISIBLE
            } else {
                selected.visibility = View.GONE
            }
            // The click listener is replaced on each bind so a recycled row reports the prospect
            // it now shows.
            root.setOnClickListener { listener.onProspectClicked(prospect) }
        }
    }

    interface ProspectsListener {
        fun onProspectClicked(prospect: Prospect)
    }
}

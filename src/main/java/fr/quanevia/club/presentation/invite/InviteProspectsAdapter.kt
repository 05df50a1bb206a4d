package fr.quanevia.club.presentation.invite

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.binding2.LinearIconTextBinding
import app.binding2.SearchFieldBinding
import app.resources.ColorResources
import fr.quanevia.models.Prospect
import fr.quanevia.views.SearchViewHolder
import ui.loadProfilePic

/**
 * The invite list of a group (ClubInviteActivity): the search field on top, then the members who
 * can be invited, a tap choosing or unchoosing one; a loader row while a first page loads.
 */
class InviteProspectsAdapter(
    private val listener: OnProspectClickListener,
    private val searchListener: SearchViewHolder.TextInputListener,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    interface OnProspectClickListener {
        fun onProspectClick(prospect: Prospect)
    }

    sealed class ProspectUi {
        object Header : ProspectUi()
        object Loader : ProspectUi()
        /** A member who can be invited. */
        data class User2(val prospect: Prospect) : ProspectUi()
    }

    private val items = mutableListOf<ProspectUi>(ProspectUi.Header)

    /** The rows as shown, search field and loader included. */
    val currentList: List<ProspectUi> get() = items.toList()

    /** The search field and a loader: a new list (or search) is on its way. */
    @SuppressLint("NotifyDataSetChanged")
    fun showHeaderAndLoader() {
        items.clear()
        items += ProspectUi.Header
        items += ProspectUi.Loader
        notifyDataSetChanged()
    }

    fun removeLoader() {
        val index = items.indexOf(ProspectUi.Loader)
        if (index >= 0) {
            items.removeAt(index)
            notifyItemRemoved(index)
        }
    }

    /** A first page replaces the members shown; a further page ([loadMore]) is added below them. */
    @SuppressLint("NotifyDataSetChanged")
    fun addProspects(prospects: List<Prospect>, loadMore: Boolean) {
        if (!loadMore) items.retainAll { it is ProspectUi.Header }
        val known = items.filterIsInstance<ProspectUi.User2>().map { it.prospect.uuid }.toSet()
        items += prospects.filter { it.uuid !in known }.map { ProspectUi.User2(it) }
        notifyDataSetChanged()
    }

    /** Redraws the row of [prospect] (its choice changed). */
    fun updateProspect(prospect: Prospect) {
        val index = items.indexOfFirst { it is ProspectUi.User2 && it.prospect === prospect }
        if (index >= 0) notifyItemChanged(index)
    }

    override fun getItemCount(): Int = items.size

    override fun getItemViewType(position: Int): Int = when (items[position]) {
        ProspectUi.Header -> TYPE_HEADER
        ProspectUi.Loader -> TYPE_LOADER
        is ProspectUi.User2 -> TYPE_PROSPECT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_HEADER -> SearchViewHolder(SearchFieldBinding.inflate(inflater, parent, false), searchListener)
            TYPE_LOADER -> object : RecyclerView.ViewHolder(
                FrameLayout(parent.context).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    addView(ProgressBar(parent.context), FrameLayout.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER
                    ))
                }
            ) {}
            else -> ProspectViewHolder(LinearIconTextBinding.inflate(inflater, parent, false))
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = items[position]
        if (holder is ProspectViewHolder && item is ProspectUi.User2) holder.bind(item.prospect)
    }

    inner class ProspectViewHolder(private val binding: LinearIconTextBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(prospect: Prospect) {
            binding.icon.loadProfilePic(prospect.picture, prospect.uuid)
            binding.titleText.text = prospect.firstname.orEmpty()
            binding.subtitleText.text = prospect.username.orEmpty()
            // A chosen member's row is tinted.
            binding.root.setBackgroundColor(
                if (prospect.isSelected) ContextCompat.getColor(binding.root.context, ColorResources.accent) and 0x33FFFFFF
                else 0
            )
            binding.root.setOnClickListener { listener.onProspectClick(prospect) }
        }
    }

    private companion object {
        const val TYPE_HEADER = 0
        const val TYPE_LOADER = 1
        const val TYPE_PROSPECT = 2
    }
}
